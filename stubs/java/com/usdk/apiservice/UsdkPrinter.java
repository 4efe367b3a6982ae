// Stand-in for the APOS A8 (usdk) printer: keeps the images (as sent), feeds and cuts it is given,
// prints what was added on startPrint and reports the status a test sets (0 or a usdk code such
// as 240 paper ended) to getStatus and the listener; not the vendor's code.
package com.usdk.apiservice;

import android.os.Bundle;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.OnPrintListener;
import com.usdk.apiservice.aidl.printer.UPrinter;

import java.util.ArrayList;
import java.util.List;

public class UsdkPrinter extends UPrinter.Stub {

    /** What the device reports; set by a test. */
    public static int status = 0;

    public static final List<byte[]> queued = new ArrayList<>();
    public static final List<byte[]> printed = new ArrayList<>();
    /** Feeds as "L<lines>" or "P<pixels>". */
    public static final List<String> feeds = new ArrayList<>();
    public static int cuts = 0;
    public static int gray = -1;
    public static int ySpace = -1;

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * These size and scale setters do nothing, where the usdk printer applies them to the text it
     * adds.
     */
    @Override
    public void setAscSize(int sizeSetting) {
    }

    @Override
    public void setAscScale(int scale) {
    }

    @Override
    public void setHzSize(int sizeSetting) {
    }

    @Override
    public void setHzScale(int scale) {
    }

    @Override
    public void setPrnGray(int level) {
        gray = level;
    }

    @Override
    public void setXSpace(int pix) {
    }

    @Override
    public void setYSpace(int pix) {
        ySpace = pix;
    }

    @Override
    public void feedLine(int lines) {
        feeds.add("L" + lines);
    }

    @Override
    public void feedPix(int pix) {
        feeds.add("P" + pix);
    }

    /**
     * Adds nothing, so text never reaches the queue; the usdk printer queues it for startPrint, as
     * it does the barcodes, QR codes and bitmaps below.
     */
    @Override
    public void addText(int alignment, String text) {
    }

    @Override
    public void addMixText(int alignment, List<Bundle> list) {
    }

    @Override
    public void addImage(int alignment, byte[] data) {
        queued.add(data);
    }

    @Override
    public void addBarCode(int alignment, int width, int height, String value) {
    }

    @Override
    public void addQrCode(int alignment, int width, int height, String value) {
    }

    @Override
    public void addBmpImage(int alignment, int height, byte[] data) {
    }

    @Override
    public void addBmpPath(int alignment, int height, String path) {
    }

    @Override
    public void autoCutPaper() {
        cuts++;
    }

    @Override
    public void setPrintFormat(int type, int value) {
    }

    @Override
    public void startPrint(OnPrintListener listener) throws RemoteException {
        if (status != 0) {
            listener.onError(status);
            return;
        }
        printed.addAll(queued);
        queued.clear();
        listener.onFinish();
    }
}
