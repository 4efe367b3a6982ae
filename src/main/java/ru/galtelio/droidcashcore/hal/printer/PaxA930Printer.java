/*
 * Wraps the DAL IPrinter obtained through NeptuneLiteUser as a lazily created singleton with a
 * 3000 ms default timeout. open() initialises the device and zeroes its spacing. print() renders
 * the data as a bitmap at the line width, hands it to the device, and blocks until a listener
 * callback arrives or the timeout expires. Device exceptions and error callbacks become shared
 * codes through convertToAbstractStatus, which also stores the raw code in m_lastVendorError.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import ru.galtelio.droidcashcore.MainApplication;
import ru.galtelio.droidcashcore.util.BitmapUtil;

public class PaxA930Printer extends AbstractPrinterWrapper {

    private static final String TAG = "PAX_930";
    /**
     * Stays null when the DAL lookup in the constructor fails, and open() checks this before any
     * device call.
     */
    IPrinter m_printer = null;

    private static class SingletonHolder{
        static final PaxA930Printer HOLDER_INSTANCE = new PaxA930Printer();
    }

    public static AbstractPrinterWrapper getInstance() {
        return PaxA930Printer.SingletonHolder.HOLDER_INSTANCE;
    }

    /**
     * If the DAL lookup throws, the exception is only printed and m_printer stays null, so open()
     * returns -1. The 3000 ms timeout is applied only when the lookup succeeds.
     */
    private PaxA930Printer(){
        try {
            m_printer = NeptuneLiteUser.getInstance().getDal(MainApplication.getMainApplication()).getPrinter();
            setTimeout(3 * 1000); // установить таймаут в 3000 милисекунд
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs only the library's error message; callers that want the stack trace print it
     * separately, as open() does.
     */
    private static void printException(PrinterDevException e){
        Log.e(TAG, e.getErrMsg());
    }

    @Override
    public int open() {

        if (m_opened)
            return 0;

        if (m_printer == null)
            return -1;

        try {
            // If init() or spaceSet() throws, m_opened stays false and the exception's error code,
            // once mapped, becomes the result.
            m_printer.init();
            m_printer.spaceSet((byte) 0, (byte) 0);
            m_opened = true;
        } catch (PrinterDevException e) {
            printException(e);
            e.printStackTrace();
            return convertToAbstractStatus(e.getErrCode());
        }


        return 0;
    }

    @Override
    public int getStatus() {

        if (m_opened){

            try {
                int status = m_printer.getStatus();
                return convertToAbstractStatus(status);
            } catch (PrinterDevException e) {
                printException(e);
                return convertToAbstractStatus(e.getErrCode());
            }


        } else
            return 4;
    }

    @Override
    public int setTimeout(int timeout) {

        setMTimeout(timeout);
        return 0;
    }

    @Override
    public int close() {

        // Neither clears m_opened nor touches the device; it only reports 0 when open and 4
        // otherwise.
        if (m_opened) {
            return 0;
        } else
            return 4;
    }

    @Override
    public int print(byte[] data) {

        if (!m_opened)
            return 4;

        final boolean[] gotListenerResult = {false};
        // This 9 is already a shared code and is returned as is when no callback arrives in time.
        // It is not the device status 9, which convertToAbstractStatus maps to 5.
        final int[] result = {9};

        Bitmap bmpImage = BitmapUtil.byteArrayToBitmap(data, getLineWidth());

        m_printer.print(bmpImage, new IPrinter.IPinterListener() {
            @Override
            public void onSucc() {
                Log.d(TAG, "onSucc:");
                gotListenerResult[0] = true;
                result[0] = 0;
            }

            @Override
            public void onError(int errCode) {
                Log.d(TAG, "onError: " + errCode);
                gotListenerResult[0] = true;
                result[0] = convertToAbstractStatus(errCode);
            }
        });

        // Ожидаем результат печати.
        int localTimeout = getTimeout();
        Log.d(TAG, "localTimeout:" + localTimeout);
        // The callback may run on another thread, so print() sleeps in 50 ms steps until a
        // listener method sets the flag or the counter drops below zero.
        while ((gotListenerResult[0] == false) && (localTimeout >= 0) ) {
            localTimeout -= 50;
            try {
                Thread.sleep(50);
                Log.d(TAG, "localTimeout:" + localTimeout);
            } catch (InterruptedException e) { }
        }

        return result[0];
    }

    @Override
    public int feedPaper(int line_count, int feed_interline) {
        if (!m_opened)
            return 4;

        return 0;
    }

    @Override
    public int cutPaper() {
        if (!m_opened)
            return 4;

        try {
            // A failure here is logged by message only and mapped through its error code.
            m_printer.cutPaper(0);
        } catch (PrinterDevException e) {
            printException(e);
            return convertToAbstractStatus(e.getErrCode());
        }

        return 0;
    }

    private int convertToAbstractStatus(int nativeStatus) {

        Log.d(TAG, "convertToAbstractStatus( nativeStatus: " + nativeStatus + ")");
        m_lastVendorError = nativeStatus;

        // Positive device statuses and negative exception codes share this table. For example, 2
        // and -5 both give 1, 1 and -16 both give 8, and unknown values give -1.
        switch (nativeStatus) {
            case 0:
                return 0;
            case 1:
                return 8;
            case 2:
            case -5:
                return 1;
            case 8:
                return 3;
            case 9:
                return 5;
            case -6:
                return 7;
            case -16:
                return 8;
            case -2:
                return 2;
            case 4:
                return 6;
            default:
                return -1;
        }

    }
}
