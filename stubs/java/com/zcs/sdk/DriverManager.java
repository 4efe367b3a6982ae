// Stand-in for the BlessX (ZCS) SDK driver manager; not the vendor's code.
package com.zcs.sdk;

public class DriverManager {

    private static final DriverManager instance = new DriverManager();

    private final Printer printer = new Printer();
    private final Sys sys = new Sys();

    public static DriverManager getInstance() {
        return instance;
    }

    public Printer getPrinter() {
        return printer;
    }

    public Sys getBaseSysDevice() {
        return sys;
    }
}
