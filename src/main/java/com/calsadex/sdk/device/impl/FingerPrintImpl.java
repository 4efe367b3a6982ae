/*
 * Connects the SDK fingerprint API to a fingerprint device service, reached through a binder that
 * the device manager looks up by device type. Every public operation follows one pattern: write a
 * start entry to the app log through the device manager, forward the call to the IFingerPrint
 * proxy, write an end entry with the result, and return that result. Any exception is logged and
 * turned into -1 for int results or null for object results. open is the one call that installs
 * state: it stores the caller's listener and hands the service a callback stub that relays events
 * back to that listener.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;
import android.os.RemoteException;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IFingerPrint;
import com.calsadex.sdk.device.aidl.IFingerPrintListener;
import com.calsadex.sdk.device.finger.FingerPrint;

public class FingerPrintImpl extends FingerPrint {
    /**
     * Prefix for every SzztDebug error line written by this class.
     */
    private String TAG = "FingerPrintImpl__SDK:";

    private DeviceManagerImpl mDeviceManager;
    private Context mContext;
    /**
     * Built once in the constructor and never replaced. If the device manager yields a null
     * binder, asInterface returns null, so each later call throws a NullPointerException that the
     * catch blocks map to -1 or null.
     */
    private IFingerPrint mFingerPrint = null;

    /**
     * Written by each open call and read by FingerPrintListenerImpl on every service callback, so
     * a second open redirects all later events to the newer listener.
     */
    private FingerPrintListener mListener;

    /**
     * mType is inherited from FingerPrint; it must be set before the binder lookup below, which
     * uses it as the key.
     */
    public FingerPrintImpl(DeviceManagerImpl deviceManager, int deviceId) {
        mDeviceManager = deviceManager;
        mContext = deviceManager.getContext();
        mType = deviceId;
        // asInterface returns the local object when the service runs in the same process, or a
        // proxy otherwise, so every call below may cross process boundaries.
        mFingerPrint = IFingerPrint.Stub.asInterface(mDeviceManager.getDeviceBinderByType(mType));

    }

    @Override
    public int getSensorType(int[] type) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getSensorType start-->");
        try {
            // A -1 from this method is ambiguous. It is both the mapped exception result and a
            // value the service itself could return, so callers cannot tell a remote failure from
            // a service status of -1.
            int ret = mFingerPrint.getSensorType(type);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getSensorType end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getSensorType failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int enroll(int templateType, long timeout) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->enroll start-->");
        try {
            int ret = mFingerPrint.enroll(templateType, timeout);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->enroll end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "enroll failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
        try {
            int ret = mFingerPrint.close();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "close failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int open(int type, String password, String cryptKey, FingerPrintListener listener) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
        try {
            // The listener is stored before the remote open so that a callback arriving during or
            // right after open already finds it. If open then throws, the new listener stays
            // stored.
            mListener = listener;
            // A fresh stub is created on each open. The service keeps the stub, not the caller's
            // listener, which is why events must pass through mListener.
            int ret = mFingerPrint.open(type, password, cryptKey, new FingerPrintListenerImpl());
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "open failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int getNextId() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getNextId start-->");
        try {
            // The service method is named getNextID; only the SDK-facing name differs.
            int ret = mFingerPrint.getNextID();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getNextId end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getNextId failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int deleteFinger(int id) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteFinger start-->");
        try {
            int ret = mFingerPrint.deleteFinger(id);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteFinger end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "deleteFinger failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int deleteAllFingers() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteAllFingers start-->");
        try {
            // The remote method name is singular (deleteAllFinger) while the SDK method is plural.
            int ret = mFingerPrint.deleteAllFinger();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->deleteAllFingers end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "deleteAllFingers failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int getAllFingers() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getAllFingers start-->");
        try {
            int ret = mFingerPrint.getAllFingers();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getAllFingers end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getAllFingers failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public byte[] getSN() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getSN start-->");
        try {
            byte[] ret = mFingerPrint.getSN();
            // The serial bytes are turned into a String with the platform default charset only for
            // the log entry; the raw array is what is returned. A null array from the service
            // makes this constructor throw, so the method returns null.
            String sn = new String(ret);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getSN end-->" + sn);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getSN failed:" + e.getMessage());
            return null;
        }
    }

    @Override
    public FingerImage getImage(long timeout, int imgType) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getImage start-->");
        try {
            byte[] ret = mFingerPrint.getImage(timeout, imgType);
            // Every non-zero byte of the image is written to the error log together with its
            // index, so one image can produce many log lines.
            for (int i = 0; i < ret.length; i++) {
                if (ret[i] != 0) {
                    SzztDebug.e(TAG, "img" + ret[i] + " " + i);
                }
            }
            if (ret == null) return null;
            FingerImage fingerImage = new FingerImage();
            fingerImage.mImgData = ret;
            // Converting the raw bytes to a bitmap is a second remote call to the service. If that
            // call throws, the image bytes already received are discarded and the method returns
            // null.
            fingerImage.mBitmap = mFingerPrint.PTBitmapFromRaw(ret);
            SzztDebug.e(TAG, "mFingerImage.mBitmap-->" + fingerImage.mBitmap + "-->" + ret.length);
            // The end entry records FingerImage's string form, not the pixel data.
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getImage end-->" + fingerImage);
            return fingerImage;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getImage failed:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getFingerTemplate(int op, int len, int imgType, int feature) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getFingerTemplate start-->");
        try {
            // If the service returns null, ret.length below throws inside the try, so the method
            // returns null through the catch.
            byte[] ret = mFingerPrint.getFingerTemplate(op, len, imgType, feature);
            // Only the template size is logged, never the biometric data itself
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getFingerTemplate end-->" + ret.length);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getFingerTemplate failed:" + e.getMessage());
            return null;
        }
    }

    @Override
    public int storeFinger(byte[] fingerTemplate, int id) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->storeFinger start-->");
        try {
            // The template array goes to the service as given; the int result is the service's
            // status for storing it under id.
            int ret = mFingerPrint.storeFinger(fingerTemplate, id);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->storeFinger end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "storeFinger failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public byte[] loadFinger(int id) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->loadFinger start-->");
        try {
            byte[] ret = mFingerPrint.loadFinger(id);
            // Appending a byte array to a string logs the array's identity, not its contents.
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->loadFinger end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "loadFinger failed:" + e.getMessage());
            return null;
        }
    }

    @Override
    public int match(byte[] matchData1, byte[] matchData2) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->match start-->");
        try {
            // Both arrays are passed through unchanged and the comparison result is returned as
            // is; only an exception becomes -1.
            int ret = mFingerPrint.match(matchData1, matchData2);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->match end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "match failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int verify(int id, int place) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->verify start-->");
        try {
            int ret = mFingerPrint.verify(id, place);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->verify end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "verify failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public int verifyAll(int timeout) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->verifyAll start-->");
        try {
            // The timeout is an int here, while enroll, getImage and getCapture take a long.
            int ret = mFingerPrint.verifyAll(timeout);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->verifyAll end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "verifyAll failed:" + e.getMessage());
            return -1;
        }
    }

    @Override
    public byte[] getCapture(long timeout) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCapture start-->");
        try {
            byte[] ret = mFingerPrint.getCapture(timeout);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCapture end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCapture failed:" + e.getMessage());
            return null;
        }
    }

    @Override
    public String getCodeMessage(int retCode) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCodeMessage  start-->");
        try {
            // Turns a status code from any of the calls above into the service's text for it. A
            // null result means either the service had no text or the call failed.
            String ret = mFingerPrint.getCodeMessage(retCode);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getCodeMessage  end-->" + ret);
            return ret;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getCodeMessage failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * An inner, non-static class, so it reads the outer mListener at callback time rather than
     * capturing one listener. Binder callbacks from another process arrive on a binder thread, and
     * this class does not switch to the main thread.
     */
    public class FingerPrintListenerImpl extends IFingerPrintListener.Stub {
        @Override
        public void OnFingerPrintCallback(int msg, int result, String desc) throws
                RemoteException {
            // Events arriving while no listener is stored are dropped silently.
            if (mListener != null)
                mListener.onFingerPrintCallback(msg, result, desc);
        }
    }
}
