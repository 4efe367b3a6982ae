/*
 * Stand-in for the terminal's customer display (the ICustomerDisplay binder that
 * DeviceManagerService hands out for type 25); not the vendor's code. A screen of width x height
 * (a test may set others) that keeps the bitmap shown until cleared.
 */
package com.calsadex.sdk.device.server;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.aidl.ICustomerDisplay;

public class CustomerDisplayService extends ICustomerDisplay.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public int width = 320, height = 240;
    public String version = "1.0";
    public Bitmap shown;

    @Override
    public int open() {
        return error;
    }

    @Override
    public int close() {
        return error;
    }

    @Override
    public int getSize(int[] size) {
        size[0] = width;
        size[1] = height;
        return error;
    }

    @Override
    public int display(Bitmap bm) {
        shown = bm;
        return error;
    }

    @Override
    public int clear() {
        shown = null;
        return error;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
