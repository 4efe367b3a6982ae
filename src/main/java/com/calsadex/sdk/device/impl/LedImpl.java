/*
 * Forwards LED requests to a device service over Binder, looking up the service interface once
 * when constructed and again before any call if that first lookup gave nothing. Every operation
 * calls getLed, then the matching remote method, and logs failures to the debug log; all but
 * setLedSwitch also write start and end entries, with the result, to the device manager's app log.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.ILedWrapper;
import com.calsadex.sdk.device.led.Led;

/**
 * Binder-backed LED device. Each call returns -1 when the remote call throws, or when no interface
 * could be looked up. Otherwise it returns the service result unchanged.
 */
public class LedImpl extends Led {
	private String TAG = "LedImpl__SDK:";
	/**
	 * Null when the binder lookup found no service; getLed repeats the lookup until one succeeds,
	 * after which the same interface is reused.
	 */
	private ILedWrapper led;
	private Context mContext;
	private DeviceManagerImpl mDeviceManager;
	
	LedImpl(DeviceManagerImpl deviceHolder, int deviceType) {
		this.mContext = deviceHolder.getContext();
		mDeviceManager = deviceHolder;
		this.mType = deviceType;
		led = ILedWrapper.Stub.asInterface(deviceHolder.getDeviceBinderByType(this.mType));
	}
	
	/**
	 * Looks up again only while led is null, so a later call can succeed once the service is
	 * available; a non-null interface is never replaced.
	 */
	private void getLed() {
		if(led == null) {
			led = ILedWrapper.Stub.asInterface(mDeviceManager.getDeviceBinderByType(mType));
		}
	}
	
	/**
	 * Unlike the other operations, this one writes no start or end entry to the app log; only
	 * failures are logged.
	 */
	@Override
	public int setLedSwitch(int ledNo, int flag) {
		// -1 stays the result only when the call throws (a RemoteException, or a null interface).
		int nret = -1;
		try {
			getLed();
			nret = led.set_led_switch(ledNo, flag);
		} catch (Exception e) {
			SzztDebug.e(TAG, "setLedSwitch failed: " + e.getMessage());
			e.printStackTrace();
		}
		return nret;
	}

	@Override
	public int setSetLedBlink(int nLedNo, int nOn, int nOff, int nCount,
			int nMod) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setSetLedBlink start-->");
		int nret = -1;
		try {
			getLed();
			nret = led.setSetLedBlink(nLedNo, nOn, nOff, nCount, nMod);
		} catch (Exception e) {
			SzztDebug.e(TAG, "setSetLedBlink failed: " + e.getMessage());
			e.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setSetLedBlink end-->" + nret);
		return nret;
	}

	@Override
	public int cancelLedBlink(int nLedNo) {
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancelLedBlink start-->");
		int nret = -1;
		try {
			getLed();
			nret = led.cancelLedBlink(nLedNo);
		} catch (Exception e) {
			SzztDebug.e(TAG, "cancelLedBlink failed: " + e.getMessage());
			e.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancelLedBlink end-->" + nret);
		return nret;
	}

    @Override
    public int getLedStatus() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getLedStatus start-->");
        int nret = -1;
        try {
            getLed();
            nret = led.getLedStatus();
        } catch (Exception e) {
            SzztDebug.e(TAG, "getLedStatus failed: " + e.getMessage());
            e.printStackTrace();
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getLedStatus end-->" + nret);
        return nret;
    }
}
