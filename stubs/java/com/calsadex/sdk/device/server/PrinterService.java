/*
 * Stand-in for the terminal's printer service (the IPrinter binder that DeviceManagerService
 * hands out for type 2); not the vendor's code. It keeps what it is given: added steps wait in
 * queue until start(listener) prints them (moves them to printed) and notifies the listener with
 * its status.
 */
package com.calsadex.sdk.device.server;

import android.os.Bundle;
import android.os.RemoteException;

import com.calsadex.sdk.device.aidl.IPrinter;
import com.calsadex.sdk.device.aidl.IPrinterListener;
import com.calsadex.sdk.device.printer.Printer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PrinterService extends IPrinter.Stub {
    /** Printer.STATUS_* reported by queryStatus and start; a test may set another. */
    public int status = Printer.STATUS_OK;
    public String sdkVersion;
    public boolean opened;
    public final Bundle config = new Bundle();
    /** Steps added since the last print, e.g. "img", "feed 0 3", "cut", "str 24 0 text". */
    public final List<String> queue = new ArrayList<>();
    /** Steps printed so far, in order. */
    public final List<String> printed = new ArrayList<>();
    /** Bytes of every addImg (PNG data or a file path), in order. */
    public final List<byte[]> images = new ArrayList<>();

    @Override
    public void setSDKVersion(String version) {
        sdkVersion = version;
    }

    @Override
    public int open() {
        opened = true;
        return 0;
    }

    @Override
    public int close() {
        opened = false;
        return 0;
    }

    @Override
    public int printData(byte[] data) {
        printed.add("data " + data.length);
        return 0;
    }

    @Override
    public int queryStatus() {
        return status;
    }

    @Override
    public int start(IPrinterListener listener) throws RemoteException {
        if (status == Printer.STATUS_OK) {
            printed.addAll(queue);
            queue.clear();
        }
        if (listener != null) {
            listener.PrinterNotify(status);
        }
        return 0;
    }

    @Override
    public int setConfig2(Bundle c) {
        config.putAll(c);
        return 0;
    }

    @Override
    public int addStr(byte[] text, int size, int hor) {
        queue.add("str " + size + " " + hor + " " + new String(text, Charset.forName("GBK")));
        return 0;
    }

    @Override
    public int addImg(byte[] img) {
        images.add(img);
        queue.add("img");
        return 0;
    }

    @Override
    public int addGoPaper(int type, int distance) {
        queue.add("feed " + type + " " + distance);
        return 0;
    }

    @Override
    public int addCutPaper() {
        queue.add("cut");
        return 0;
    }

    @Override
    public int addBarCode(String data) {
        queue.add("barcode " + data);
        return 0;
    }

    @Override
    public int addQrCode(String data) {
        queue.add("qr " + data);
        return 0;
    }

    @Override
    public int clear() {
        queue.clear();
        return 0;
    }

    @Override
    public int addText(Bundle b) {
        queue.add("text " + b.getString("leftText", "") + "|" + b.getString("centerText", "") + "|"
                + b.getString("rightText", ""));
        return 0;
    }
}
