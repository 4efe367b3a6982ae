/*
 * Placeholder backend whose every operation returns FNWrapper.FN_UNKNOWN_DEVICE, so callers get
 * that code instead of a device result and no I/O happens.
 */
package ru.galtelio.droidcashcore.hal.fn;

import ru.galtelio.droidcashcore.hal.FNWrapper;

public class StubFN extends AbstractFN {
    @Override
    public int open() {
        return FNWrapper.FN_UNKNOWN_DEVICE;
    }

    @Override
    public int close() {
        return FNWrapper.FN_UNKNOWN_DEVICE;
    }

    @Override
    public int read(byte[] buffer) {
        return FNWrapper.FN_UNKNOWN_DEVICE;
    }

    @Override
    public int write(byte[] buffer) { return FNWrapper.FN_UNKNOWN_DEVICE; }
}
