// Stand-in for a PAX DAL UART (the IComm that createUartComm makes): keeps the settings it was
// made with, carries bytes to and from the fiscal storage wired to it while connected, and
// reports the line fault a test sets as CommException; not the vendor's code.
package com.pax.neptunelite.api;

import com.pax.dal.IComm;
import com.pax.dal.entity.UartParam;
import com.pax.dal.exceptions.CommException;

import example.fn.FiscalStorage;

public class UartComm implements IComm {

    /** A line fault to report; set by a test. */
    public static String fault = null;

    public final UartParam param;
    public boolean connected = false;
    private final FiscalStorage fn;

    UartComm(UartParam param, FiscalStorage fn) {
        this.param = param;
        this.fn = fn;
    }

    private void check() throws CommException {
        if (fault != null)
            throw new CommException(fault);
        if (!connected)
            throw new CommException("not connected");
    }

    @Override
    public void connect() throws CommException {
        if (fault != null)
            throw new CommException(fault);
        connected = true;
    }

    /** Drops what waits unread on the line. */
    @Override
    public void reset() {
        fn.read(Integer.MAX_VALUE);
    }

    @Override
    public void disconnect() throws CommException {
        check();
        connected = false;
    }

    @Override
    public byte[] recv(int len) throws CommException {
        check();
        return fn.read(len);
    }

    @Override
    public void send(byte[] data) throws CommException {
        check();
        fn.write(data);
    }
}
