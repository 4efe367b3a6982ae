// Stand-in for the Velrevan device service (action com.velrevan.smartpos.device_service, package
// com.velrevan.smartpos.deviceservice): hands out one printer (PrinterDevice) and one USB token
// (UsbTokenDevice); not the vendor's code.
package com.velrevan.smartpos.deviceservice;

import com.velrevan.smartpos.deviceservice.aidl.IDeviceService;
import com.velrevan.smartpos.deviceservice.aidl.IPrinter;
import com.velrevan.smartpos.deviceservice.aidl.IUsbToken;

public class DeviceService extends IDeviceService.Stub {

    private final PrinterDevice printer = new PrinterDevice();
    private final UsbTokenDevice usbToken = new UsbTokenDevice();

    @Override
    public IPrinter getPrinter() {
        return printer;
    }

    @Override
    public IUsbToken getUsbToken() {
        return usbToken;
    }
}
