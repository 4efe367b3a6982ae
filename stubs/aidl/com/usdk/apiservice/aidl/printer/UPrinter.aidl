// Stand-in for the APOS A8 (usdk) printer interface: the calls PrinterProxy makes; not the vendor's code.
package com.usdk.apiservice.aidl.printer;

import android.os.Bundle;
import com.usdk.apiservice.aidl.printer.OnPrintListener;

interface UPrinter {
    int getStatus();
    void setAscSize(int sizeSetting);
    void setAscScale(int scale);
    void setHzSize(int sizeSetting);
    void setHzScale(int scale);
    void setPrnGray(int level);
    void setXSpace(int pix);
    void setYSpace(int pix);
    void feedLine(int lines);
    void feedPix(int pix);
    void addText(int alignment, String text);
    void addMixText(int alignment, in List<Bundle> list);
    void addImage(int alignment, in byte[] data);
    void addBarCode(int alignment, int width, int height, String value);
    void addQrCode(int alignment, int width, int height, String value);
    void addBmpImage(int alignment, int height, in byte[] data);
    void addBmpPath(int alignment, int height, String path);
    void autoCutPaper();
    void setPrintFormat(int type, int value);
    void startPrint(OnPrintListener listener);
}
