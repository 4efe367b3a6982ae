/*
 * Implements the wrapper without any device: open() and close() only flip m_opened, and every
 * other operation here returns 0 whether or not the wrapper is open. Like the device wrappers, its
 * single instance comes from a lazily loaded holder class.
 */
package ru.galtelio.droidcashcore.hal.printer;

public class StubPrinter extends AbstractPrinterWrapper {

    private static class SingletonHolder{
        public static final StubPrinter HOLDER_INSTANCE = new StubPrinter();
    }

    public static AbstractPrinterWrapper getInstance() {
        return StubPrinter.SingletonHolder.HOLDER_INSTANCE;
    }

    @Override
    public int getTimeout() {
        return super.getTimeout();
    }

    @Override
    public int open() {
        m_opened = true;
        return 0;
    }

    @Override
    public int close() {
        m_opened = false;
        return 0;
    }

    @Override
    public int cutPaper() {
        return 0;
    }

    @Override
    public int feedPaper(int line_count, int feed_interline) {
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int print(byte[] data) { return 0; }

}
