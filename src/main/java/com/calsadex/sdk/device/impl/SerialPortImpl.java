/*
 * Forwards serial-port operations from the SDK's SerialPort API to a remote ISerialPort service,
 * which it gets as a binder from DeviceManagerImpl by device type. Each operation writes a start
 * entry to the device manager's app log under the caller's package name. It then calls the
 * matching remote method and writes an end entry with the result. A RemoteException is logged and
 * the method returns -1.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.Constants;
import com.calsadex.sdk.device.aidl.ISerialPort;
import com.calsadex.sdk.device.port.SerialPort;

public class SerialPortImpl extends SerialPort {

	private String TAG = "SerialPortImpl__SDK:";
	private Context mContext;
	private ISerialPort serialPort;
	private DeviceManagerImpl mDeviceManager;

	/**
	 * The binder is looked up and wrapped once, here; every later call goes through this same
	 * proxy.
	 */
	public SerialPortImpl(DeviceManagerImpl deviceManager, int type) {
		mContext = deviceManager.getContext();
		mDeviceManager = deviceManager;
		mType = type;

		IBinder binder = deviceManager.getDeviceBinderByType(mType);
		serialPort = ISerialPort.Stub.asInterface(binder);
	}

	@Override
	public int open(int portNum) {
		// -1 survives only when the remote call throws, so a caller cannot tell a transport
		// failure from a service that itself returned -1.
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
		try {
			result = serialPort.serial_open(portNum);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "open failed " + e.getMessage());
		}

		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + result);
		return result;
	}

	@Override
	public int close(int portNum) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
		try {
			result = serialPort.serial_close(portNum);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "close failed " + e.getMessage());
		}

		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + result);
		return result;
	}

	@Override
	public int receive(int portNum, byte[] buffer, int dataLen, int timeout) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->receive start-->");
		// A null buffer returns the parameter error before any remote call and skips the end log
		// entry. The caller's buffer is passed to the service to fill, up to dataLen bytes,
		// waiting at most timeout.
		if (buffer == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		} else {
			try {
				result = serialPort.serial_recv(portNum, buffer, dataLen, timeout);
			} catch (RemoteException e) {
				SzztDebug.e(TAG, "receive failed " + e.getMessage());
			}
		}

		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->receive end-->" + result);
		return result;
	}

	@Override
	public int send(int portNum, byte[] buffer, int dataLen) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->send start-->");
		// Same null check as receive: the parameter error is returned at once, without an end log
		// entry.
		if (buffer == null) {
			return Constants.Error.DEVICE_API_PARAM_ERROR;
		} else {
			try {
				result = serialPort.serial_send(portNum, buffer, dataLen);
			} catch (RemoteException e) {
				SzztDebug.e(TAG, "send failed " + e.getMessage());
			}
		}

		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->send end-->" + result);
		return result;
	}

	@Override
	public int setOptions(int portNum, int baudRate, int dataBits, int parity, int stopBits) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOptions start-->");
		try {
			result = serialPort.set_options(portNum, baudRate, dataBits, parity, stopBits);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "setOptions failed " + e.getMessage());
		}

		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setOptions end-->" + result);
		return result;
	}

	/**
	 * Opens by device path and baud rate instead of port number, but logs the same text as the
	 * numeric open, so the app log cannot tell the two apart.
	 */
	@Override
	public int open(String path, int baudRate) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
		try {
			result = serialPort.open(path, baudRate);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "open failed " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + result);
		return result;
	}
	
	/**
	 * The remote service decides what cancelling a port stops; this method only relays its result.
	 */
	@Override
	public int cancel(int portNum) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel start-->");
		try {
			result = serialPort.cancel(portNum);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "cancel failed " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancel end-->" + result);
		return result;
	}
}
