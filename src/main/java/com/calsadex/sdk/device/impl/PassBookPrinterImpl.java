/*
 * Wraps a remote passbook printer service for SDK callers. The constructor resolves the service
 * proxy from the device manager's binder for the given type, and each public method forwards one
 * call to that proxy with its arguments unchanged. Every call writes a start entry to the apps log
 * under the caller's package name, then an end entry with the service result. Any exception from
 * the proxy is written to the debug log and turned into -1, and in that case no end entry is
 * logged.
 */
package com.calsadex.sdk.device.impl;

import android.content.Context;

import com.calsadex.android.util.SzztDebug;
import com.calsadex.sdk.device.aidl.IPassBookPrinter;
import com.calsadex.sdk.device.printer.PassBookPrinter;

public class PassBookPrinterImpl extends PassBookPrinter {
    private String TAG = "PassBookPrinterImpl__SDK:";
    /**
     * Null until the constructor runs, and stays null if the device manager has no binder for
     * mType; each call below then throws inside its try block and returns -1.
     */
    private IPassBookPrinter mPassBookPrinter = null;

    private Context mContext;
    private DeviceManagerImpl mDeviceManager;

    public PassBookPrinterImpl(DeviceManagerImpl holder, int type) {
        mDeviceManager = holder;
        this.mType = type;
        mContext = holder.getContext();
        // mType must be assigned first because the binder lookup is keyed on it.
        mPassBookPrinter = IPassBookPrinter.Stub.asInterface(holder.getDeviceBinderByType(this.mType));
    }


    @Override
    public int close() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_close();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->close end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "close failed: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int getStatus() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getStatus start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_status();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "--> getStatus end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getStatus failed: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int open() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_open();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->open end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "printer_open failed: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int reset() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->reset start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_reset();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->reset end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "printer_reset failed: " + e.getMessage());
            return -1;
        }
    }

    @Override
    public int rejectPaper() {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->rejectPaper start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_rejectPaper();
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->rejectPaper end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "rejectPaper failed: " + e.getMessage());
            return -1;
        }
    }

    /**
     * The type argument goes to the service as is and the service's integer reply comes back, so
     * -1 here means either a thrown call or a service that itself answered -1.
     */
    @Override
    public int getPosition(int type) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getPosition start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_get_position(type);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->getPosition end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "getPosition failed: " + e.getMessage());
            return -1;
        }
    }

    /**
     * position, time and data are passed straight through; data is not checked for null here,
     * unlike the null checks in PrinterImpl.
     */
    @Override
    public int printInPosition(int position, int time, byte[] data) {
        mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->printInPosition start-->");
        int rst = -1;
        try {
            rst = mPassBookPrinter.printer_print_in_position(position, time, data);
            mDeviceManager.writeAppsLog(mContext.getPackageName(), "-->printInPosition end-->" + rst);
            return rst;
        } catch (Exception e) {
            SzztDebug.e(TAG, "printInPosition failed: "+e.getMessage());
            return -1;
        }
    }
}
