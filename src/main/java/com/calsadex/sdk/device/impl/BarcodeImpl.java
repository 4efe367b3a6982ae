/*
 * Wraps the barcode scanner service behind the Barcode API: the constructor fetches the service
 * binder for the given device type, and each method forwards one call to that remote IBarcode.
 * Every call writes a start and an end entry to the device manager's app log around the remote
 * call, and turns a RemoteException into a -1 result (or null for scan) instead of throwing. The
 * caller is expected to open before scanning and close when done, as the remote methods pair up.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IBarcode;
import com.calsadex.sdk.device.barcode.Barcode;

public class BarcodeImpl extends Barcode {
	private String TAG = "BarcodeImpl__SDK:";
	private Context mContext;
	private DeviceManagerImpl mDeviceManager;
	private IBarcode barcode;
	
	public BarcodeImpl(DeviceManagerImpl deviceManager, int type) {
		mContext = deviceManager.getContext();
		mDeviceManager = deviceManager;
		mType = type;
		
		// The binder is looked up only once, here, so later calls reuse this proxy.
		IBinder binder = mDeviceManager.getDeviceBinderByType(type);
		barcode = IBarcode.Stub.asInterface(binder);
	}

	@Override
	public int open() {
		// Stays -1 when the remote call throws, so the caller gets a failure code.
		int nRet = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
		try {
			nRet = barcode.barcode_open();
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "open failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->"+nRet);
		return nRet;
	}

	@Override
	public int getStatus() {
		int nRet = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getStatus start-->");
		try {
			nRet = barcode.barcode_get_status();
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "getStatus failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getStatus end-->"+nRet);
		return nRet;
	}
	
	@Override
	public int close() {
		int nRet = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
		try {
			nRet = barcode.barcode_close();
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "close failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->"+nRet);
		return nRet;
	}
	
	@Override
	public int cancle() {
		int nRet = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancle start-->");
		try {
			nRet = barcode.barcode_cancle();
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "cancle failed: " + e.getMessage());
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancle end-->"+nRet);
		return nRet;
	}

	@Override
	public byte[] scan(int timeOut) {
		int nLen = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->scan start-->");
		try {
			// The service fills this 256-byte buffer and returns how many bytes it wrote.
			byte[] bData = new byte[256];
			nLen = barcode.barcode_scan(bData, timeOut);
			// A negative length means no barcode, so null is returned and no end entry is logged.
			// For example, a return of 12 gives a 12-byte array, and 0 gives an empty array rather
			// than null.
			if (nLen >= 0) {
				byte[] data = new byte[nLen];
				System.arraycopy(bData, 0, data, 0, nLen);
				// Decoded only for the log entry; the caller receives the raw bytes.
				String barcodeStr = new String(data);
				mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->scan end-->"+barcodeStr);
				return data;
			}
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "scan failed: " + e.getMessage());
		}
		return null;
	}
}
