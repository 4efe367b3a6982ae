package com.velrevan.smartpos.deviceservice.aidl;

import android.graphics.Bitmap;
import android.os.Bundle;
import com.velrevan.smartpos.deviceservice.aidl.PrinterListener;

interface IPrinter {
    int getStatus();
    void addBmpImage(in Bundle format, in Bitmap image);
    void startPrint(PrinterListener listener);
}
