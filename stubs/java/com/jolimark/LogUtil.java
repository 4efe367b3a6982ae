// Stand-in for the Jolimark SDK log switch; not the vendor's code.
package com.jolimark;

public class LogUtil {
    public static boolean debug = false;

    public static void setDebug(boolean on) {
        debug = on;
    }
}
