/*
 * Forwards cash box status and open requests to a remote ICashBoxBaseWrapper service, whose binder
 * DeviceManagerImpl returns for the given type, and brackets each call with start and end entries
 * in the manager's per-app log.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.ICashBoxBaseWrapper;
import com.calsadex.sdk.device.cash.CashBoxBase;

public class CashBoxBaseImpl extends CashBoxBase{
	
	private Context mContext = null;
	private ICashBoxBaseWrapper cashbox;
	private DeviceManagerImpl mDeviceManager;
	private String TAG = "CashBoxBaseImpl__SDK:";
	
	public CashBoxBaseImpl(DeviceManagerImpl deviceManager, int type) {
		mContext = deviceManager.getContext();
		mDeviceManager = deviceManager;
		mType = type;
		// The proxy is resolved once here, from the type just stored in mType.
		cashbox = ICashBoxBaseWrapper.Stub.asInterface(mDeviceManager.getDeviceBinderByType(mType));
	}
	
	@Override
	public int getStatus() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->getStatus start-->");
		int ret = -1;
		try {
			ret = cashbox.getStatus();
		} catch (RemoteException ex) {
			// Unlike CardReaderImpl, a RemoteException is only printed and control falls through,
			// so the end entry is still written and records -1.
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->getStatus end-->" + ret);
		return ret;
	}

	@Override
	public int open() {
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->open start-->");
		int ret = -1;
		try {
			ret = cashbox.open();
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		mDeviceManager.writeAppsLog(mContext.getPackageName(),
				"-->open end-->" + ret);
		return ret;
	}

}
