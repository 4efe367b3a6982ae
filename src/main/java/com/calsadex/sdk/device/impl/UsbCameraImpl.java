/*
 * Adapts the SDK's abstract USB camera API onto a remote IUsbCamera binder that DeviceManagerImpl
 * looks up by device type. Each public method writes a start entry to the apps log, forwards the
 * call across the binder, logs the end together with its result, and returns that result. On a
 * RemoteException the end entry is skipped and only a debug error is written. open also wraps the
 * caller's listener in a binder callback stub that relays status results and frames back to it.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Surface;

import com.calsadex.android.util.FileUtils;
import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.UsbCamera.UsbCamera;
import com.calsadex.sdk.device.aidl.IUsbCamera;
import com.calsadex.sdk.device.aidl.IUsbCameraListener;

public class UsbCameraImpl extends UsbCamera {

    private String TAG = "UsbCameraImpl__SDK:";
    private Context mContext;
    private DeviceManagerImpl mDeviceManager;
    private IUsbCamera usbCamera;

    public UsbCameraImpl(DeviceManagerImpl deviceManager, int deviceType){
        mContext = deviceManager.getContext();
        mDeviceManager = deviceManager;
        mType = deviceType;
        // The binder is resolved once, here, and every later method goes through this same proxy.
        usbCamera = IUsbCamera.Stub.asInterface(mDeviceManager.getDeviceBinderByType(deviceType));
    }

    @Override
    public int open(int index, final UsbCameraListener listener) {
        int rs = -1 ;
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
        try {
            // The stub's callbacks arrive as incoming binder calls, so they run on binder threads
            // rather than the caller's thread. A null listener makes both callbacks do nothing.
            rs = usbCamera.open(index, new IUsbCameraListener.Stub() {
                @Override
                public void onResult(int status,byte[] frame) throws RemoteException {
                    if (listener != null) {
                        listener.onResult(status,frame);
                    }
                }

                @Override
                public void onFrame(byte[] frame) throws RemoteException {
                    if(listener != null ) {
                		byte[] pic_data = frame;  
                		// Arrays of 1024 bytes or fewer are replaced by whatever
                		// FileUtils.readFile returns for them; larger arrays pass through
                		// unchanged. For example, an 800-byte array is converted, while a
                		// 200000-byte array goes straight to the listener.
                		if(frame.length<=1024)
                		{
                		    pic_data = FileUtils.readFile(frame);
                		}
                        listener.onFrame(pic_data);
                    }
                }
            });
            // This line is only reached when the remote open returns normally, so a failed call
            // leaves a start entry with no matching end entry.
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + rs);
        }catch (RemoteException e){
            SzztDebug.e(TAG,"open "+e.getMessage());
        }
        return rs;
    }


    @Override
    public int close() {
        int rs = -1 ;
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
        try {
            rs = usbCamera.close();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + rs);
        }catch (RemoteException e){
            SzztDebug.e(TAG,"close "+e.getMessage());
        }
        return rs;
    }

    @Override
    public int startPreview(Surface surface) {
        // Like open and close, this method, stopPreview and setConfig return -1 when the remote
        // call throws.
        int rs = -1;
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->startPreview start-->");
        try {
            rs = usbCamera.startPreview(surface);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->startPreview end-->" + rs);
        }catch (RemoteException e){
            SzztDebug.e(TAG,"close "+e.getMessage());
        }
        return rs;
    }

    @Override
    public int stopPreview() {
        int nRet = -1;
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->stopPreview start-->");
        try {
            nRet = usbCamera.stopPreview();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->stopPreview end-->" + nRet);
        }catch (RemoteException e){
            SzztDebug.e(TAG,"close "+e.getMessage());
        }
        return nRet;
    }

    @Override
    public int setConfig(Bundle configBundle) {
        int nRet = -1;
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setConfig start-->");
        try {
            // The bundle is passed to the remote service as it is, with no keys checked or added
            // on this side.
            nRet = usbCamera.setConfig(configBundle);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setConfig end-->" + nRet);
        }catch (RemoteException e){
            SzztDebug.e(TAG,"close "+e.getMessage());
        }
        return nRet;
    }
}
