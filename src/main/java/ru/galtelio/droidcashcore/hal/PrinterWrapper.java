package ru.galtelio.droidcashcore.hal;

import android.os.Build;
import android.util.Log;

import ru.galtelio.droidcashcore.hal.printer.AbstractPrinterWrapper;
import ru.galtelio.droidcashcore.hal.printer.AposA8Printer;
import ru.galtelio.droidcashcore.hal.printer.BitmapPrinter;
import ru.galtelio.droidcashcore.hal.printer.BlessXPrinter;
import ru.galtelio.droidcashcore.hal.printer.JolimarkPrinter;
import ru.galtelio.droidcashcore.hal.printer.NexGo;
import ru.galtelio.droidcashcore.hal.printer.PaxA930Printer;
import ru.galtelio.droidcashcore.hal.printer.StubPrinter;
import ru.galtelio.droidcashcore.hal.printer.SzztAbstractPrinter;
import ru.galtelio.droidcashcore.hal.printer.TelpoAbstractPrinter;
import ru.galtelio.droidcashcore.hal.printer.VelrevanPrinter;
import ru.galtelio.droidcashcore.hal.printer.ZonerichPrinter;

/**
 * Printer calls of the native core (and of the debug button). The core hands the device code
 * ({@link Devices}) to init(); until then, and for DEV_AUTOSELECT, the printer is chosen from
 * Build.PRODUCT. Every call returns what the driver returns.
 */
public class PrinterWrapper {

    private static final String TAG = "PrinterWrapper";

    private static AbstractPrinterWrapper m_printer = null;

    public static final int PRN_OK = 0;
    public static final int PRN_UNKNOWN_DEVICE = -42;

    private static void mLog(String s) {
        Log.d(TAG, s);
    }

    /**
     * The device code for a terminal model; products with no printer of their own get the bitmap
     * (electronic) printer.
     */
    private static int productDevice() {
        // Matching is exact, case-sensitive string comparison, as in MainApplication.
        switch (Build.PRODUCT) {
            case "KS8223":
                return Devices.DEV_SZZT;
            case "APOS A8":
                return Devices.DEV_APOS_A8;
            case "msm8909":
                return Devices.DEV_NEXGO;
            case "D1":
                return Devices.DEV_DTK;
            default:
                return Devices.DEV_BITMAP;
        }
    }

    /**
     * @return the driver of the code, or null for codes with no driver (SUNPHOR, CIONTEK, unknown)
     */
    private static AbstractPrinterWrapper driver(int device) {
        switch (device) {
            case Devices.DEV_AUTOSELECT:
                return driver(productDevice());
            case Devices.DEV_BITMAP:
                return BitmapPrinter.getInstance();
            case Devices.DEV_SZZT:
                return SzztAbstractPrinter.getInstance();
            case Devices.DEV_TELPO:
                return TelpoAbstractPrinter.getInstance();
            case Devices.DEV_JOLIMARK:
                return JolimarkPrinter.getInstance();
            case Devices.DEV_ZONERICH:
                return ZonerichPrinter.getInstance();
            case Devices.DEV_NEXGO:
                return NexGo.getInstance();
            case Devices.DEV_APOS_A8:
                return AposA8Printer.getInstance();
            case Devices.DEV_NULL:
                return StubPrinter.getInstance();
            case Devices.DEV_PAX_A930:
                return PaxA930Printer.getInstance();
            case Devices.DEV_BLESSX:
                return BlessXPrinter.getInstance();
            case Devices.DEV_DTK:
                return VelrevanPrinter.getInstance();
            default:
                return null;
        }
    }

    private static AbstractPrinterWrapper printer() {
        if (m_printer == null)
            m_printer = driver(Devices.DEV_AUTOSELECT);
        return m_printer;
    }

    /**
     * выбор принтера по коду устройства
     * @param device код из {@link Devices}
     * @return PRN_OK, или PRN_UNKNOWN_DEVICE для кода без драйвера (выбор не меняется)
     */
    public static int init(int device) {
        AbstractPrinterWrapper selected = driver(device);
        int rv = PRN_UNKNOWN_DEVICE;
        if (selected != null) {
            m_printer = selected;
            rv = PRN_OK;
        }

        mLog("init(" + device + ") -> " + rv);
        return rv;
    }

    public static int open() {
        int rv = printer().open();

        mLog("open() -> " + rv);
        return rv;
    }

    public static int close() {
        int rv = printer().close();

        mLog("close() -> " + rv);
        return rv;
    }

    public static int getStatus() {
        int rv = printer().getStatus();

        mLog("getStatus() -> " + rv);
        return rv;
    }

    /**
     * @param data растр, 1 бит на точку, getLineWidth()/8 байт на строку
     */
    public static int print(byte[] data) {
        int rv = printer().print(data);

        mLog("print(" + data.length + ") -> " + rv);
        return rv;
    }

    public static int feedPaper(int count, int value) {
        int rv = printer().feedPaper(count, value);

        mLog("feedPaper(" + count + ", " + value + ") -> " + rv);
        return rv;
    }

    public static int cutPaper() {
        int rv = printer().cutPaper();

        mLog("cutPaper() -> " + rv);
        return rv;
    }

    public static int start() {
        int rv = printer().start();

        mLog("start() -> " + rv);
        return rv;
    }

    public static int setTimeout(int ms) {
        int rv = printer().setTimeout(ms);

        mLog("setTimeout(" + ms + ") -> " + rv);
        return rv;
    }

    public static int getVendorStatus() {
        int rv = printer().getVendorStatus();

        mLog("getVendorStatus() -> " + rv);
        return rv;
    }

    public static int setLineWidth(int lineWidth) {
        int rv = printer().setLineWidth(lineWidth);

        mLog("setLineWidth(" + lineWidth + ") -> " + rv);
        return rv;
    }

    public static int getLineWidth() {
        int rv = printer().getLineWidth();

        mLog("getLineWidth() -> " + rv);
        return rv;
    }

    public static int openCashDrawer() {
        int rv = printer().openCashDrawer();

        mLog("openCashDrawer() -> " + rv);
        return rv;
    }

    public static int openCover() {
        int rv = printer().openCover();

        mLog("openCover() -> " + rv);
        return rv;
    }
}
