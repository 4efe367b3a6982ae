// Stand-in for the Jolimark printer status; not the vendor's code.
package com.jolimark;

public class UsbStatus {
    public boolean isNormal = true;
    public boolean isCoverOpen = false;
    public boolean isNoPaper = false;
    public boolean isOverheat = false;
}
