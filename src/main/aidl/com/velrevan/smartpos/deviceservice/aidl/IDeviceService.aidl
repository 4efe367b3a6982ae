package com.velrevan.smartpos.deviceservice.aidl;

import com.velrevan.smartpos.deviceservice.aidl.IPrinter;
import com.velrevan.smartpos.deviceservice.aidl.IUsbToken;

interface IDeviceService {
    IPrinter getPrinter();
    IUsbToken getUsbToken();
}
