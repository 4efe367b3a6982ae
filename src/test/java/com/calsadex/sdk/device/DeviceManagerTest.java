/*
 * Drives the DeviceManager singleton against a DeviceManagerService object served to the
 * Robolectric application. Each test creates the manager and starts it with a listener that
 * records service events. The connection comes once the main looper runs, and the singleton is
 * destroyed after each test. Events seen here are 0 on connect, 1 on disconnect and 2 for a server
 * version newer than the SDK. Device getters depend on connection state, supported types and
 * permissions.
 */
package com.calsadex.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import com.calsadex.sdk.device.printer.Printer;
import com.calsadex.sdk.device.server.DeviceManagerService;
import com.calsadex.sdk.device.server.PrinterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DeviceManager as an app holds it, bound to the device-manager service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private Application app;
    private DeviceManagerService service;
    /**
     * Service events in arrival order. Device events are ignored.
     */
    private final List<Integer> events = new ArrayList<>();
    private final DeviceManager.DeviceManagerListener listener = new DeviceManager.DeviceManagerListener() {
        public int serviceEventNotify(int event) {
            events.add(event);
            return 0;
        }

        public int deviceEventNotify(Device device, int event) {
            return 0;
        }
    };

    /**
     * A fresh service for each test, served before any DeviceManager is created, so start() binds
     * to it.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = new DeviceManagerService();
        StandInDeviceManager.serve(app, service);
    }

    /**
     * destroy clears the singleton, so the next test's createInstance starts over.
     */
    @After
    public void tearDown() {
        DeviceManager.destroy();
    }

    private DeviceManager start() {
        DeviceManager dm = DeviceManager.createInstance(app);
        assertEquals(0, dm.start(listener));
        // start returns before the connection callback runs. Idling the main looper delivers it
        // and fires event 0.
        shadowOf(Looper.getMainLooper()).idle();
        return dm;
    }

    @Test
    public void lifecycle() {
        DeviceManager dm = start();
        assertSame(dm, DeviceManager.getInstance());
        assertEquals(Arrays.asList(0), events);
        assertTrue(dm.isDeviceManagerConnetcted());
        assertEquals(1, service.clients.size());

        // The app's manifest asks for the printer permission.
        Printer printer = dm.getPrinter();
        // Devices are cached: a second getPrinter returns the same object.
        assertSame(printer, dm.getPrinter());
        assertEquals(0, printer.open());
        assertTrue(((PrinterService) service.devices.get(Device.TYPE_PRINTER)).opened);
        Device cardReader = dm.getDeviceByType(Device.TYPE_CARDREADER)[0];

        // The service goes away: event 1, and the cached devices are dropped.
        // The manager's connection is the last bound (MainApplication binds its PIOT manager first).
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        ServiceConnection connection = bound.get(bound.size() - 1);
        connection.onServiceDisconnected(StandInDeviceManager.SERVER);
        assertEquals(Arrays.asList(0, 1), events);
        assertFalse(dm.isDeviceManagerConnetcted());
        // After the disconnect the cache is empty, and getPrinter returns null rather than the old
        // object.
        assertNull(dm.getPrinter());
        connection.onServiceConnected(StandInDeviceManager.SERVER, service);
        assertEquals(Arrays.asList(0, 1, 0), events);
        Printer again = dm.getPrinter();
        assertNotNull(again);
        // Reconnecting builds new device objects, so neither the earlier printer nor the earlier
        // card reader is reused.
        assertNotSame(printer, again);
        assertNotSame(cardReader, dm.getDeviceByType(Device.TYPE_CARDREADER)[0]);

        // stop removes the client from the service and unbinds the connection. destroy then leaves
        // getInstance null.
        dm.stop();
        assertTrue(service.clients.isEmpty());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        DeviceManager.destroy();
        assertNull(DeviceManager.getInstance());
    }

    /** Each part of the version must not exceed the SDK's (4.0.10), else event 2. */
    @Test
    public void newerServerVersionIsIncompatible() {
        // The third part, 11, exceeds the SDK's 10, so only event 2 arrives and event 0 never
        // comes.
        service.serverVersion = "4.0.11";
        start();
        assertEquals(Arrays.asList(2), events);
    }

    /**
     * Null before start, for a type the service does not support or out of range; a supported
     * type without permission throws SecurityException unless setPermEnable lists it.
     */
    @Test
    public void getDeviceByTypeChecksSupportThenPermission() {
        DeviceManager dm = DeviceManager.createInstance(app);
        // Before start there is no device, so even the printer is null.
        assertNull(dm.getDeviceByType(Device.TYPE_PRINTER));
        // Without a service the supported types are those of the model.
        ShadowBuild.setModel("KS8226");
        // With this model set and no service connected, getSupportedDevicesType answers from the
        // model: ten types.
        assertArrayEquals(new int[] {0, 1, 2, 3, 5, 9, 10, 11, 22, 24}, dm.getSupportedDevicesType());

        service.supportedTypes = new int[] {Device.TYPE_PRINTER, Device.TYPE_LED};
        start();
        // Once started, the list is the service's own.
        assertArrayEquals(service.supportedTypes, dm.getSupportedDevicesType());
        assertNull(dm.getDeviceByType(Device.TYPE_PINPAD));
        // TYPE__MAXIMUM is outside the type range and gives null, not an exception.
        assertNull(dm.getDeviceByType(Device.TYPE__MAXIMUM));
        try {
            dm.getDeviceByType(Device.TYPE_LED);
            fail("no permission");
        } catch (SecurityException expected) {
        }
        // Listing LED in setPermEnable lifts the permission check, so getLed returns a device.
        dm.setPermEnable(new int[] {Device.TYPE_LED});
        assertNotNull(dm.getLed());
    }
}
