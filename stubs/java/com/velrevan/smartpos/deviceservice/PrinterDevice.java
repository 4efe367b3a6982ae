// Stand-in for the Velrevan device service's printer: keeps the bitmaps added, prints them on
// startPrint and reports the status a test sets (0 or a code such as 240 no paper) to getStatus
// and the listener, or to the listener alone the job error a test sets; not the vendor's code.
package com.velrevan.smartpos.deviceservice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

import com.velrevan.smartpos.deviceservice.aidl.IPrinter;
import com.velrevan.smartpos.deviceservice.aidl.PrinterListener;

import java.util.ArrayList;
import java.util.List;

public class PrinterDevice extends IPrinter.Stub {

    /** What the device reports; set by a test. */
    public static int status = 0;

    /** What the print job fails with while the status stays as set (0: none); set by a test. */
    public static int jobError = 0;

    public static final List<Bitmap> queued = new ArrayList<>();
    public static final List<Bitmap> printed = new ArrayList<>();

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void addBmpImage(Bundle format, Bitmap image) {
        queued.add(image);
    }

    @Override
    public void startPrint(PrinterListener listener) throws RemoteException {
        if (status != 0 || jobError != 0) {
            listener.onError(status != 0 ? status : jobError);
            return;
        }
        printed.addAll(queued);
        queued.clear();
        listener.onFinish();
    }
}
