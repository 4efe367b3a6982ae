/*
 * Relays customer display commands to a remote ICustomerDisplay service, looked up by device type
 * through DeviceManagerImpl, and writes a start and an end entry in the manager's app log around
 * each call. Each method returns the service's result. When the remote call throws RemoteException
 * it falls back to -1, or to an empty string for getVersion. Other exceptions are not caught and
 * reach the caller, including the one from a null proxy. On failure, open and displayClear also
 * log -1 as their end entry, while the other methods only report to SzztDebug.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.ICustomerDisplay;
import com.calsadex.sdk.device.secondarydisplay.CustomerDisplay;

public class CustomerDisplayImpl extends CustomerDisplay {
	private String TAG = "CustomerDisplayImpl__SDK:";
	private Context mContext;
	private ICustomerDisplay mICustomerDisplay;
	private DeviceManagerImpl mDeviceManager = null;

	public CustomerDisplayImpl(DeviceManagerImpl manager, int type) {
		mContext = manager.getContext();
		mDeviceManager = manager;
		mType = type;
		// The binder lookup uses mType, so the type is stored first.
		mICustomerDisplay = ICustomerDisplay.Stub.asInterface(manager.getDeviceBinderByType(mType));
	}

	@Override
	public int open() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> open start-->");
		int result = -1;
		try {
			result = mICustomerDisplay.open();
			
			mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> open end-->" + result);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "open failed " + e.getMessage());
			mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> open end-->" + (-1));
		}

		// When the remote call threw, the assignment never completed, so result is still -1 here.
		return  result;
	}

	/**
	 * 获取界面宽高
	 * @param size= {width, height}
	 */
	@Override
	public int getDisplaySize(int[] size) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> getDisplaySize start-->");
		try {
			// The caller's size array is handed to the service as it is; its length is not checked
			// here.
			result = mICustomerDisplay.getSize(size);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> getDisplaySize end-->" + result);

		} catch (RemoteException e) {
			SzztDebug.e(TAG, "getDisplaySize failed " + e.getMessage());
		}
		return result;
	}

	/**
	 * 显示
	 */
	@Override
	public int displayBitmap(Bitmap bitmap) {
		int result = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> displayBitmap start-->");
		try {
			// A null bitmap is passed on without a check here.
			result = mICustomerDisplay.display(bitmap);

			mDeviceManager.writeAppsLog(mContext.getPackageName(),"--> displayBitmap end-->" + result);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "displayBitmap failed " + e.getMessage());
		}
		return result;
	}

	@Override
	public int close() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->close start-->");
		int result = -1;
		try {
			result = mICustomerDisplay.close();
			mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->close end-->" + result);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "close failed " + e.getMessage());
		}
		return  result;
	}

	@Override
	public int displayClear() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->displayClear start-->");
		int result = -1;
		try {
			result = mICustomerDisplay.clear();
			mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->displayClear end-->" + result);

		} catch (RemoteException e) {
			SzztDebug.e(TAG, "displayClear failed " + e.getMessage());
			mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->displayClear end-->" + (-1));
		}
		return  result;
	}

	/**
	 * 获取版本信息
	 */
	@Override
	public String getVersion() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->getVersion start-->");
		// An empty string is the fallback returned when the service call throws.
		String version = "";
		try {

			version = mICustomerDisplay.getVersion();

			mDeviceManager.writeAppsLog(mContext.getPackageName(),"-->getVersion end-->" + version);


		} catch (RemoteException e) {
			SzztDebug.e(TAG, "getVersion failed " + e.getMessage());

		}
		return version;
	}

}
