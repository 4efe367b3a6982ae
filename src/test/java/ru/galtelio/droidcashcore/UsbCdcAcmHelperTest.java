/*
 * Checks how UsbCdcAcmHelper tracks the USB device with vendor id 0x0403 and product id 0x6030,
 * exposing the file descriptor of its opened connection through getFd and -1 when there is none.
 * The first test drives Robolectric's ShadowUsbManager with attach and detach broadcasts. It also
 * replaces UsbManager's internal service with a proxy that captures permission requests, so a
 * grant can be answered by sending the captured PendingIntent. The second test gives the helper a
 * context whose UsbManager grants permission but cannot open the device. Every broadcast is
 * followed by idling the main looper so the helper's receivers run before the asserts.
 */
package ru.galtelio.droidcashcore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.usb.IUsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsbCdcAcmHelperTest {

    /** The descriptor a connection that Robolectric's UsbManager opens reports. */
    private static final int FD = 0;

    /**
     * Only name, vendor id, product id and serial "1" vary; the device has no configurations or
     * interfaces.
     */
    private static UsbDevice device(String name, int vendorId, int productId) {
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, null, null, "1", new UsbConfiguration[0], null,
                false, false, false, false, false).build(IUsbSerialReader.Stub.asInterface(new Binder()));
    }

    /**
     * Puts the device in EXTRA_DEVICE, as the system does, and idles so receivers handle it before
     * returning.
     */
    private static void broadcast(String action, UsbDevice device) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 5: MainApplication follows the USB bridge (0403:6030) and gives the core its descriptor. */
    @Test
    public void bridgeDescriptorFollowsAttachDetachAndPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = app.getSystemService(UsbManager.class);
        ShadowUsbManager usbs = shadowOf(usb);
        // the system side of requestPermission: keeps the PendingIntent it is to answer
        List<PendingIntent> asked = new ArrayList<>();
        // Swaps UsbManager's private mService for a dynamic proxy whose calls all return null;
        // only requestDevicePermission is recorded.
        Field service = UsbManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(usb, Proxy.newProxyInstance(IUsbManager.class.getClassLoader(), new Class<?>[] {IUsbManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestDevicePermission"))
                        asked.add((PendingIntent) args[2]);
                    return null;
                }));
        UsbDevice bridge = device("/dev/bus/usb/001/002", 0x0403, 0x6030);
        UsbDevice other = device("/dev/bus/usb/001/003", 0x0403, 0x6001);

        // attached and permitted before anyone listened: updateFd finds the bridge, not another device
        usbs.addOrUpdateUsbDevice(other, true);
        // With only the 0x6001 device present, updateFd finds nothing to open.
        UsbCdcAcmHelper.updateFd();
        usbs.addOrUpdateUsbDevice(bridge, true);
        // Adding the bridge to the shadow alone does not change the descriptor; it takes an
        // updateFd call or a broadcast.
        assertEquals(-1, UsbCdcAcmHelper.getFd());
        UsbCdcAcmHelper.updateFd();
        assertEquals(FD, UsbCdcAcmHelper.getFd());
        usbs.removeUsbDevice(bridge);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, bridge);
        // The detach broadcast for the bridge drops its descriptor back to -1.
        assertEquals(-1, UsbCdcAcmHelper.getFd());

        usbs.addOrUpdateUsbDevice(other, true);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, other);
        // Attaching a device with another product id leaves no descriptor.
        assertEquals(-1, UsbCdcAcmHelper.getFd());
        usbs.addOrUpdateUsbDevice(bridge, true);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, bridge);
        assertEquals(FD, UsbCdcAcmHelper.getFd());
        usbs.removeUsbDevice(other);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, other);
        // Detaching the other device keeps the bridge's descriptor.
        assertEquals(FD, UsbCdcAcmHelper.getFd());
        usbs.removeUsbDevice(bridge);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, bridge);
        assertEquals(-1, UsbCdcAcmHelper.getFd());
        // Every device so far had permission, so no request was made.
        assertEquals(0, asked.size());

        // attached without permission: asked for, opened when granted
        usbs.addOrUpdateUsbDevice(bridge, false);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, bridge);
        assertEquals(-1, UsbCdcAcmHelper.getFd());
        // The attach without permission made exactly one request.
        assertEquals(1, asked.size());
        // The grant is recorded in the shadow first, so a hasPermission check made while handling
        // the reply succeeds.
        usb.grantPermission(bridge);
        // Sends the captured PendingIntent with the device and EXTRA_PERMISSION_GRANTED, as the
        // system would when answering the request.
        asked.get(0).send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, bridge)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FD, UsbCdcAcmHelper.getFd());
    }

    /** The bridge is attached but cannot be opened (busy, or already gone): no descriptor. */
    @Test
    public void bridgeThatFailsToOpenGivesNoDescriptor() {
        Application app = RuntimeEnvironment.getApplication();
        // A UsbManager that reports permission for every device yet returns no connection from
        // openDevice.
        UsbManager failing = new UsbManager(app, null) {
            @Override
            public boolean hasPermission(UsbDevice device) {
                return true;
            }

            @Override
            public UsbDeviceConnection openDevice(UsbDevice device) {
                return null;
            }
        };
        // The instance is not kept; the result is read through the static getFd.
        new UsbCdcAcmHelper(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return USB_SERVICE.equals(name) ? failing : super.getSystemService(name);
            }
        });
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, device("/dev/bus/usb/001/002", 0x0403, 0x6030));
        // openDevice returned null, so no descriptor is set.
        assertEquals(-1, UsbCdcAcmHelper.getFd());
    }
}
