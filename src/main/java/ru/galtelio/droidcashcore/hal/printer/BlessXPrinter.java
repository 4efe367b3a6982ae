/*
 * Singleton printer backend over the zcs SDK: construction initializes the SDK, powering it on
 * first if needed, fetches the printer and sets a 3 s timeout. open only marks the printer usable
 * when one was obtained; after that, print converts the packed bitmap to a centered image, starts
 * printing and polls the printer status until it reads 0 or the timeout passes. Vendor codes are
 * mapped through convertToAbstractStatus, and every call other than open returns 4 while not open.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.graphics.Bitmap;
import android.text.Layout;
import android.util.Log;

import com.zcs.sdk.DriverManager;
import com.zcs.sdk.Printer;
import com.zcs.sdk.Sys;

import ru.galtelio.droidcashcore.util.BitmapUtil;

public class BlessXPrinter extends AbstractPrinterWrapper {

    private static final String TAG = "BLESSX";

    /**
     * Null when SDK setup threw in the constructor; open() checks it.
     */
    Printer m_printer = null;

    /**
     * Exceptions during SDK setup are only logged, so construction always completes; without a
     * printer open() then returns -1.
     */
    private BlessXPrinter() {
        Log.d(TAG, "BlessXPrinter ctor");
        try {
            initSdk();
            m_printer = DriverManager.getInstance().getPrinter();
            setTimeout(3 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AbstractPrinterWrapper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    @Override
    public int open() {
        if (m_printer == null) return -1;
        m_opened = true;
        // Each open clears the last vendor code.
        m_lastVendorError = 0;
        return 0;
    }

    @Override
    public int getStatus() {
        if (!m_opened) return 4;

        int res = m_printer.getPrinterStatus();
        return  convertToAbstractStatus(res);
    }

    @Override
    public int setTimeout(int timeout) {
        setMTimeout(timeout);
        return 0;
    }

    @Override
    public int close() {
        if (!m_opened) return 4;
        m_opened = false;
        return 0;
    }

    @Override
    public int print(byte[] monochromeBitMap) {
        if (!m_opened) return 4;

        // здесь всё гораздо проще
        Bitmap bitmapToPrint = BitmapUtil.byteArrayToBitmap(monochromeBitMap, getLineWidth());
        // дадим печатать изображение
        m_printer.setPrintAppendBitmap(bitmapToPrint, Layout.Alignment.ALIGN_CENTER);
        int res = m_printer.setPrintStart(); // печатаем

        // запуск не удался - сразу возвращаем статус
        if (res != 0) return convertToAbstractStatus(res);

        // подождём, пока печатает
        res = m_printer.getPrinterStatus();
        int localTimeout = getTimeout();
        Log.d(TAG, "localTimeout:" + localTimeout + "printStatus:" + res);
        // Polls every 50 ms; with the 3000 ms default the budget allows 61 sleeps, about 3050 ms,
        // and a still non-zero status is mapped and returned.
        while (res != 0 && localTimeout >= 0) {
            localTimeout -= 50;
            try {
                Thread.sleep(50);
                // An interrupted sleep skips this refresh but still uses up 50 ms of the budget.
                res = m_printer.getPrinterStatus();
                Log.d(TAG, "localTimeout:" + localTimeout + "printStatus:" + res);
            } catch (InterruptedException e) {
                // failed to sleep
            }
        }
        return convertToAbstractStatus(res);
    }

    @Override
    public int feedPaper(int unit, int value) {
        // не открыто - ошибка
        if (!m_opened) return 4;
        // подача бумаги здесь ничего не делает

        return 0;
    }

    @Override
    public int cutPaper() {
        // не открыто - ошибка
        if (!m_opened) return 4;

        // The cutter result goes through the same mapping, so 0 means success.
        int res = m_printer.openPrnCutter((byte)1);

        return convertToAbstractStatus(res);
    }

    private void initSdk() {
        Sys sdk = DriverManager.getInstance().getBaseSysDevice();
        // A non-zero result from this first init triggers power-on and a one-second pause.
        int status = sdk.sdkInit();
        if (status != 0){
            sdk.sysPowerOn(); // 上电
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs on every construction, also after a successful first init.
        sdk.sdkInit(); // SDK 初始化
    }

    private int convertToAbstractStatus(int vendorStatus) {
        Log.d(TAG, "convertToAbstractStatus( nativeStatus: " + vendorStatus +  ")");
        // The raw code is stored before mapping; unlisted non-zero codes become -1, and -1404 and
        // -1003 share result 6.
        m_lastVendorError = vendorStatus;
        if (vendorStatus == 0) return 0;
        int result = -1;
        switch (vendorStatus) {
            case -1404: result = 6; break;
            case -1403: result = 1; break;
            case -1405: result = 3; break;
            case -1406: result = 8; break;
            case -1003: result = 6; break;
        }

        return result;
    }

    private static class SingletonHolder {
        static final BlessXPrinter HOLDER_INSTANCE = new BlessXPrinter();
    }
}
