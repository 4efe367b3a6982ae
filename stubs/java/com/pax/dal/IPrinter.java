// Stand-in for the PAX DAL printer interface; not the vendor's code.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException;

    int getStatus() throws PrinterDevException;

    void cutPaper(int mode) throws PrinterDevException;

    void print(Bitmap bitmap, IPinterListener listener);

    interface IPinterListener {
        void onSucc();

        void onError(int errCode);
    }
}
