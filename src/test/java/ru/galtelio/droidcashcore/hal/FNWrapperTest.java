/*
 * Drives FNWrapper's static open, write, read and close as each terminal product selects a
 * different fiscal-storage transport. A8900 uses a UART from NeptuneLiteUser, D1 the USB token
 * from VelrevanHelper, and APOS A8 the fiscal port of the UsdkService bound by DeviceHelper; any
 * other product gets no driver. FNWrapper keeps its chosen driver in the static m_fn, so @Before
 * clears it by reflection and each test sets Build.PRODUCT before its first call. exchange writes
 * one request frame and checks the reply the local device objects return.
 */
package ru.galtelio.droidcashcore.hal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pax.dal.entity.EUartPort;
import com.pax.neptunelite.api.NeptuneLiteUser;
import com.pax.neptunelite.api.UartComm;
import com.usdk.apiservice.UsdkFiscalPort;
import com.usdk.apiservice.UsdkService;
import com.velrevan.smartpos.deviceservice.DeviceService;
import com.velrevan.smartpos.deviceservice.UsbTokenDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Arrays;

import ru.galtelio.droidcashcore.hal.vendor.apos_a8.DeviceHelper;
import ru.galtelio.droidcashcore.hal.vendor.velrevan.VelrevanHelper;

/** The fiscal storage as the native core reaches it: through FNWrapper, on each terminal model. */
@RunWith(RobolectricTestRunner.class)
public class FNWrapperTest {

    /** A request frame: start, length 3, command 0x30 with two data bytes, check. */
    private static final byte[] REQUEST = {4, 3, 0, 0x30, 1, 2, 0x11, 0x22};
    /** The head of its reply: start, length 4, answer code 0, the request's payload. */
    private static final byte[] REPLY_HEAD = {4, 4, 0, 0, 0x30, 1, 2};

    /** FNWrapper picks its driver once from Build.PRODUCT: each test picks again. */
    @Before
    public void forgetDriver() throws Exception {
        // m_fn is private and static; nulling it makes the next call choose a driver from the
        // current Build.PRODUCT.
        Field fn = FNWrapper.class.getDeclaredField("m_fn");
        fn.setAccessible(true);
        fn.set(null, null);
    }

    /** Sends REQUEST and reads its reply into a larger buffer: fewer bytes come than asked. */
    private static void exchange() {
        // write returns the number of bytes accepted, here all 8.
        assertEquals(REQUEST.length, FNWrapper.write(REQUEST));
        byte[] buffer = new byte[64];
        // REQUEST.length + 1 = 9 bytes arrive in the 64-byte buffer; only the first 7 are
        // compared.
        assertEquals(REQUEST.length + 1, FNWrapper.read(buffer));
        assertArrayEquals(REPLY_HEAD, Arrays.copyOf(buffer, REPLY_HEAD.length));
    }

    /** Job 1, PAX A8900: the MODEM UART; CommException gives -1, close still 0. */
    @Test
    public void paxA8900() {
        ShadowBuild.setProduct("A8900");
        assertEquals(0, FNWrapper.open());
        // Reaches the UartComm that the driver opened through the NeptuneLiteUser Dal, to check
        // its port and settings.
        UartComm uart = ((NeptuneLiteUser.Dal) NeptuneLiteUser.getInstance().getDal(null)).uart;
        assertEquals(EUartPort.MODEM, uart.param.getPort());
        assertEquals("115200,8,n,1", uart.param.getAttr());
        exchange();
        assertEquals(0, FNWrapper.close());
        // close disconnects the UART.
        assertFalse(uart.connected);

        UartComm.fault = "line fault";
        try {
            assertEquals(-1, FNWrapper.open());
            assertEquals(-1, FNWrapper.write(REQUEST));
            assertEquals(-1, FNWrapper.read(new byte[8]));
            assertEquals(0, FNWrapper.close());
        } finally {
            // Cleared in finally so that a failed assert cannot leave the fault set for later
            // tests.
            UartComm.fault = null;
        }
    }

    /** Job 2, Velrevan D1: the USB token of VelrevanHelper's service; writes go out on the next read. */
    @Test
    public void velrevanD1() {
        ShadowBuild.setProduct("D1");
        // VelrevanHelper.me() is shared across the process, so it is bound only when an earlier
        // test has not left it bound.
        if (!VelrevanHelper.me().isBinded()) {
            Intent intent = new Intent("com.velrevan.smartpos.device_service").setPackage("com.velrevan.smartpos.deviceservice");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(intent.getPackage(), "Service"), new DeviceService());
            // Init, bind, then idle so onServiceConnected runs before getUsbToken.
            VelrevanHelper.me().init(RuntimeEnvironment.getApplication());
            VelrevanHelper.me().bindService();
            shadowOf(Looper.getMainLooper()).idle();
        }
        UsbTokenDevice token = (UsbTokenDevice) VelrevanHelper.me().getUsbToken();
        // While powerUpFails is set, open returns -1; with it cleared, open succeeds and powers
        // the token.
        UsbTokenDevice.powerUpFails = true;
        assertEquals(-1, FNWrapper.open());
        UsbTokenDevice.powerUpFails = false;
        assertEquals(0, FNWrapper.open());
        assertTrue(token.powered);

        // the frame in two writes, one exchange: the reply drains in two reads, then -1
        assertEquals(3, FNWrapper.write(Arrays.copyOf(REQUEST, 3)));
        assertEquals(5, FNWrapper.write(Arrays.copyOfRange(REQUEST, 3, 8)));
        byte[] head = new byte[4];
        byte[] rest = new byte[64];
        // The 9-byte reply drains in parts: 4 bytes into head, then 4 + 5 = 9 with the 5 into
        // rest, then -1 with nothing left.
        assertEquals(4, FNWrapper.read(head));
        assertEquals(5, FNWrapper.read(rest));
        assertEquals(-1, FNWrapper.read(rest));
        assertArrayEquals(Arrays.copyOf(REPLY_HEAD, 4), head);
        // rest[0] is the reply's fifth byte, the 0x30 at REPLY_HEAD[4].
        assertEquals(0x30, rest[0]);

        assertEquals(0, FNWrapper.close());
        assertFalse(token.powered);
        // a powered-down token fails the exchange
        FNWrapper.write(REQUEST);
        assertEquals(-1, FNWrapper.read(rest));
    }

    /** Job 2, Velrevan D1 without its device service: open gives up once the bind retries are over. */
    @Test
    public void velrevanD1Unbound() throws Exception {
        ShadowBuild.setProduct("D1");
        VelrevanHelper.me().unbindService();
        // Starts at 1, so a thread that never finishes leaves a value other than -1 and the assert
        // fails.
        int[] opened = {1};
        Thread open = new Thread(() -> opened[0] = FNWrapper.open());
        open.start();
        // Waits up to 20 seconds for the bind retries to run out.
        open.join(20000);
        assertEquals(-1, opened[0]);
    }

    /** Job 3, APOS A8: open waits for DeviceHelper's binding; a lost binding or a closed port gives -1. */
    @Test
    public void aposA8() throws Exception {
        ShadowBuild.setProduct("APOS A8");
        UsdkService usdk = new UsdkService();
        Intent intent = new Intent("com.usdk.apiservice").setPackage("com.usdk.apiservice");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(intent.getPackage(), "Service"), usdk);
        // init only: the disconnect below then makes DeviceHelper bind, and that bind completes
        // only when the main looper idles.
        DeviceHelper.me().init(RuntimeEnvironment.getApplication());
        // unbound (as after a lost binding): DeviceHelper binds again
        DeviceHelper.me().onServiceDisconnected(null);

        int[] opened = {1};
        Thread open = new Thread(() -> opened[0] = FNWrapper.open());
        open.start();
        // After 50 ms, open is still blocked waiting for the binding.
        Thread.sleep(50);
        assertTrue(open.isAlive());
        // Idling delivers onServiceConnected, which lets the blocked open finish.
        shadowOf(Looper.getMainLooper()).idle();
        open.join(5000);
        assertEquals(0, opened[0]);
        assertTrue(((UsdkFiscalPort) usdk.getFiscalPort()).opened);
        exchange();

        DeviceHelper.me().onServiceDisconnected(null);
        // With the binding lost, write fails at once with -1; idling lets the rebind complete, and
        // exchange then works without another open.
        assertEquals(-1, FNWrapper.write(REQUEST));
        shadowOf(Looper.getMainLooper()).idle();
        exchange();

        assertEquals(0, FNWrapper.close());
        // After close, read gives -1.
        assertEquals(-1, FNWrapper.read(new byte[8]));
    }

    /** Job 4: no fiscal storage on other terminal models (here the NexGo). */
    @Test
    public void otherProduct() {
        ShadowBuild.setProduct("msm8909");
        // msm8909 selects no fiscal-storage driver: every call returns FN_UNKNOWN_DEVICE.
        assertEquals(FNWrapper.FN_UNKNOWN_DEVICE, FNWrapper.open());
        assertEquals(FNWrapper.FN_UNKNOWN_DEVICE, FNWrapper.write(REQUEST));
        assertEquals(FNWrapper.FN_UNKNOWN_DEVICE, FNWrapper.read(new byte[8]));
        assertEquals(FNWrapper.FN_UNKNOWN_DEVICE, FNWrapper.close());
    }
}
