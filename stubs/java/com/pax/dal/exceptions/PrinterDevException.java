// Stand-in for the PAX DAL printer error; not the vendor's code.
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    private final int errCode;
    private final String errMsg;

    public PrinterDevException(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
