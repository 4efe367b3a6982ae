// Stand-in for the NexGo device engine: hands out its printer; not the vendor's code.
package com.nexgo.oaf.apiv3;

import com.nexgo.oaf.apiv3.device.printer.Printer;

public class DeviceEngine {

    private final Printer printer = new Printer();

    public Printer getPrinter() {
        return printer;
    }
}
