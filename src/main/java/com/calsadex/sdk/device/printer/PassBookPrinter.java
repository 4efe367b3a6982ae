package com.calsadex.sdk.device.printer;

import com.calsadex.sdk.device.Device;

public abstract class PassBookPrinter extends Device {

    public PassBookPrinter() {
        // Type code 13 identifies this Device as the passbook printer.
        mType = TYPE_PASSBOOKPRINTER;
    }

    public abstract int open();
    public abstract int reset();
    public abstract int rejectPaper();
    public abstract int getPosition(int type);
    public abstract int printInPosition(int position, int time, byte[] data);
}
