// Stand-in for the Velrevan device service's USB token (the fiscal storage's slot): powers up
// and down (power-up fails while a test says so), and while powered passes each exchange's bytes
// to the fiscal storage and returns its reply in recv; not the vendor's code.
package com.velrevan.smartpos.deviceservice;

import com.velrevan.smartpos.deviceservice.aidl.IUsbToken;

import example.fn.FiscalStorage;

public class UsbTokenDevice extends IUsbToken.Stub {

    /** Power-up fails while set; set by a test. */
    public static boolean powerUpFails = false;

    public boolean powered = false;
    private final FiscalStorage fn = new FiscalStorage();

    @Override
    public boolean powerUp() {
        powered = !powerUpFails;
        return powered;
    }

    @Override
    public boolean powerDown() {
        powered = false;
        return true;
    }

    @Override
    public boolean exchangeRAW(int timeoutMs, byte[] send, byte[] recv) {
        if (!powered)
            return false;
        fn.write(send);
        byte[] reply = fn.read(recv.length);
        System.arraycopy(reply, 0, recv, 0, reply.length);
        return reply.length > 0;
    }
}
