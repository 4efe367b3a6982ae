/*
 * Stand-in for the terminal's barcode scanner (the IBarcode binder that DeviceManagerService hands
 * out for type 18, and for the camera scan, type 24); not the vendor's code. The code in front of
 * the scanner is what a test puts in code; a scan reads it (into the caller's buffer, or to the
 * listener with result 0; the V2 listener gets the scan's configuration plus "data"). With no
 * code a scan times out (-2).
 */
package com.calsadex.sdk.device.server;

import android.os.Bundle;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IBarcode;
import com.calsadex.sdk.device.aidl.IBarcodeListener;
import com.calsadex.sdk.device.aidl.IBarcodeListenerV2;

public class BarcodeService extends IBarcode.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** The code in front of the scanner, null when none. */
    public byte[] code;
    public boolean opened, cancelled;

    private int result() {
        return error != 0 ? error : code == null ? -2 : 0;
    }

    @Override
    public int barcode_open() {
        opened = error == 0;
        return error;
    }

    @Override
    public int barcode_get_status() {
        return error;
    }

    @Override
    public int barcode_close() {
        opened = false;
        return error;
    }

    @Override
    public int barcode_cancle() {
        cancelled = true;
        return error;
    }

    /** Copies the code into data; returns its length. */
    @Override
    public int barcode_scan(byte[] data, int timeout) {
        if (result() != 0) {
            return result();
        }
        System.arraycopy(code, 0, data, 0, code.length);
        return code.length;
    }

    @Override
    public void barcode_scan_by_type(Bundle config, int timeout, IBarcodeListener l) throws RemoteException {
        l.OnNotity(result(), code);
    }

    @Override
    public void barcode_cancle_by_type() {
        cancelled = true;
    }

    @Override
    public void barcode_scan_v2(Bundle config, int timeout, IBarcodeListenerV2 l) throws RemoteException {
        Bundle data = new Bundle(config);
        data.putByteArray("data", code);
        l.OnNotity(result(), data);
    }
}
