/*
 * Drives a USB receipt printer through the UsbPrinter library as a lazily created singleton.
 * Callers open() first. print() then turns the raw data into a bitmap at the fixed line width,
 * converts it to the library's image bytes and sends them. After a failed open or send, the
 * library's status is read and mapped to the shared integer codes by convertToAbstractStatus.
 * Cutting and feeding return 0 and do nothing.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.jolimark.Data_Bmp;
import com.jolimark.LogUtil;
import com.jolimark.UsbPrinter;
import com.jolimark.UsbStatus;

import ru.galtelio.droidcashcore.util.BitmapUtil;

public class JolimarkPrinter extends AbstractPrinterWrapper {

    private static final String TAG = "JolimarkPrinter";
    private static final int PRINTER_LINE_WIDTH = 576;

    private UsbPrinter mPrinter = null;

    private static class SingletonHolder{
        public static final JolimarkPrinter HOLDER_INSTANCE = new JolimarkPrinter();
    }

    public static AbstractPrinterWrapper getInstance() {
        return JolimarkPrinter.SingletonHolder.HOLDER_INSTANCE;
    }


    private JolimarkPrinter() {
        mPrinter = UsbPrinter.getInstance();
        m_lineWidth = PRINTER_LINE_WIDTH;

    }


    @Override
    public int open() {

        if (m_opened) {
            return 0;
        }

        LogUtil.setDebug(true); // logging on
        int result = 0;

        // A failed openUsb() is reported through the current device status rather than a fixed
        // code, so open() marks the wrapper opened only when that status maps to 0.
        if (!mPrinter.openUsb()) {
            result = getStatus();
        }

        Log.d(TAG, "open: " + result);

        if (result == 0)
            m_opened = true;

        return result;
    }

    @Override
    public int getStatus() {

        // Reads the device whether or not the wrapper is open, since no m_opened check is made
        // here.
        UsbStatus status = mPrinter.getPrinterStatus();

        Log.d(TAG, "getStatus(): " + status);

        return convertToAbstractStatus(status);
    }

    @Override
    public int close() {
        if (!m_opened)
            return 4;

        // The flag is cleared before the library call, so a close that fails still leaves the
        // wrapper closed while returning -1.
        m_opened = false;
        boolean closeState = mPrinter.close();
        Log.d(TAG, "close: " + (closeState ? 0 : -1));
        return (closeState ? 0 : -1);
    }

    @Override
    public int print(byte[] data) {
        if (!m_opened)
            return 4;

        Bitmap bitmap = BitmapUtil.byteArrayToBitmap(data, getLineWidth());
        // The bitmap is only an intermediate and is recycled straight after conversion; a null
        // conversion result makes print() return -1 without sending anything.
        byte[] imgData = Data_Bmp.convertImg(bitmap);
        bitmap.recycle();

        Log.d(TAG, "print: " + data.length + " bytes");

        int result = 0;
        if (imgData != null) {
            if (!mPrinter.sendUsbData(imgData)) {
                result = convertToAbstractStatus(mPrinter.getPrinterStatus());
            }
        } else {
            result = -1;
        }

        return result;
    }

    @Override
    public int openCashDrawer() {
        if (!m_opened)
            return 4;

        return (mPrinter.unLockCashBox() ? 0 : -1);
    }

    @Override
    public int openCover() {
        if (!m_opened)
            return 4;

        return (mPrinter.unLockCover() ? 0 : -1);
    }

    @Override
    public int cutPaper() {
        return 0;
    }

    @Override
    public int feedPaper(int line_count, int feed_interline) {
        return 0;
    }

    private int convertToAbstractStatus(UsbStatus status){
        int result = 0;

        if (status  == null) {
            result = -1;
            Log.e(TAG, "status == null");
        } else {
            Log.e(TAG, "status: " + "isNormal:" + (status.isNormal ? "true" : "false") +
                    "  isCoverOpen:" + (status.isCoverOpen ? "true" : "false") +
                    "  isNoPaper:" + (status.isNoPaper ? "true" : "false") +
                    "  isOverheat:" + (status.isOverheat ? "true" : "false"));
            // Checks run in a fixed order and the first matching flag wins: isNormal gives 0
            // whatever else is set, and a status with both isOverheat and isCoverOpen gives 3. A
            // non-null status with none of the four flags set falls through to 0.
            if (status.isNormal) {
                return 0;
            }
            if (status.isOverheat) {
                return 3;
            }
            if (status.isCoverOpen) {
                return 1;
            }
            if (status.isNoPaper) {
                return 1;
            }
        }
        return result;

    }
}
