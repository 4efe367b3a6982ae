// Stand-in for the PAX DAL communication error; not the vendor's code.
package com.pax.dal.exceptions;

public class CommException extends Exception {
    public CommException(String message) {
        super(message);
    }
}
