package com.calsadex.sdk.device.secondarydisplay;

import com.calsadex.sdk.device.Device;

public abstract class SecondaryDisplay extends Device {

    public SecondaryDisplay() {
        // Type code 20 identifies this Device as the secondary display.
        mType = TYPE_DISPLAY;
    }

    public abstract int open(String debugType, int fontSize);
    public abstract int setBackgroundColor(int color);
    public abstract int display(String info, int x, int y, boolean clear, int color);
    public abstract int display(byte[] imgPath, int x, int y);
    public abstract int display(byte[] imgPath);
    public abstract int beep();
    public abstract int resetDisplay();
}
