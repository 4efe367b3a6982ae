/*
 * Stand-in for the terminal's passbook printer service (the IPassBookPrinter binder that
 * DeviceManagerService hands out for type 13); not the vendor's code. It keeps the lines printed
 * into the passbook and the line the head stands at: printing at a line moves the head below it,
 * reject and reset bring it back to the top.
 */
package com.calsadex.sdk.device.server;

import com.calsadex.sdk.device.aidl.IPassBookPrinter;

import java.util.ArrayList;
import java.util.List;

public class PassBookPrinterService extends IPassBookPrinter.Stub {
    /** Device error code the calls report (0 = none, they succeed); a test may set one. */
    public int error;
    /** Printer status reported by printer_status; a test may set another. */
    public int status;
    public boolean rejected;
    /** "line: text" of everything printed, in order. */
    public final List<String> printed = new ArrayList<>();
    private int position;

    @Override
    public int printer_open() {
        return error;
    }

    @Override
    public int printer_close() {
        return error;
    }

    @Override
    public int printer_status() {
        return error != 0 ? error : status;
    }

    @Override
    public int printer_reset() {
        position = 0;
        return error;
    }

    @Override
    public int printer_rejectPaper() {
        if (error == 0) {
            rejected = true;
            position = 0;
        }
        return error;
    }

    /** The line the head stands at. */
    @Override
    public int printer_get_position(int which) {
        return error != 0 ? error : position;
    }

    @Override
    public int printer_print_in_position(int line, int time, byte[] buffer) {
        if (error == 0) {
            printed.add(line + ": " + new String(buffer));
            position = line + 1;
        }
        return error;
    }
}
