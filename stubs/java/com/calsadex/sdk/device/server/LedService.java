/*
 * Stand-in for the terminal's LED service (the ILedWrapper binder that DeviceManagerService hands
 * out for types 9 and 28); not the vendor's code. It keeps which LEDs (Led.LED_* bits) are lit and
 * which blink, and reports them as its status.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.ILedWrapper;
import com.calsadex.sdk.device.led.Led;

public class LedService extends ILedWrapper.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** LEDs lit and LEDs blinking, as Led.LED_* bits. */
    public int lit, blinking;

    @Override
    public int set_led_switch(int ledNo, int flag) {
        if (error == 0) {
            lit = flag == Led.LED_ON ? lit | ledNo : lit & ~ledNo;
        }
        return error;
    }

    @Override
    public int setSetLedBlink(int ledNo, int onTime, int offTime, int count, int mode) {
        if (error == 0) {
            blinking |= ledNo;
        }
        return error;
    }

    @Override
    public int cancelLedBlink(int ledNo) {
        if (error == 0) {
            blinking &= ~ledNo;
        }
        return error;
    }

    /** The LEDs that are on, lit or blinking. */
    @Override
    public int getLedStatus() {
        return error != 0 ? error : lit | blinking;
    }
}
