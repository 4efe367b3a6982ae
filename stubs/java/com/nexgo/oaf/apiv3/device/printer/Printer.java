// Stand-in for the NexGo SDK printer: keeps the images, feeds and cuts it is given and reports
// the status a test sets (0 or a NexGo code such as -1005 no paper); not the vendor's code.
package com.nexgo.oaf.apiv3.device.printer;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Printer {

    /** What the device reports; set by a test. */
    public static int status = 0;
    /** False: startPrint never calls its listener back. */
    public static boolean answers = true;

    public static final List<Bitmap> queued = new ArrayList<>();
    public static final List<Bitmap> printed = new ArrayList<>();
    public static final List<Integer> feeds = new ArrayList<>();
    public static int cuts = 0;

    public int initPrinter() {
        queued.clear();
        return status;
    }

    /**
     * Empty, so the typeface and (below) letter spacing are ignored; the NexGo printer applies
     * both to the text it renders.
     */
    public void setTypeface(Typeface typeface) {
    }

    public void setLetterSpacing(int spacing) {
    }

    public int getStatus() {
        return status;
    }

    public int appendImage(Bitmap bitmap, AlignEnum align) {
        if (status != 0)
            return status;
        queued.add(bitmap);
        return 0;
    }

    public int startPrint(boolean rollPaperEnd, OnPrintListener listener) {
        if (status == 0) {
            printed.addAll(queued);
            queued.clear();
        }
        if (answers)
            listener.onPrintResult(status);
        return 0;
    }

    public void feedPaper(int lines) {
        feeds.add(lines);
    }

    public void cutPaper() {
        cuts++;
    }
}
