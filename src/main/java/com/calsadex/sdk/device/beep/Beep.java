package com.calsadex.sdk.device.beep;

import com.calsadex.sdk.device.Device;

public abstract class Beep extends Device {

    public Beep() {
        // Type code 22 identifies this Device as the beeper.
        mType = TYPE_BEEP;
    }

    public abstract boolean beep(int duration);
    public abstract int getAdapterStatus();
}
