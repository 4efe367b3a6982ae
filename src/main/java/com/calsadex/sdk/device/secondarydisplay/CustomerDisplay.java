/*
 * Abstract customer-facing display device: the constructor tags each instance with the display
 * type, and subclasses implement open, version, size query, bitmap display and clearing.
 */
package com.calsadex.sdk.device.secondarydisplay;

import android.graphics.Bitmap;

import com.calsadex.sdk.device.Device;

public abstract class CustomerDisplay extends Device{
    
    public CustomerDisplay()
    {
       mType = TYPE_CUTOMER_DISPLAY;
    }
    
    public abstract int open();
    public abstract String getVersion();
    public abstract int getDisplaySize(int[] size);
    public abstract int displayBitmap(Bitmap bm);
    public abstract int displayClear();

}
