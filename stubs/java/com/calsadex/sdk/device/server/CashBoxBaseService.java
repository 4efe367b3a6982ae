/*
 * Stand-in for the terminal's cash box base (the ICashBoxBaseWrapper binder that
 * DeviceManagerService hands out for type 19); not the vendor's code. open opens the drawer;
 * the status is 1 while it is open, 0 once a test closes it (opened = false).
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.ICashBoxBaseWrapper;

public class CashBoxBaseService extends ICashBoxBaseWrapper.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public boolean opened;

    @Override
    public int getStatus() {
        return error != 0 ? error : opened ? 1 : 0;
    }

    @Override
    public int open() {
        opened = error == 0;
        return error;
    }
}
