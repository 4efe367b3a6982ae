// Stand-in for the APOS A8 (usdk) device service interface: only the calls DeviceHelper makes; not the vendor's code.
package com.usdk.apiservice.aidl;

interface UDeviceService {
    IBinder getPrinter();
    IBinder getFiscalPort();
}
