/*
 * Forwards calls from the SDK secondary display API to a remote display service, whose proxy is
 * resolved from the device manager's binder for the given type. Every method brackets its remote
 * call with start and end entries in the apps log. Only RemoteException is caught: it is logged
 * and the method returns -1, while other exceptions reach the caller. The end entry is written
 * whether or not the remote call fails.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IDisplayWrapper;
import com.calsadex.sdk.device.secondarydisplay.SecondaryDisplay;

/**
 * Description: Partner Display
 */

public class SecondaryDisplayImpl extends SecondaryDisplay {
    private String TAG = "SecondaryDisplayImpl__SDK:";
    private IDisplayWrapper display;

    private Context mContext;
    private DeviceManagerImpl mDeviceManager;


    public SecondaryDisplayImpl(DeviceManagerImpl holder, int type) {
        mContext = holder.getContext();
        this.mDeviceManager = holder;
        this.mType = type;
        // The debug line looks up the same binder separately before the proxy is built from a
        // second lookup.
        SzztDebug.e(TAG, "SecondaryDisplayImpl holder.getDeviceBinderByType(mType)-->" + holder.getDeviceBinderByType(mType));
        display = IDisplayWrapper.Stub.asInterface(holder.getDeviceBinderByType(mType));
    }

    @Override
    public int open(String debugType, int fontSize) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");

        int lRet = -1;
        try {
            // debugType is sent as bytes in the platform default charset; a null debugType throws
            // before the remote call and is not caught here.
            lRet = display.open(debugType.getBytes(), fontSize);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "open failed " + e.getMessage());
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + lRet);
        return lRet;
    }

    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");

        int lRet = -1;
        try {
            lRet = display.close();
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "close failed " + e.getMessage());
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + lRet);
        return lRet;
    }

    @Override
    public int setBackgroundColor(int color) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setBackgroundColor start-->");

        int lRet = -1;
        try {
            lRet = display.setBackgroundColor(color);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "setBackgroundColor failed " + e.getMessage());
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->setBackgroundColor end-->" + lRet);
        return lRet;
    }

    @Override
    public int display(String info, int x, int y, boolean clear, int color) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->display start-->");

        int lRet = -1;
        try {

            // Text bytes followed by a terminating zero byte
            byte[] infoBytes = info.getBytes();
            // New byte arrays are zero-filled, so the extra slot is the terminator without an
            // explicit write; for example, "AB" gives 3 bytes, the last one 0.
            byte[] temp = new byte[infoBytes.length + 1];
            System.arraycopy(infoBytes, 0, temp, 0, infoBytes.length);
            lRet = display.showText(temp, x, y, clear, color);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "display failed " + e.getMessage());
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->display end-->" + lRet);
        return lRet;
    }

    @Override
    public int display(byte[] imgPath, int x, int y) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->display start-->");

        int lRet = -1;
        try {
            lRet = display.showImage(imgPath, x, y);
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "display failed " + e.getMessage());
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->display end-->" + lRet);
        return lRet;
    }

    @Override
    public int display(byte[] imgPath) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->display start-->");
        // Shows the image at 0,0 through the three-argument overload, so a single call writes a
        // nested pair of start and end entries to the apps log.
        int lRet = display(imgPath, 0, 0);
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->display end-->" + lRet);
        return lRet;
    }

    @Override
    public int beep() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->beep start-->");

        // Starts at 0 and becomes -1 on a RemoteException, which matches the other methods' result
        // of -1 on failure.
        int lRet = 0;
        try {
            lRet = display.beep();
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "beep failed " + e.getMessage());
            lRet = -1;
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->beep end-->" + lRet);
        return lRet;
    }

    @Override
    public int resetDisplay() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->resetDisplay start-->");

        int lRet = -1;

        try {
            lRet = display.reset();
        } catch (RemoteException e) {
            SzztDebug.e(TAG, "resetDisplay failed " + e.getMessage());
        }
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->resetDisplay end-->" + lRet);
        return lRet;
    }

}
