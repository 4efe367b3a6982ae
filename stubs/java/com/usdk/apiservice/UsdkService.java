// Stand-in for the APOS A8 (usdk) device service, as bound by DeviceHelper: hands out one
// printer (UsdkPrinter); not the vendor's code.
package com.usdk.apiservice;

import android.os.IBinder;

import com.usdk.apiservice.aidl.UDeviceService;

public class UsdkService extends UDeviceService.Stub {

    private final UsdkPrinter printer = new UsdkPrinter();

    @Override
    public IBinder getPrinter() {
        return printer;
    }
}
