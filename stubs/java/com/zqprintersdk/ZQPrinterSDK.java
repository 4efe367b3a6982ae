// Stand-in for the Zonerich printer SDK: keeps the bitmaps, line feeds and cuts it is given while
// connected, and answers with the code a test sets (0 OK); not the vendor's code.
package com.zqprintersdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ZQPrinterSDK {

    /** What the device answers; set by a test. */
    public static int status = 0;

    public static final List<Bitmap> printed = new ArrayList<>();
    public static final List<Integer> feeds = new ArrayList<>();
    public static int cuts = 0;

    private boolean connected = false;

    private int check() {
        return connected ? status : -1;
    }

    public int Prn_Connect(String port, Context context) {
        connected = status == 0;
        return status;
    }

    public int Prn_Disconnect() {
        int ret = check();
        connected = false;
        return ret;
    }

    public int Prn_SetAlignment(int alignment) {
        return check();
    }

    public int Prn_PrintBitmap(Bitmap bitmap, int mode) {
        int ret = check();
        if (ret == 0)
            printed.add(bitmap);
        return ret;
    }

    public int Prn_LineFeed(int lines) {
        int ret = check();
        if (ret == 0)
            feeds.add(lines);
        return ret;
    }

    public int Prn_CutPaper() {
        int ret = check();
        if (ret == 0)
            cuts++;
        return ret;
    }
}
