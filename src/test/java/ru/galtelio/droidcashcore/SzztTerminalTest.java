/*
 * Starts MainApplication as on a KS8223 product through Terminal.start, then checks two things:
 * the DeviceManager wrapper's connect, reconnect and shutdown, and the SzztAbstractPrinter driver
 * reached through PrinterWrapper. setUp registers a local broadcast receiver before starting the
 * app, so the connect broadcast sent during start is recorded. tearDown destroys the DeviceManager
 * singleton so each test builds its own. The asserts inspect the DeviceManagerService kept in
 * Terminal.deviceManager: its clients and its printer device's records.
 */
package ru.galtelio.droidcashcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.calsadex.sdk.device.Device;
import com.calsadex.sdk.device.DeviceManager;
import com.calsadex.sdk.device.impl.DeviceManagerImpl;
import com.calsadex.sdk.device.printer.Printer;
import com.calsadex.sdk.device.server.DeviceManagerService;
import com.calsadex.sdk.device.server.PrinterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.galtelio.droidcashcore.hal.Devices;
import ru.galtelio.droidcashcore.hal.PrinterWrapper;
import ru.galtelio.droidcashcore.hal.printer.SzztAbstractPrinter;

/** The app on an SZZT terminal (KS8223), whose device-manager service is the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the host's own; Terminal creates MainApplication
public class SzztTerminalTest {
    /**
     * Equal to the component Terminal serves for KS8223; passed to onServiceDisconnected to stand
     * for the lost service.
     */
    static final ComponentName SERVER = new ComponentName("com.calsadex.sdk.device.server",
            "com.calsadex.sdk.device.server.DeviceManagerService");
    /**
     * The two actions the receiver records, kept in arrival order in broadcasts.
     */
    static final String CONNECTED = "DEVICEMANAGER_SERVICE_CONNECTED";
    static final String DISCONNECTED = "DEVICEMANAGER_SERVICE_DISCONNECTED";

    private MainApplication app;
    private DeviceManagerService service;
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        IntentFilter filter = new IntentFilter(CONNECTED);
        filter.addAction(DISCONNECTED);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        // Registration comes first: the connect broadcast goes out while start idles the looper.
        app = Terminal.start("KS8223");
        service = Terminal.deviceManager;
    }

    @After
    public void tearDown() {
        // The next test's start must find no DeviceManager left over from this one, as the null
        // check after onTerminate also expects.
        DeviceManager.destroy();
    }

    @Test
    public void appWrapperConnectsRestartsAndStops() {
        DeviceManager dm = app.getDeviceManager();
        assertTrue(dm.isDeviceManagerConnetcted());
        assertEquals(Arrays.asList(CONNECTED), broadcasts);

        ServiceConnection connection = null;
        // Picks the connection whose class is nested in DeviceManagerImpl; with several matches
        // the last wins, and with none connection stays null and the call below throws, failing
        // the test.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            if (c.getClass().getEnclosingClass() == DeviceManagerImpl.class) {
                connection = c;
            }
        }
        // Terminal disabled disconnect-on-unbind, so this call is the only way the wrapper learns
        // of a lost service.
        connection.onServiceDisconnected(SERVER);
        shadowOf(Looper.getMainLooper()).idle();
        // One disconnect then, after idling, one reconnect: the list grows from one entry to
        // three.
        assertEquals(Arrays.asList(CONNECTED, DISCONNECTED, CONNECTED), broadcasts);
        assertTrue(dm.isDeviceManagerConnetcted());

        // Termination must both clear the singleton and leave the service with no bound clients.
        app.onTerminate();
        assertNull(DeviceManager.getInstance());
        assertTrue(service.clients.isEmpty());
    }

    @Test
    public void szztPrinting() {
        // The driver's statics outlive the application of an earlier test.
        ReflectionHelpers.setStaticField(SzztAbstractPrinter.class, "mainApplication", app);
        // With mPrinter cleared, the driver takes its printer from this test's service instead of
        // keeping an earlier one.
        ReflectionHelpers.setStaticField(SzztAbstractPrinter.class, "mPrinter", null);
        // The service's printer device records calls as strings in printed, images in images, and
        // pending commands in queue; its status field is settable.
        PrinterService printer = (PrinterService) service.devices.get(Device.TYPE_PRINTER);
        PrinterWrapper.init(Devices.DEV_SZZT);
        assertEquals(0, PrinterWrapper.open());
        // 384 / 8 * 2 = 96 bytes: two rows of 48 bytes, recorded as a single "img".
        assertEquals(0, PrinterWrapper.print(new byte[384 / 8 * 2]));
        assertEquals(0, PrinterWrapper.feedPaper(3, 0));
        assertEquals(0, PrinterWrapper.cutPaper());
        // feedPaper(3, 0) is recorded with its arguments reversed, as "feed 0 3".
        assertEquals(Arrays.asList("img", "feed 0 3", "cut"), printer.printed);
        assertEquals(1, printer.images.size());

        // Out of paper: the cut stays queued and start ends on the status poll with 1 (no paper).
        printer.status = Printer.STATUS_NO_PAPER;
        // The cut returns 1 and stays in queue.
        assertEquals(1, PrinterWrapper.cutPaper());
        assertEquals(Arrays.asList("cut"), printer.queue);
    }
}
