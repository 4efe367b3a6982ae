// Stand-in for the Jolimark USB printer: keeps the data sent while open, counts cash drawer and
// cover unlocks, and reports the status a test sets; not the vendor's code.
package com.jolimark;

import java.util.ArrayList;
import java.util.List;

public class UsbPrinter {

    private static final UsbPrinter instance = new UsbPrinter();

    /** What the device reports; set by a test. */
    public static final UsbStatus status = new UsbStatus();

    public static final List<byte[]> sent = new ArrayList<>();
    public static int cashBoxUnlocks = 0;
    public static int coverUnlocks = 0;

    private boolean open = false;

    public static UsbPrinter getInstance() {
        return instance;
    }

    public boolean openUsb() {
        open = true;
        return true;
    }

    public boolean close() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    public UsbStatus getPrinterStatus() {
        return open ? status : null;
    }

    public boolean sendUsbData(byte[] data) {
        if (!open || !status.isNormal)
            return false;
        sent.add(data);
        return true;
    }

    public boolean unLockCashBox() {
        if (open)
            cashBoxUnlocks++;
        return open;
    }

    public boolean unLockCover() {
        if (open)
            coverUnlocks++;
        return open;
    }
}
