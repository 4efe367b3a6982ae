package com.calsadex.sdk.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.calsadex.sdk.device.server.DeviceManagerService;

import org.robolectric.RuntimeEnvironment;

/** Test helper: DeviceManager as an app starts it, bound to the device-manager service stand-in. */
final class StandInServer {
    static final ComponentName SERVER = new ComponentName("com.calsadex.sdk.device.server",
            "com.calsadex.sdk.device.server.DeviceManagerService");

    /** Installs the server package, makes binding its service reach the stand-in, starts DeviceManager. */
    static DeviceManager start(DeviceManagerService service) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(SERVER), SERVER, service);
        PackageInfo server = new PackageInfo();
        server.packageName = SERVER.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(server);
        DeviceManager dm = DeviceManager.createInstance(app);
        dm.start(null);
        shadowOf(Looper.getMainLooper()).idle();
        return dm;
    }
}
