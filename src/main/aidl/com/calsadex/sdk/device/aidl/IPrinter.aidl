package com.calsadex.sdk.device.aidl;

import android.os.Bundle;
import com.calsadex.sdk.device.aidl.IPrinterListener;

interface IPrinter {
    void setSDKVersion(String version);
    int open();
    int close();
    int printData(in byte[] data);
    int queryStatus();
    int start(IPrinterListener listener);
    int setConfig2(in Bundle config);
    int addStr(in byte[] text, int size, int hor);
    int addImg(in byte[] img);
    int addGoPaper(int type, int distance);
    int addCutPaper();
    int addBarCode(String data);
    int addQrCode(String data);
    int clear();
    int addText(in Bundle text);
}
