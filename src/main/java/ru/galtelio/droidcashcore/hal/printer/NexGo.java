/*
 * Adapts the terminal's built-in Printer, taken from the application's device engine, to the
 * shared wrapper. Printing takes two steps. Each print() call only appends a centred bitmap to the
 * vendor buffer. start() then launches the job and blocks until the vendor listener reports or the
 * timeout runs out. Every vendor return code passes through convertFromNexGoStatus, which also
 * records it in m_lastVendorError.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.nexgo.oaf.apiv3.device.printer.AlignEnum;
import com.nexgo.oaf.apiv3.device.printer.OnPrintListener;
import com.nexgo.oaf.apiv3.device.printer.Printer;

import ru.galtelio.droidcashcore.MainApplication;
import ru.galtelio.droidcashcore.util.BitmapUtil;

public class NexGo extends AbstractPrinterWrapper {

    /**
     * Resolved when the singleton is built on the first getInstance() call, so the application's
     * deviceEngine must already be set up by then.
     */
    private final Printer m_printer = MainApplication.getMainApplication().deviceEngine.getPrinter();

    private static class SingletonHolder{
        public static final NexGo HOLDER_INSTANCE = new NexGo();
    }

    public static AbstractPrinterWrapper getInstance() {
        return NexGo.SingletonHolder.HOLDER_INSTANCE;
    }


    NexGo(){

        m_lineWidth = 384;

    }

    @Override
    public int setTimeout(int timeout) {

        super.setMTimeout(timeout);
        return 0;
    }


    @Override
    public int open() {

        if (m_opened)
            return 0;

        int vendorResult = m_printer.initPrinter();

        if (vendorResult == 0) {
            m_opened = true;

            m_printer.setTypeface(Typeface.DEFAULT);
            m_printer.setLetterSpacing(0);
        }

        return convertFromNexGoStatus(vendorResult);
    }

    @Override
    public int getStatus() {

        if (!m_opened)
            return 4;

        int vendorResult = m_printer.getStatus();

        return convertFromNexGoStatus(vendorResult);
    }

    @Override
    public int close() {

        if (!m_opened)
            return 4;

        // Leaves m_opened set and releases nothing, so a later open() returns 0 at once without
        // calling initPrinter again.
        return 0;
    }

    @Override
    public int print(byte[] data) {

        if (!m_opened)
            return 4;

        Bitmap bitmap = BitmapUtil.byteArrayToBitmap(data, m_lineWidth);

        // добавить битмап для печати
        int vendorResult = m_printer.appendImage(bitmap, AlignEnum.CENTER);

        return convertFromNexGoStatus(vendorResult);
    }

    @Override
    public int start() {
        if (!m_opened)
            return 4;

        final boolean[] gotListenerResult = {false};
        final int[] result = {9}; // если значение = 9 - не смогли дождаться колбека от слушателя.

        int localTimeout = getTimeout();

        // запуск печати
        int vendorResult = m_printer.startPrint(false, new OnPrintListener() {
            @Override
            public void onPrintResult(int printResult) {
                gotListenerResult[0] = true;
                result[0] = convertFromNexGoStatus(printResult);
            }
        });

        // A start the vendor rejects returns its mapped code at once, without waiting for the
        // listener.
        if (vendorResult != 0)
            return convertFromNexGoStatus(vendorResult);

        // Ожидаем результат печати.
        while ((gotListenerResult[0] == false) && (localTimeout >= 0) ) {
            localTimeout -= 50;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }

        return result[0];
    }

    @Override
    public int feedPaper(int line_count, int feed_interline) {

        if (!m_opened)
            return 4;

        // feed_interline is not used; only line_count reaches the vendor call.
        m_printer.feedPaper(line_count);

        return 0;
    }

    @Override
    public int cutPaper() {
        if (!m_opened)
            return 4;

        m_printer.cutPaper();

        return 0;
    }

    private int convertFromNexGoStatus(int nexGoPrinterStatus){

        m_lastVendorError = nexGoPrinterStatus;

        // Example: -1005 maps to 1, both -1009 and -1004 map to 8, and any code not listed,
        // positive ones included, gives -1.
        if (nexGoPrinterStatus == 0)
            return 0;
        switch (nexGoPrinterStatus) {
            case -1009:
                return 8;
            case -1008:
                return 3;
            case -1007:
                return 6;
            case -1005:
                return 1;
            case -1004:
                return 8;
            case -1003:
                return 2;
        }

        return -1;
    }
}
