/*
 * Runs camera-based barcode scans through the remote IBarcode service and delivers results
 * asynchronously to a caller listener. setConfig stores the Bundle that both scan variants pass to
 * the service, so it should be called before scanning. Each scan registers a binder callback stub;
 * when the service reports, the result is posted to the main thread and forwarded to the listener,
 * and a RemoteException produces a posted (-1, null) result through the same path. cancle asks the
 * service to stop a scan in progress.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IBarcode;
import com.calsadex.sdk.device.aidl.IBarcodeListener;
import com.calsadex.sdk.device.aidl.IBarcodeListenerV2;
import com.calsadex.sdk.device.barcode.CameraScan;

public class CameraScanImpl extends CameraScan {
	private String TAG = "CameraScanImpl__SDK:";
	private Context mContext;
	private DeviceManagerImpl mDeviceManager;
	private IBarcode barcode;
	/**
	 * Starts as an empty Bundle, so a scan works without setConfig; the same Bundle is sent by
	 * both scan methods.
	 */
	private Bundle mBundle = new Bundle();
	
	// results are delivered to the listeners on the main thread
	private  Handler handler = new Handler(Looper.getMainLooper());

    public CameraScanImpl(DeviceManagerImpl deviceManager, int type){
		mContext = deviceManager.getContext();
		mDeviceManager = deviceManager;
		mType = type;
		IBinder binder = mDeviceManager.getDeviceBinderByType(mType);
		barcode = IBarcode.Stub.asInterface(binder);
    }
	@Override
	public void setConfig(Bundle config){
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setConfig start-->");
		// Keeps the caller's Bundle object itself, so changes the caller makes to it later reach
		// the next scan.
		mBundle = config;
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setConfig end-->");
	}
	
	@Override
    public void scan(int timeOut, final CameraListener listener){
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->scan start-->");
		try{
			// The call returns once the callback is registered; the result arrives later in
			// OnNotity on a binder thread, which is why it is posted to the main-thread handler.
			barcode.barcode_scan_by_type(mBundle, timeOut, new IBarcodeListener.Stub() {
				@Override
				public void OnNotity(final int retCode, final byte[] data) throws RemoteException {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (retCode < 0)
								SzztDebug.w(TAG, "barcode_scan_by_type retCode=" + retCode);
							if (listener != null) {
								// A null or empty payload both reach the listener as null, so
								// callers test only for null.
								listener.onNotify(retCode,(data == null || data.length == 0) ? null : data);
							} else {
								SzztDebug.w(TAG, "scan() listener is null!");
							}
						}
					});
				}
			});
			// Logs the end of registration, not the arrival of a scan result.
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->scan end-->");
		}catch (RemoteException e) {
			SzztDebug.e(TAG, "scan failed:" + e.getMessage());
			// Failure is reported through the handler too, so the listener always runs on the main
			// thread whether the scan succeeded or not.
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onNotify(-1, null);
					}
				});
			}
		}
	}

    @Override
    public void cancle(){
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancle start-->");
		try{
			barcode.barcode_cancle_by_type();
			mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->cancle end-->");
		}catch (RemoteException e) {
			SzztDebug.e(TAG, "cancle failed:" + e.getMessage());
		}
	}

    @Override
    public void scan(int timeOut, final CameraListenerV2 listener){
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->scan start-->");
		try{
			
			barcode.barcode_scan_v2(mBundle, timeOut, new IBarcodeListenerV2.Stub() {
				@Override
				public void OnNotity(final int retCode, final Bundle data) throws RemoteException {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (retCode < 0)
								SzztDebug.w(TAG, "scan retCode=" + retCode);
							if (listener != null) {
								// Unlike the byte-array variant, the result Bundle is passed on as
								// is, with no null mapping.
								listener.onNotify(retCode,data);
							} else {
								SzztDebug.w(TAG, "scan() listener is null!");
							}
						}
					});
				}
			});
		}catch (RemoteException e) {
			SzztDebug.e(TAG, "scan failed:" + e.getMessage());
			if (listener != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onNotify(-1, null);
					}
				});
			}
		}
		// Written after the try block, so this end entry is logged even when the remote call
		// failed.
		mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->scan end-->");
	}


}
