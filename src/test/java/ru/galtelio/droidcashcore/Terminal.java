/*
 * Makes Robolectric run MainApplication as on a given terminal product. It sets Build.PRODUCT
 * (and, for KS8223, the model), maps the service binds that product's code makes to local binder
 * objects, then creates and starts MainApplication on the host's base context. The PIOT binder in
 * piot is served for every product. For KS8223 the DeviceManagerService is kept in deviceManager
 * so tests can inspect it. Products other than the three named get only the PIOT binding.
 */
package ru.galtelio.droidcashcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.calsadex.sdk.device.server.DeviceManagerService;
import com.usdk.apiservice.UsdkService;
import com.velrevan.smartpos.deviceservice.DeviceService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import ru.esp.tspiot.PiotManagerStandIn;

/**
 * The host's part of running the app on a terminal model here: sets Build.PRODUCT, makes the
 * binds of that model reach its stand-ins from stubs/, and creates the application.
 */
final class Terminal {
    /**
     * Static and shared by every start in the same test process, so its events accumulate across
     * starts.
     */
    static final PiotManagerStandIn piot = new PiotManagerStandIn();
    /**
     * Assigned only by a KS8223 start; other starts leave the previous value in place.
     */
    static DeviceManagerService deviceManager;

    private static void serve(Intent intent, String service, IBinder binder) {
        // The package comes from the explicit component when one is set, otherwise from
        // setPackage; the service's ComponentName is built from it.
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(pkg, service), binder);
        // Also installs the package in the shadow package manager, so the package manager reports
        // it as present.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static MainApplication start(String product) throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        ShadowBuild.setProduct(product);
        // as on Android, an unbind is not followed by onServiceDisconnected
        shadowOf(host).setUnbindServiceCallsOnServiceDisconnected(false);
        serve(new Intent("ru.obnevio.tspiot.action.ACTION_PIOT_MANAGER").setPackage("ru.esp.tspiot"),
                "ru.esp.tspiot.PiotManagerService", piot);
        if (product.equals("KS8223")) {
            ShadowBuild.setModel(product);
            ComponentName server = new ComponentName("com.calsadex.sdk.device.server",
                    "com.calsadex.sdk.device.server.DeviceManagerService");
            deviceManager = new DeviceManagerService();
            serve(new Intent().setComponent(server), server.getClassName(), deviceManager);
        } else if (product.equals("APOS A8")) {
            serve(new Intent("com.usdk.apiservice").setPackage("com.usdk.apiservice"), "UsdkService", new UsdkService());
        } else if (product.equals("D1")) {
            serve(new Intent("com.velrevan.smartpos.device_service").setPackage("com.velrevan.smartpos.deviceservice"),
                    "DeviceService", new DeviceService());
        }
        // newApplication attaches the host's base context; onCreate is then called directly, and
        // idling delivers the binds it started before the app is returned.
        MainApplication app = (MainApplication) Instrumentation.newApplication(MainApplication.class, host.getBaseContext());
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
