/*
 * Drives a USB thermal printer object that the private constructor creates once with the
 * application context, and exposes it as a single instance through a holder class. open stops,
 * starts and resets the device, then zeroes the left indent and line spacing. Every other
 * operation returns 4 until open has succeeded. Vendor exceptions become codes through
 * explainTelpoException, and polled states through getStatus's table. print sends raw dot rows,
 * and start calls printString.
 */
package ru.galtelio.droidcashcore.hal.printer;

import android.util.Log;

import com.telpo.tps550.api.DeviceNotOpenException;
import com.telpo.tps550.api.TelpoException;
import com.telpo.tps550.api.printer.NoPaperException;
import com.telpo.tps550.api.printer.OverHeatException;
import com.telpo.tps550.api.printer.UsbThermalPrinter;

import ru.galtelio.droidcashcore.MainApplication;

public class TelpoAbstractPrinter extends AbstractPrinterWrapper {

    private final static int PRINTER_LINE_WIDTH = 384;

    private UsbThermalPrinter mUsbThermalPrinter = null;
    private static MainApplication mainApplication =MainApplication.getMainApplication();

    /**
     * Runs only once, when getInstance first loads the holder class.
     */
    private TelpoAbstractPrinter() {
        mUsbThermalPrinter = new UsbThermalPrinter(mainApplication);
        m_lineWidth=PRINTER_LINE_WIDTH;
    }
    // Static singleton holder
    public static AbstractPrinterWrapper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    private static class SingletonHolder {
        public static final TelpoAbstractPrinter HOLDER_INSTANCE = new TelpoAbstractPrinter();
    }

    @Override
    public int open() {
        if (m_opened)
            return 0;
        // stop() first, so a closed printer is started afresh.
        Log.d("TELPO","stop");
        mUsbThermalPrinter.stop();
        try {
            Log.d("TELPO","start");
            // m_opened is set only after all five calls succeed, so an exception leaves it false
            // and the next open repeats the whole sequence from stop.
            mUsbThermalPrinter.start(1);
            Log.d("TELPO","reset");
            mUsbThermalPrinter.reset();
            Log.d("TELPO","setLeftIndent(0)");
            mUsbThermalPrinter.setLeftIndent(0);
            Log.d("TELPO","setLineSpace(0)");
            mUsbThermalPrinter.setLineSpace(0);
            m_opened = true;
            return 0;
        } catch (TelpoException e) {
            e.printStackTrace();
            return explainTelpoException(e);
        }
    }

    @Override
    public int getStatus() {
        if (!m_opened)
            return 4;
        try {
            Log.d("TELPO","checkStatus");
            int status=mUsbThermalPrinter.checkStatus();
            Log.d("TELPO GET_STATUS",Integer.toString(status));
            m_lastVendorError=status;
            switch(status) {
                case 0:
                    return 0;
                case 1:
                case 16:
                    return 1;
                case 2:
                    return 3;
                case 3:
                    return 2;
                default:
                    return -1;
            }
        } catch (TelpoException e) {
            e.printStackTrace();
            return explainTelpoException(e);
        }
    }

    @Override
    public int close() {
        if (!m_opened)
            return 4;
        m_opened=false;
        Log.d("TELPO","stop");
        mUsbThermalPrinter.stop();
        return 0;
    }

    /**
     * The instanceof checks run in order: NoPaperException gives 1, OverHeatException 3 and
     * DeviceNotOpenException 4. Any other exception is logged with its message and description and
     * gives -1, so an exception and a polled status can produce the same code.
     */
    static int explainTelpoException(TelpoException e) {
        Log.d("TELPO EXCEPTION",e.getClass().toString());
        if (e instanceof NoPaperException) {
            Log.d("TELPO EXCEPTION","NO_PAPER");
            return 1;
        }
        if (e instanceof OverHeatException) {
            Log.d("TELPO EXCEPTION","OVERHEAT");
            return 3;
        }
        if (e instanceof DeviceNotOpenException) {
            return 4;
        }
        Log.e("TELPO EXCEPTION","message: " +e.getMessage());
        Log.e("TELPO EXCEPTION","description: " +e.getDescription());
        e.printStackTrace();
        return -1;
    }

    @Override
    public int start() {
        if (!m_opened)
            return 4;
        try {
            Log.d("TELPO","printString");
            mUsbThermalPrinter.printString();
            return 0;
        } catch (TelpoException e) {
            e.printStackTrace();
            return explainTelpoException(e);
        }
    }

    @Override
    public int print(byte[] bytes) {
        if (!m_opened)
            return 4;
        try {
            // At one bit per dot, 384 / 8 = 48 bytes per row, so 4800 bytes gives 100 lines. The
            // integer division leaves a partial last row out of the count.
            int widthBytes=getLineWidth()/8;
            int lines=bytes.length/widthBytes;
            Log.d("TELPO",String.format("printLogoRaw image:%d %d %d",bytes.length,getLineWidth(),lines));
            mUsbThermalPrinter.printLogoRaw(bytes,getLineWidth(),lines);
            return 0;
        } catch (TelpoException e) {
            e.printStackTrace();
            return explainTelpoException(e);
        }

    }

    @Override
    public int feedPaper(int line, int mmPerLine) {
        if (!m_opened)
            return 4;
        try {
            Log.d("TELPO","walkPaper");
            // The distance is the product of the two arguments: 3 lines at 8 passes 24 to
            // walkPaper.
            mUsbThermalPrinter.walkPaper(line*mmPerLine);
            return 0;
        } catch (TelpoException e) {
            e.printStackTrace();
            return explainTelpoException(e);
        }
    }

    @Override
    public int cutPaper() {
        if (!m_opened)
            return 4;
        try {
            Log.d("TELPO","paperCut");
            mUsbThermalPrinter.paperCut();
            return 0;
        } catch (TelpoException e) {
            e.printStackTrace();
            return explainTelpoException(e);
        }
    }
}
