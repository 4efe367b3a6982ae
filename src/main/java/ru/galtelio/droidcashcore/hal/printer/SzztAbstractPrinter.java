/*
 * Adapts a vendor printer, fetched from the application's device manager, to the integer-code
 * interface of AbstractPrinterWrapper. One instance is exposed through a lazily loaded holder
 * class, and the vendor Printer object is fetched on first use and cached in a static field. print
 * only queues a bitmap built from raw dot rows. feedPaper and cutPaper queue their action and then
 * call start, which submits the queue and waits first for the listener callback and then for the
 * polled status to leave 8. Vendor codes pass through two tables: convertToAbstractError for
 * operation results and getStatus for states.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.calsadex.sdk.device.DeviceManager;
import com.calsadex.sdk.device.aidl.IPrinterListener;
import com.calsadex.sdk.device.printer.Printer;

import ru.galtelio.droidcashcore.MainApplication;
import ru.galtelio.droidcashcore.util.BitmapUtil;

public class SzztAbstractPrinter extends AbstractPrinterWrapper {
    /**
     * Dots per row; the constructor copies it into m_lineWidth, and print uses it to cut the byte
     * array into rows.
     */
    private final static int PRINTER_LINE_WIDTH = 384;
    private static String TAG="SZZT_PRINTER";

    private static MainApplication mainApplication = MainApplication.getMainApplication();

    // Static singleton holder
    public static AbstractPrinterWrapper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    /**
     * The instance is created only when getInstance first touches this holder, because class
     * initialization runs once, on first use.
     */
    private static class SingletonHolder {
        public static final SzztAbstractPrinter HOLDER_INSTANCE = new SzztAbstractPrinter();
    }

    private static Printer mPrinter;

    /**
     * The polling loop has no upper bound, so the first call blocks until the device manager
     * reports a connection. Interrupts are printed and polling continues, and later calls reuse
     * the cached object.
     */
    private static Printer printer() {
        if (mPrinter == null) {
            Log.d(TAG, "m_printer null, getting from DeviceManager");
            if (mainApplication==null) {
                Log.e(TAG, "mainApplication null fatal error");
            }
            DeviceManager deviceManager=mainApplication.getDeviceManager();
            if (deviceManager==null) {
                Log.e(TAG, "DeviceManager null fatal error");
            }
            while (!deviceManager.isDeviceManagerConnetcted()) {
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mPrinter = deviceManager.getPrinter();
        }
        if (mPrinter == null) {
            Log.e(TAG, "Java Printer object still null");
        }
        return mPrinter;
    }


    private SzztAbstractPrinter() {
        m_lineWidth=PRINTER_LINE_WIDTH;
    }

    @Override
    public int setTimeout(int ms) {
        setMTimeout(ms);
        return 0;
    }

    @Override
    public int open() {
        if (m_opened)
            return 0;
        int ret=printer().open();
        if (ret==0) {
            m_opened=true;
        } else {
            m_opened=false;
        }
        return ret;
    }
    /**
     * Keeps the raw code in m_lastVendorError before mapping it: -106 becomes 9, -112 becomes 4,
     * and any other non-zero code becomes -1.
     */
    private int convertToAbstractError(int vendor_error) {
        m_lastVendorError=vendor_error;
        switch(vendor_error) {
            case 0:
                return 0;
            case -106:
                return 9;
            case -112:
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public int getStatus() {
        m_lastVendorError=printer().getStatus();
        switch (m_lastVendorError) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 4:
                return 5;
            case 5:
                return 7;
            case 2:
                return 6;
            case 6:
                return 8;
            case 3:
                return 3;
            default:
                return -1;
            }
    }

    @Override
    public int close() {
        if (!m_opened)
            return -1;
        m_opened=false;
        return printer().close();
    }

    @Override
    public int print(byte[] bytes) {
        Bitmap bitmap=BitmapUtil.byteArrayToBitmap(bytes,getLineWidth());
        int ret=printer().addImg(bitmap);
        if (ret!=0) {
            ret=convertToAbstractError(ret);
        }
        return ret;
    }

    @Override
    public int feedPaper(int line, int msPerLine) {
        // The feed is counted in lines, and msPerLine is not passed on.
        int  ret=printer().addFeedPaper(Printer.Unit.LINE,line);
        if (ret!=0) {
            ret=convertToAbstractError(ret);
        }
        else {
            ret=start();
        }
        return ret;
    }

    @Override
    public int cutPaper() {
        int ret=printer().addCutPaper();
        if (ret!=0) {
            ret=convertToAbstractError(ret);
        }
        else {
            ret=start();
        }
        return ret;
    }

    @Override
    public int start() {
        // Single-element arrays let the anonymous listener write back, because captured locals
        // must be effectively final.
        final boolean done[]={false};
        final int result[]={9};
        IPrinterListener.Stub listener = new IPrinterListener.Stub() {
            @Override
            public void PrinterNotify(int reason) throws RemoteException {
                done[0]=true;
                result[0]=reason;
                Log.d("start notify", "ret=" + reason);
            }
        };
        // A start that fails at once returns its code; otherwise the result comes from the two
        // waits below.
        int ret = printer().start(listener);
        Log.d("start", "ret=" + ret);
        if (ret != 0)
            return convertToAbstractError(ret);
        // First wait: 50 ms steps until the listener fires or the counter passes the timeout. With
        // a timeout of 1000, up to 21 sleeps (about 1050 ms) happen, because the counter is
        // checked before it is increased.
        long alreadyWaited=0;
        final int TIME_CHUNK=50;
        int timeout=getTimeout();
        while ((!done[0]) && (alreadyWaited<=timeout)) {
            alreadyWaited+=TIME_CHUNK;
            try {
                Thread.sleep(TIME_CHUNK);
            } catch (InterruptedException e) {
                // Nothing to do here
            }
        }
        // Second wait: polls getStatus, and any mapped value other than 8 ends the loop. Each poll
        // overwrites result, so whenever the timeout is non-negative the listener's reason is
        // replaced by the last status.
        done[0]=false;
        alreadyWaited=0;
        while ((!done[0]) && (alreadyWaited<=timeout)) {
            int status=getStatus();
            result[0]=status;
            if (status!=8) {
                done[0] = true;
            }
            alreadyWaited+=TIME_CHUNK;
            try {
                Thread.sleep(TIME_CHUNK);
            } catch (InterruptedException e) {
                // Nothing to do here
            }
        }
        return result[0];
    }
}
