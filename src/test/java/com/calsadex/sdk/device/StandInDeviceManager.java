/*
 * Base for the device tests. Before each test it registers an in-process DeviceManagerService as
 * the bind target for the server component, then creates and starts the SDK's DeviceManager. It
 * runs the main looper so the connection callback arrives, and after each test it destroys the
 * DeviceManager singleton so the next test starts fresh. Subclasses use dm for app-side calls,
 * service for the server side, grant() to set permissions and device() to reach a device object.
 */
package com.calsadex.sdk.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.calsadex.sdk.device.server.DeviceManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Test helper: DeviceManager as an app holds it, started against the device-manager stand-in
 * (the server package is installed and binding its DeviceManagerService reaches the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class StandInDeviceManager {
    public static final ComponentName SERVER = new ComponentName("com.calsadex.sdk.device.server",
            "com.calsadex.sdk.device.server.DeviceManagerService");

    protected Application app;
    protected DeviceManagerService service;
    protected DeviceManager dm;

    @Before
    public void startDeviceManager() {
        app = RuntimeEnvironment.getApplication();
        service = new DeviceManagerService();
        serve(app, service);
        dm = DeviceManager.createInstance(app);
        // The listener accepts every event with 0; tests check results through dm and service
        // instead.
        dm.start(new DeviceManager.DeviceManagerListener() {
            public int serviceEventNotify(int event) {
                return 0;
            }

            public int deviceEventNotify(Device device, int event) {
                return 0;
            }
        });
        // onServiceConnected is delivered through the main looper, so dm is connected only after
        // this.
        idle();
    }

    /** The server package is installed and binding its DeviceManagerService reaches the stand-in. */
    public static void serve(Application app, DeviceManagerService service) {
        // An intent naming SERVER resolves to the given service object, which is handed back as
        // the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(SERVER), SERVER, service);
        PackageInfo server = new PackageInfo();
        server.packageName = SERVER.getPackageName();
        // The package is installed as well, so a lookup of the server package finds it.
        shadowOf(app.getPackageManager()).installPackage(server);
    }

    @After
    public void destroyDeviceManager() {
        // DeviceManager is held statically, and destroying it keeps one test's instance out of the
        // next.
        DeviceManager.destroy();
    }

    /** The app holds these permissions (names after "android.permission.") and no others. */
    protected void grant(String... names) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Both arrays are replaced, not extended, so each call drops any permissions granted
        // before.
        info.requestedPermissions = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            info.requestedPermissions[i] = "android.permission." + names[i];
        }
        info.requestedPermissionsFlags = new int[names.length];
        // Every listed permission is marked granted.
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
    }

    /** The stand-in device the service hands out for the type. */
    @SuppressWarnings("unchecked")
    protected <T> T device(int type) {
        // The cast is unchecked: a mismatched T fails with ClassCastException where the result is
        // assigned.
        return (T) service.devices.get(type);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
