// Stand-in for the Telpo USB thermal printer: keeps the raster images, feeds and cuts it is
// given while started, and reports the status a test sets (checkStatus codes: 0 OK, 1 no paper,
// 2 overheat), failing print calls with the matching exception; not the vendor's code.
package com.telpo.tps550.api.printer;

import android.content.Context;

import com.telpo.tps550.api.DeviceNotOpenException;
import com.telpo.tps550.api.TelpoException;

import java.util.ArrayList;
import java.util.List;

public class UsbThermalPrinter {

    /** What the device reports; set by a test. */
    public static int status = 0;

    public static final List<byte[]> images = new ArrayList<>();
    public static final List<Integer> walks = new ArrayList<>();
    public static int cuts = 0;

    private boolean started = false;

    public UsbThermalPrinter(Context context) {
    }

    private void check() throws TelpoException {
        if (!started)
            throw new DeviceNotOpenException();
        if (status == 1)
            throw new NoPaperException();
        if (status == 2)
            throw new OverHeatException();
    }

    public void start(int mode) throws TelpoException {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void reset() throws TelpoException {
        check();
    }

    /**
     * Only checks; the indent here and the line space below are dropped, where the Telpo printer
     * applies them.
     */
    public void setLeftIndent(int indent) throws TelpoException {
        check();
    }

    public void setLineSpace(int space) throws TelpoException {
        check();
    }

    public int checkStatus() throws TelpoException {
        if (!started)
            throw new DeviceNotOpenException();
        return status;
    }

    public void printLogoRaw(byte[] bits, int widthDots, int rows) throws TelpoException {
        check();
        images.add(java.util.Arrays.copyOf(bits, widthDots / 8 * rows));
    }

    /**
     * Only checks and prints nothing, where the Telpo printer prints the text added before.
     */
    public void printString() throws TelpoException {
        check();
    }

    public void walkPaper(int distance) throws TelpoException {
        check();
        walks.add(distance);
    }

    public void paperCut() throws TelpoException {
        check();
        cuts++;
    }
}
