package ru.galtelio.droidcashcore.hal.fn;

public class StubFN extends AbstractFN {
    /**
     * Every operation fails with the same fixed negative code.
     */
    @Override
    public int open() {
        return -42;
    }

    @Override
    public int close() {
        return -42;
    }

    @Override
    public int read(byte[] buffer) {
        return -42;
    }

    @Override
    public int write(byte[] buffer) { return -42; }
}
