// Stand-in for the APOS A8 (usdk) device service, as bound by DeviceHelper: hands out one
// printer (UsdkPrinter) and one fiscal storage port (UsdkFiscalPort); not the vendor's code.
package com.usdk.apiservice;

import android.os.IBinder;

import com.usdk.apiservice.aidl.UDeviceService;

public class UsdkService extends UDeviceService.Stub {

    private final UsdkPrinter printer = new UsdkPrinter();
    private final UsdkFiscalPort fiscalPort = new UsdkFiscalPort();

    @Override
    public IBinder getPrinter() {
        return printer;
    }

    @Override
    public IBinder getFiscalPort() {
        return fiscalPort;
    }
}
