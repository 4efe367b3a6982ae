// Stand-in for the Telpo SDK's checked exception; not the vendor's code.
package com.telpo.tps550.api;

public class TelpoException extends Exception {
    public TelpoException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
