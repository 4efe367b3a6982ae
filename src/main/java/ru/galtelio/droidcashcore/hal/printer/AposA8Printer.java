/*
 * Singleton printer backend over PrinterProxy with a fixed 384-dot line and a 2 s default timeout.
 * open waits for the proxy's service binding, then sets gray level 8 and zero line spacing; print
 * inverts the bitmap, wraps it with a 1bpp header and passes it to addImage. start then calls
 * startPrint and blocks until the listener reports finish or error, or the timeout runs out.
 * Vendor status codes go through convertToAbstractStatus, which also records the raw code.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.os.RemoteException;
import android.util.Log;

import com.usdk.apiservice.aidl.printer.OnPrintListener;

import java.io.ByteArrayOutputStream;

import ru.galtelio.droidcashcore.hal.vendor.apos_a8.DeviceHelper;
import ru.galtelio.droidcashcore.hal.vendor.apos_a8.PrinterProxy;
import ru.galtelio.droidcashcore.util.BitmapStream1bpp;

public class AposA8Printer extends AbstractPrinterWrapper {

    private static final String TAG = "AposA8Printer";
    private static final int PRINTER_LINE_WIDTH = 384;


    /**
     * Shared proxy from PrinterProxy.me(), used by every call here.
     */
    PrinterProxy m_printer = PrinterProxy.me();

    private AposA8Printer() {
        // ширина - всегда 384 бита (в байтах = w/8)
        m_lineWidth = PRINTER_LINE_WIDTH;
        // настроим 2с
        setMTimeout(2 * 1000);
    }

    public static AbstractPrinterWrapper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    @Override
    public int open() {
        try {
            // ждём привязки, но не дольше DeviceHelper.BIND_TIMEOUT
            long waited = 0;
            while (!m_printer.isServiceConnected()) {
                if (waited >= DeviceHelper.BIND_TIMEOUT) return -1;
                Thread.sleep(10);
                waited += 10;
            }
            // параметры инициации
            m_printer.setPrnGray(8);
            m_printer.setYSpace(0);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int getStatus() {
        try {
            int result = m_printer.getIntStatus();
            return convertToAbstractStatus(result);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int setTimeout(int timeout) {
        setMTimeout(timeout);
        return 0;
    }

    @Override
    public int close() {
        // Leaves the proxy untouched and always succeeds.
        return 0;
    }

    @Override
    public int print(byte[] bitMap) {
        // здесь снова разворот битов (в копии: вызывающий может передать тот же буфер ещё раз)
        bitMap = bitMap.clone();
        for (int i = 0; i < bitMap.length; i++) {
            bitMap[i] = (byte)~bitMap[i];
        }
        // но теперь по другому, в нём есть ещё и заголовок
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BitmapStream1bpp bitmapStream = new BitmapStream1bpp();
        // Height is the byte count divided by bytes per row; at 384 dots a row is 48 bytes, so a
        // 4800-byte bitmap gives 100 rows.
        bitmapStream.saveBitmap(outputStream, bitMap, m_lineWidth, bitMap.length / (m_lineWidth / 8));

        byte[] imageAndHeader = outputStream.toByteArray();

        // Only hands the image over; printing begins when start() calls startPrint.
        m_printer.addImage(1, imageAndHeader);
        return 0;
    }

    @Override
    public int start() {
        // One-element arrays let the anonymous listener set these results from its callbacks; 9
        // stays the result if no callback arrives before the timeout.
        final boolean[] gotListenerResult = {false};
        final int []resultPrint = {9};

        // если будет ошибка, то вместо непойми чего пытаться напечатать, будем ловить это событие
        OnPrintListener.Stub onPrintListener = new OnPrintListener.Stub() {
            @Override
            public void onFinish() throws RemoteException {
                gotListenerResult[0] = true;
                resultPrint[0] = 0;
            }

            // onError ends the wait too; start then returns -1.
            @Override
            public void onError(int errorCode) throws RemoteException {
                Log.e(TAG, m_printer.getErrorDescription(errorCode));
                resultPrint[0] = -1;
                gotListenerResult[0] = true;
            }
        };
        // ждём завершения печати от слушателя, но не дольше timeout
        m_printer.startPrint(onPrintListener);
        int localTimeout = getTimeout();
        // The budget drops by 50 before each sleep and the loop runs while it is non-negative, so
        // a 2000 ms timeout allows 41 sleeps, about 2050 ms.
        while (!gotListenerResult[0] && localTimeout >= 0) {
            localTimeout -= 50;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // failed to sleep
            }
        }
        return resultPrint[0];
    }

    @Override
    public int feedPaper(int unit, int count) {
        try {
            // count picks the feed kind: zero feeds by lines, any other value by pixels, and unit
            // is the amount in both cases.
            if (count == 0) m_printer.feedLine(unit);
            else m_printer.feedPix(unit);
            return 0;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    @Override
    public int cutPaper() {
        try {
            m_printer.autoCutPaper();
            return 0;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            return -1;
        }
    }

    private int convertToAbstractStatus(int vendorStatus) {
        // The raw code is kept in m_lastVendorError before mapping, on success too; codes missing
        // from the table map to -1.
        m_lastVendorError = vendorStatus;
        if (vendorStatus == 0) return 0;
        Log.e(TAG, "vendor error: " + vendorStatus);
        switch (vendorStatus) {
            case 225: return 5;
            case 238: return 7;
            case 240: return 1;
            case 242: return 6;
            case 243: return 3;
            case 244: return 1;
            case 245: return 2;
            case 247: return 8;
            case 251: return 6;
            case 40961: return 4;
        }
        return -1;
    }

    private static class SingletonHolder {
        static final AposA8Printer HOLDER_INSTANCE = new AposA8Printer();
    }
}
