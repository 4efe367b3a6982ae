/*
 * Stand-in for the terminal's secondary display (the IDisplayWrapper binder that
 * DeviceManagerService hands out for type 20); not the vendor's code. It keeps what the screen
 * shows: one "x,y text" or "x,y image <path>" line per item (text and paths arrive as bytes ending
 * in 0 or not), cleared by a showText asking for it and by reset.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.IDisplayWrapper;

import java.util.ArrayList;
import java.util.List;

public class SecondaryDisplayService extends IDisplayWrapper.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    public final List<String> screen = new ArrayList<>();
    public int background, fontSize, beeps;

    private static String string(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) {
            n++;
        }
        return new String(b, 0, n);
    }

    @Override
    public int open(byte[] debugType, int fontSize) {
        this.fontSize = fontSize;
        return error;
    }

    @Override
    public int close() {
        return error;
    }

    @Override
    public int beep() {
        beeps++;
        return error;
    }

    @Override
    public int reset() {
        screen.clear();
        return error;
    }

    @Override
    public int setBackgroundColor(int color) {
        background = color;
        return error;
    }

    @Override
    public int showImage(byte[] image, int x, int y) {
        screen.add(x + "," + y + " image " + string(image));
        return error;
    }

    @Override
    public int showText(byte[] text, int x, int y, boolean clear, int color) {
        if (clear) {
            screen.clear();
        }
        screen.add(x + "," + y + " " + string(text));
        return error;
    }
}
