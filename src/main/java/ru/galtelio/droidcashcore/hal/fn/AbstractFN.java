/*
 * Device contract: open, close, raw byte read and write, each returning an int.
 */
package ru.galtelio.droidcashcore.hal.fn;

public abstract class AbstractFN {

    public abstract int open();

    public abstract int close();

    public abstract int read(byte[] buffer);

    public abstract int write(byte[] buffer);
}
