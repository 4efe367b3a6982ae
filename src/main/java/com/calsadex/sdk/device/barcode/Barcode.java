package com.calsadex.sdk.device.barcode;

import com.calsadex.sdk.device.Device;

public abstract class Barcode extends Device {

    public Barcode() {
        // Type code 18 identifies this Device as the barcode scanner.
        mType = TYPE_BARCODE;
    }

    public abstract int open();
    public abstract int cancle();
    /**
     * Returns the scanned data, or null when nothing was read.
     */
    public abstract byte[] scan(int timeOut);
}
