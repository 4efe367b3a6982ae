// Stand-in for the NexGo SDK entry point (APIProxy); not the vendor's code.
package com.nexgo.oaf.apiv3;

import android.content.Context;

public class APIProxy {

    public static DeviceEngine getDeviceEngine(Context context) {
        return new DeviceEngine();
    }
}
