/*
 * Stand-in for the terminal's beeper (the IBeepWrapper binder that DeviceManagerService hands out
 * for types 22, 32 and 33); not the vendor's code. It keeps the duration of each beep.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.IBeepWrapper;

import java.util.ArrayList;
import java.util.List;

public class BeepService extends IBeepWrapper.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** Status of the power adapter; a test may set another. */
    public int adapterStatus;
    public final List<Integer> beeps = new ArrayList<>();

    @Override
    public int beep(int duration) {
        if (error == 0) {
            beeps.add(duration);
        }
        return error;
    }

    @Override
    public int get_adapter_status() {
        return error != 0 ? error : adapterStatus;
    }
}
