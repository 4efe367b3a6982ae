package ru.galtelio.droidcashcore.hal.printer;

/**
 * Base of the printer drivers. Results are abstract status codes: 0 OK, 1 no paper or cover open,
 * 2 buffer overflow, 3 overheat, 4 not opened, 5 low voltage, 6 hardware error, 7 paper jam,
 * 8 busy, 9 no answer before the timeout, -1 unknown error or unsupported call.
 */
public abstract class AbstractPrinterWrapper {

    protected boolean m_opened = false;

    /** Printable width in dots; the print data has m_lineWidth / 8 bytes a row. */
    protected int m_lineWidth = 384;

    /** The last raw code of the vendor SDK, kept by the drivers before they map it. */
    protected int m_lastVendorError = 0;

    private int m_timeout = 1000;

    public abstract int open();

    public abstract int close();

    public abstract int getStatus();

    public abstract int print(byte[] data);

    public abstract int feedPaper(int count, int value);

    public abstract int cutPaper();

    /** Drivers that print at once have nothing to start. */
    public int start() {
        return 0;
    }

    protected void setMTimeout(int ms) {
        m_timeout = ms;
    }

    /** Milliseconds a driver waits for the device to answer. */
    public int getTimeout() {
        return m_timeout;
    }

    /** Unsupported unless the driver waits for its device (it then stores the value). */
    public int setTimeout(int ms) {
        return -1;
    }

    public int getVendorStatus() {
        return m_lastVendorError;
    }

    public int getLineWidth() {
        return m_lineWidth;
    }

    /** The width is fixed unless the driver can change it. */
    public int setLineWidth(int lineWidth) {
        return -1;
    }

    public int openCashDrawer() {
        return -1;
    }

    public int openCover() {
        return -1;
    }
}
