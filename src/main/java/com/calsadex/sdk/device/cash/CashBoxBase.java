package com.calsadex.sdk.device.cash;

import com.calsadex.sdk.device.Device;

public abstract class CashBoxBase extends Device {

    public CashBoxBase() {
        // Type code 19 identifies this Device as the cash box base.
        mType = TYPE_CASH_BASE;
    }

    public abstract int open();
}
