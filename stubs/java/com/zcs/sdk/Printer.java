// Stand-in for the BlessX (ZCS) SDK printer: keeps the bitmaps it prints and its cuts, and
// reports the status a test sets (0 or a ZCS code such as -1403 no paper); not the vendor's code.
package com.zcs.sdk;

import android.graphics.Bitmap;
import android.text.Layout;

import java.util.ArrayList;
import java.util.List;

public class Printer {

    /** What the device reports; set by a test. */
    public static int status = 0;

    public static final List<Bitmap> printed = new ArrayList<>();
    public static int cuts = 0;

    private final List<Bitmap> queued = new ArrayList<>();

    public int getPrinterStatus() {
        return status;
    }

    public int setPrintAppendBitmap(Bitmap bitmap, Layout.Alignment alignment) {
        // The alignment is ignored, while the ZCS printer places the bitmap by it.
        queued.add(bitmap);
        return 0;
    }

    public int setPrintStart() {
        if (status != 0)
            return status;
        printed.addAll(queued);
        queued.clear();
        return 0;
    }

    public int openPrnCutter(byte mode) {
        if (status != 0)
            return status;
        cuts++;
        return 0;
    }
}
