// Stand-in for the Telpo SDK's "no paper" error; not the vendor's code.
package com.telpo.tps550.api.printer;

import com.telpo.tps550.api.TelpoException;

public class NoPaperException extends TelpoException {
    public NoPaperException() {
        super("no paper");
    }
}
