// Stand-in for the PAX DAL UART settings; not the vendor's code.
package com.pax.dal.entity;

public class UartParam {
    private EUartPort port;
    private String attr;

    public void setPort(EUartPort port) {
        this.port = port;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public EUartPort getPort() {
        return port;
    }

    public String getAttr() {
        return attr;
    }
}
