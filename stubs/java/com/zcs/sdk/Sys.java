// Stand-in for the BlessX (ZCS) SDK system device: init succeeds once powered; not the vendor's
// code.
package com.zcs.sdk;

public class Sys {

    private boolean powered;

    public int sdkInit() {
        return powered ? 0 : -1;
    }

    public int sysPowerOn() {
        powered = true;
        return 0;
    }
}
