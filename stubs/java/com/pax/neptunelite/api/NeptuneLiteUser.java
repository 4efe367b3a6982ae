// Stand-in for the PAX NeptuneLite entry point: hands out a DAL whose printer keeps the images
// and cuts it is given and reports the status a test sets (0 or a PAX code such as 2 no paper),
// and whose comm manager makes UARTs (UartComm) wired to the terminal's fiscal storage; not the
// vendor's code.
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.ICommManager;
import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;

import example.fn.FiscalStorage;

import java.util.ArrayList;
import java.util.List;

public class NeptuneLiteUser {

    private static final NeptuneLiteUser instance = new NeptuneLiteUser();

    private final Dal dal = new Dal();

    public static NeptuneLiteUser getInstance() {
        return instance;
    }

    public IDAL getDal(Context context) {
        return dal;
    }

    public static class Dal implements IDAL {
        private final Printer printer = new Printer();
        private final FiscalStorage fn = new FiscalStorage();
        /** The last UART made. */
        public UartComm uart;

        @Override
        public IPrinter getPrinter() {
            return printer;
        }

        @Override
        public ICommManager getCommManager() {
            return param -> uart = new UartComm(param, fn);
        }
    }

    public static class Printer implements IPrinter {
        /** What the device reports; set by a test. */
        public static int status = 0;

        public static final List<Bitmap> printed = new ArrayList<>();
        public static int cuts = 0;

        private static void check() throws PrinterDevException {
            if (status != 0)
                throw new PrinterDevException(status, "printer status " + status);
        }

        @Override
        public void init() throws PrinterDevException {
            check();
        }

        @Override
        public void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException {
            // Only checks the status; the word and line spacing are dropped, where the PAX printer
            // applies them.
            check();
        }

        @Override
        public int getStatus() throws PrinterDevException {
            return status;
        }

        @Override
        public void cutPaper(int mode) throws PrinterDevException {
            // The mode is ignored and every cut counts alike, while the PAX printer uses it to
            // pick the kind of cut.
            check();
            cuts++;
        }

        @Override
        public void print(Bitmap bitmap, IPinterListener listener) {
            if (status != 0) {
                listener.onError(status);
                return;
            }
            printed.add(bitmap);
            listener.onSucc();
        }
    }
}
