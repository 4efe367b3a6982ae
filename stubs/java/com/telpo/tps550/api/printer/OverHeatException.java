// Stand-in for the Telpo SDK's "overheat" error; not the vendor's code.
package com.telpo.tps550.api.printer;

import com.telpo.tps550.api.TelpoException;

public class OverHeatException extends TelpoException {
    public OverHeatException() {
        super("overheat");
    }
}
