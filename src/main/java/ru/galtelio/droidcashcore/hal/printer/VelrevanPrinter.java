/*
 * Connects the shared wrapper to the printer service handed out by VelrevanHelper. open() fetches
 * the IPrinter once and keeps it. print() only queues bitmaps on that service, while start()
 * launches the job, waits for its listener and then polls getStatus() while it reports 8. Results
 * come from feeding either the class's VENDOR_ERROR_* values or the service's codes into
 * convertToAbstractStatus, so even successful calls overwrite m_lastVendorError.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.velrevan.smartpos.deviceservice.aidl.IPrinter;
import com.velrevan.smartpos.deviceservice.aidl.PrinterListener;

import ru.galtelio.droidcashcore.hal.vendor.velrevan.VelrevanHelper;
import ru.galtelio.droidcashcore.util.BitmapUtil;

/**
 * Wraps the Velrevan IPrinter. Every result goes through convertToAbstractStatus, which also
 * stores the raw code in m_lastVendorError.
 */
public class VelrevanPrinter extends AbstractPrinterWrapper {

    private static final String TAG = "DTK_PRN";

    /**
     * These internal codes share one switch with the service's codes, so a device code equal to
     * one of them maps the same way. INIT_FAILED covers a RemoteException as well as a null
     * printer.
     */
    final int VENDOR_ERROR_OK = 0;
    final int VENDOR_ERROR_INIT_FAILED = 1;
    final int VENDOR_ERROR_NOT_OPENED = 2;
    final int VENDOR_ERROR_TIMEOUT = 3;

    /**
     * Obtained on the first open() and kept across close(), which clears only m_opened.
     */
    IPrinter printer = null;

    private static class SingletonHolder{
        static final VelrevanPrinter HOLDER_INSTANCE = new VelrevanPrinter();
    }

    public static AbstractPrinterWrapper getInstance() {
        return VelrevanPrinter.SingletonHolder.HOLDER_INSTANCE;
    }


    @Override
    public int open() {

        // Reopening while already open still goes through convertToAbstractStatus, which resets
        // m_lastVendorError to 0.
        if (m_opened)
            return convertToAbstractStatus(VENDOR_ERROR_OK);

        // After a close() the reference is still set, so reopening skips VelrevanHelper entirely.
        if (printer != null) {
            m_opened = true;
            return convertToAbstractStatus(VENDOR_ERROR_OK);
        }


        printer = VelrevanHelper.me().getPrinter();
        if (printer == null) {
            return convertToAbstractStatus(VENDOR_ERROR_INIT_FAILED);
        }


        m_opened = true;
        return convertToAbstractStatus(VENDOR_ERROR_OK);
    }

    private int convertToAbstractStatus(int nativeStatus) {

        Log.d(TAG, "convertToAbstractStatus( nativeStatus: " + nativeStatus + ")");
        m_lastVendorError = nativeStatus;

        // Коды, не перечисленные здесь (в т.ч. 1 и 3), дают -1.
        switch (nativeStatus) {
            case VENDOR_ERROR_OK:
                return 0;
            case VENDOR_ERROR_NOT_OPENED:
                return 4;
            case 225:
                return 5;
            case 247:
                return 8;
            case 240:
                return 1;
            case 242:
            case 251:
                return 6;
            case 243:
                return 3;

            default:
                return -1;
        }

    }


    @Override
    public int getStatus() {

        if (!m_opened)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        if (printer == null)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        try {
            return convertToAbstractStatus(printer.getStatus());
        } catch (RemoteException e) {
            return convertToAbstractStatus(VENDOR_ERROR_INIT_FAILED);
        }
    }

    @Override
    public int setTimeout(int timeout) {
        setMTimeout(timeout);
        return convertToAbstractStatus(VENDOR_ERROR_OK);
    }




    @Override
    public int close(){
        m_opened = false;
        return convertToAbstractStatus(VENDOR_ERROR_OK);
    }

    @Override
    public int print(byte[] data) {

        if (!m_opened)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        if (printer == null)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        try {
            Bitmap bitmap = BitmapUtil.byteArrayToBitmap(data, getLineWidth());
            Bundle bundle = new Bundle();
            // The bitmap is queued at offset 0; nothing is printed until start().
            bundle.putInt("offset", 0);
            printer.addBmpImage(bundle, bitmap);
        } catch (RemoteException e) {
            return convertToAbstractStatus(VENDOR_ERROR_INIT_FAILED);
        }


        return convertToAbstractStatus(VENDOR_ERROR_OK);
    }

    @Override
    public int start() {

        if (!m_opened)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        if (printer == null)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        // One-element arrays let the listener thread hand its result to the polling loop. The
        // result starts as the mapped timeout code; the listener and the status poll below
        // replace it with mapped codes.
        final boolean[] gotListenerResult = {false};
        final int[] result = {convertToAbstractStatus(VENDOR_ERROR_TIMEOUT)};

        try {
            printer.startPrint(new PrinterListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    Log.d(TAG, "onSucc:");
                    gotListenerResult[0] = true;
                    result[0] = convertToAbstractStatus(VENDOR_ERROR_OK);
                }

                @Override
                public void onError(int errorCode) throws RemoteException {
                    Log.d(TAG, "onError: " + errorCode);
                    gotListenerResult[0] = true;
                    // Service error codes go straight into the mapping, so for example 240 gives 1
                    // and both 242 and 251 give 6.
                    result[0] = convertToAbstractStatus(errorCode);
                }
            });
        } catch (RemoteException e) {
            return convertToAbstractStatus(VENDOR_ERROR_INIT_FAILED);
        }

        // Ожидаем результат печати.
        int localTimeout = getTimeout();
        Log.d(TAG, "localTimeout:" + localTimeout);
        // Waits in 50 ms steps for either listener method; if the timeout runs out first, result
        // still holds the mapped timeout code.
        while ((gotListenerResult[0] == false) && (localTimeout >= 0) ) {
            localTimeout -= 50;
            try {
                Thread.sleep(50);
                Log.d(TAG, "localTimeout:" + localTimeout);
            } catch (InterruptedException e) { }
        }


        // A job the listener reports failed keeps its code; the poll below only waits out a
        // printer still busy after the job.
        if (gotListenerResult[0] && result[0] != 0)
            return result[0];

        // Reset so that only the break or the timeout can end the second loop, since nothing sets
        // the flag again. When the listener never fired, the first getStatus() below replaces the
        // timeout code.
        gotListenerResult[0] = false;
        localTimeout = getTimeout();

        // Пока статус равен 8, продолжаем ждать.
        while ((gotListenerResult[0] == false) && (localTimeout >= 0) ) {
            // Example with a 3000 ms timeout: onFinish arrives after 1 s, then getStatus() returns
            // 8 twice and 0 on the third poll, so start() returns 0 after about 1.1 s. If 8
            // persisted, the loop would poll up to 61 times, about 3 s more, and return 8.
            result[0] = getStatus();
            if (result[0] == 8) {
                localTimeout -= 50;
                try {
                    Thread.sleep(50);
                    Log.d(TAG, "localTimeout 1:" + localTimeout);
                } catch (InterruptedException e) { }
            } else {
                break;
            }
        }


        // Already mapped, by the listener or by getStatus(), which also stored the raw code.
        return result[0];
    }

    /** Не применимо */
    @Override
    public int feedPaper(int line_count, int feed_interline){

        if (!m_opened)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        return convertToAbstractStatus(VENDOR_ERROR_OK);

    }

    @Override
    public int cutPaper() {

        // As in feedPaper, no service call is made; the result reflects only m_opened.
        if (!m_opened)
            return convertToAbstractStatus(VENDOR_ERROR_NOT_OPENED);

        return convertToAbstractStatus(VENDOR_ERROR_OK);
    }
}
