// Stand-in for the APOS A8 (usdk) fiscal storage port: while open, carries bytes to and from the
// fiscal storage wired to it; used while closed it throws IllegalStateException; not the vendor's
// code.
package com.usdk.apiservice;

import com.usdk.apiservice.aidl.fiscal.UFiscalPort;

import example.fn.FiscalStorage;

public class UsdkFiscalPort extends UFiscalPort.Stub {

    public boolean opened = false;
    private final FiscalStorage fn = new FiscalStorage();

    private void check() {
        if (!opened)
            throw new IllegalStateException("fiscal port not open");
    }

    @Override
    public void open() {
        opened = true;
    }

    @Override
    public void close() {
        opened = false;
    }

    @Override
    public byte[] read(int maxLen) {
        check();
        return fn.read(maxLen);
    }

    @Override
    public void write(byte[] data) {
        check();
        fn.write(data);
    }
}
