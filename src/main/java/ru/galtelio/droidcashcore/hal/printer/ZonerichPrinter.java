/*
 * Drives a printer through ZQPrinterSDK connected on "USB0" and exposes one instance through a
 * holder class. Every operation returns 4 until open succeeds, and getStatus reports only that
 * open state. The SDK's non-zero results become -1, except in close, which returns the SDK code as
 * it is. print sets center alignment code 1 and sends a bitmap rebuilt from raw rows, while
 * feedPaper and cutPaper act at once.
 */
package ru.galtelio.droidcashcore.hal.printer;

import com.zqprintersdk.ZQPrinterSDK;

import ru.galtelio.droidcashcore.MainApplication;
import ru.galtelio.droidcashcore.util.BitmapUtil;

public class ZonerichPrinter extends AbstractPrinterWrapper {
    private final static int PRINTER_LINE_WIDTH = 384;

    // Static singleton holder
    public static AbstractPrinterWrapper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    private static class SingletonHolder {
        public static final AbstractPrinterWrapper HOLDER_INSTANCE = new ZonerichPrinter();
    }

    private final ZQPrinterSDK m_printer = new ZQPrinterSDK();

    @Override
    public int open() {
        if (m_opened)
            return 0;
        // A failed connect returns -1 without keeping the SDK code, and the flag stays false so
        // open can be retried.
        int ret = m_printer.Prn_Connect("USB0", MainApplication.getMainApplication());
        if (ret== 0) {
            m_opened= true;
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int getStatus() {
        if (!m_opened)
            return 4;
        // No device query happens here; an opened printer always reports 0.
        return 0;
    }

    @Override
    public int close() {
        if (!m_opened)
            return 4;
        int ret=m_printer.Prn_Disconnect();
        // The flag is cleared even when the disconnect fails.
        m_opened =false;
        return ret;
    }

    @Override
    public int print(byte[] bytes) {
        if (!m_opened)
            return 4;
        m_printer.Prn_SetAlignment(1);
        int widthBytes=getLineWidth()/8;
        // Rows are 384 / 8 = 48 bytes wide; 4800 bytes gives 100 rows for the bitmap.
        int lines=bytes.length/widthBytes;
        int ret=m_printer.Prn_PrintBitmap(BitmapUtil.byteArrayToBitmap(bytes,getLineWidth(),lines),0);
        if (ret== 0)
            return 0;
        else
            return -1;
    }

    @Override
    public int feedPaper(int line, int value) {
        if (!m_opened)
            return 4;
        int ret=m_printer.Prn_LineFeed(line);
        if (ret== 0)
            return 0;
        else
            return -1;
    }

    @Override
    public int cutPaper() {
        if (!m_opened)
            return 4;
        int ret= m_printer.Prn_CutPaper();
        if (ret== 0)
            return 0;
        else
            return -1;
    }

}
