// Stand-in for the Telpo SDK's "device not open" error; not the vendor's code.
package com.telpo.tps550.api;

public class DeviceNotOpenException extends TelpoException {
    public DeviceNotOpenException() {
        super("device not open");
    }
}
