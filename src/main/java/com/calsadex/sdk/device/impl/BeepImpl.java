/*
 * Drives the terminal buzzer through a remote IBeepWrapper obtained from the device manager by
 * device type. Both public calls first re-fetch the binder if it is still missing, then forward to
 * the service, log start and end to the app log, and map any failure to a negative or false
 * result.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IBeepWrapper;
import com.calsadex.sdk.device.beep.Beep;

public class BeepImpl extends Beep {
	private String TAG = "BeepImpl__SDK:";
	private Context mContext;
	private IBeepWrapper beep;
	private DeviceManagerImpl mDeviceManager;
	
	public BeepImpl(DeviceManagerImpl deviceManager, int type) {
		mContext = deviceManager.getContext();
		mType = type;
		IBinder binder = deviceManager.getDeviceBinderByType(type);
		beep = IBeepWrapper.Stub.asInterface(binder);
		mDeviceManager = deviceManager;
	}
	
	/**
	 * Repeats the binder lookup when the constructor got none, so beep can still work if the
	 * service became available after construction. getAdapterStatus does the same.
	 */
	public void getBeep() {
		if (beep == null) {
			IBinder binder = mDeviceManager.getDeviceBinderByType(mType);
			beep = IBeepWrapper.Stub.asInterface(binder);
		}
	}
	
	@Override
	public boolean beep(int duration) {
		// Stays -1 if the binder lookup or the remote call fails, which makes beep return false.
		int deviceRet = -1;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->beep start-->");
		try {
			getBeep();
			deviceRet = beep.beep(duration);
		} catch (RemoteException e) {
			SzztDebug.e(TAG, "beep failed:" + e.getMessage());
		} catch (Exception e) {
			SzztDebug.e(TAG, "beep failed:" + e.getMessage());
		}
		// Any non-negative service code counts as success; for example 0 gives true, while -1 or
		// an exception gives false.
		if(deviceRet >= 0){
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->beep end-->true");
			return true;
		}else{
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->beep end-->false");
			return false;
		}
	}

	@Override
	public int getAdapterStatus() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getAdapterStatus start-->");
		int deviceRet = -1;
		try {
			getBeep();
			// All exceptions share one catch here, so a remote failure and a missing binder both
			// return -1.
			deviceRet = beep.get_adapter_status();
		} catch (Exception e) {
			SzztDebug.e(TAG, "getAdapterStatus  failed:" + e.getMessage());
		}
		
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getAdapterStatus end-->"+deviceRet);
		return deviceRet;
	}

}
