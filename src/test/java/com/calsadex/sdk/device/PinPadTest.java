/*
 * Exercises the PIN pad client against the device objects the service hands out. Keys are loaded
 * and checked by their KCV, data is encrypted and MACed under a loaded key, and PIN entry results
 * come back through callbacks. Key presses and PIN blocks are delivered on the main looper, so
 * their lists fill only after idle(). results keeps each callback as its code and hex block, in
 * arrival order.
 */
package com.calsadex.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.calsadex.android.util.HexDump;
import com.calsadex.sdk.device.pinpad.PinPad;
import com.calsadex.sdk.device.server.PinPadService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The PIN pad as an app uses it, on the PIN pad stand-in. */
public class PinPadTest extends StandInDeviceManager {
    private static final byte[] MASTER_KEY = HexDump.hexStringToByteArray("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] WORK_KEY = HexDump.hexStringToByteArray("1111111111111111");
    private final List<String> results = new ArrayList<>();

    private void result(int code, byte[] block) {
        results.add(code + " " + HexDump.toHexString(block));
    }

    /**
     * Encrypts one eight-byte block under keyId and asserts success; the tests use it to build
     * expected values.
     */
    private byte[] encrypt(PinPad pad, int keyId, String hex) {
        byte[] out = new byte[8];
        assertEquals(0, pad.encryptData(keyId, HexDump.hexStringToByteArray(hex), out));
        return out;
    }

    @Test
    public void keysMacAndPinEntry() {
        grant("CLOUDPOS_PIN_GET_PIN_BLOCK");
        PinPad pad = dm.getPinPad();
        PinPadService device = device(Device.TYPE_PINPAD);
        List<Integer> keys = new ArrayList<>();
        // keys::add records each key code the pad reports during PIN entry.
        assertEquals(0, pad.open(keys::add));

        assertEquals(0, pad.updateMasterKey(1, MASTER_KEY, null));
        // The check value is the first four bytes of the zero block encrypted under key 1, which
        // the assertion rebuilds with encrypt().
        byte[] kcv = pad.getKCV(1, 0, 1);
        assertArrayEquals(Arrays.copyOf(encrypt(pad, 1, "0000000000000000"), 4), kcv);
        // This overload is given the check value read above and returns 0, so the key matches it.
        assertEquals(0, pad.updateMasterKey(0, 2, MASTER_KEY, kcv, 1));
        assertEquals(0, pad.updateUserKey(3, 0, 8, WORK_KEY));

        // A one-block CBC MAC is the block encrypted under the same key.
        byte[] mac = new byte[8];
        assertEquals(0, pad.calculateMac(3, "PAYMENT!".getBytes(), PinPad.MAC_TYPE_CBC, mac));
        assertArrayEquals(encrypt(pad, 3, HexDump.toHexString("PAYMENT!".getBytes())), mac);
        byte[] plain = new byte[8];
        // With the MAC as input this overload gives back the plain block, undoing the encryption
        // under key 3.
        assertEquals(0, pad.encryptData(3, true, null, mac, plain, 1));
        assertArrayEquals("PAYMENT!".getBytes(), plain);

        // The PIN 1234 on card 6228480000000000017: ISO 9564-0 block 041234FFFFFFFFFF xor
        // 0000000000000001, under the PIN key.
        pad.calculatePinBlock(3, "6228480000000000017".getBytes(), 4, 6, this::result);
        // The offline PIN comes back in clear as 241234FFFFFFFFFF: control 2, length 4, the four
        // digits, then F fill.
        assertEquals(0, pad.calculateOfflinePin(0, 12, true, this::result));
        idle();
        // Each of the four digits is reported as '*', not as its value.
        assertEquals(Arrays.asList((int) '*', (int) '*', (int) '*', (int) '*'), keys);
        // Results arrive in request order: the encrypted online block first, then the clear
        // offline block.
        assertEquals(Arrays.asList("0 " + HexDump.toHexString(encrypt(pad, 3, "041234FFFFFFFFFE")),
                "0 241234FFFFFFFFFF"), results);

        assertEquals(0, pad.showText(0, "PIN?".getBytes(), true));
        assertEquals("PIN?", device.lines.get(0));
        assertArrayEquals(device.serialNo, pad.getSerialNo());
        assertEquals(0, pad.close());
        assertEquals(Device.STATUS_CLOSED, pad.getStatus());
    }

    /**
     * Device errors pass through: a refused open, a key whose check value does not match, a
     * missing key (-1, so no KCV); a null output buffer never reaches the device. Without a
     * binder for its type, a PIN pad answers -1.
     */
    @Test
    public void deviceErrors() {
        grant("CLOUDPOS_PIN_UPDATE_MASTER_KEY");
        PinPad pad = (PinPad) dm.getDeviceByType(Device.TYPE_PINPAD_EX)[0];
        PinPadService device = device(Device.TYPE_PINPAD_EX);
        // An error code set on the device makes its open fail, and the client returns that code
        // unchanged.
        device.error = -5;
        assertEquals(-5, pad.open(null));
        assertEquals(-1, pad.updateMasterKey(2, MASTER_KEY, new byte[] {1, 2, 3, 4}));
        assertNull(pad.getKCV(2, 0, 1));
        assertEquals(-1, pad.encryptData(2, new byte[8], new byte[8]));
        // A null output buffer gives -102 before any device call is made.
        assertEquals(-102, pad.encryptData(2, new byte[8], null));
        service.devices.remove(Device.TYPE_PINPAD);
        // With TYPE_PINPAD removed from the service's device map, the pad from getPinPad() has no
        // binder and answers -1.
        assertEquals(-1, dm.getPinPad().calculateOfflinePin(0, 12, true, this::result));
    }

    /** Any one of the five PIN permissions opens the three PIN pad types; none of them, none. */
    @Test
    public void pinPadPermissions() {
        try {
            // No PIN permission is held yet, so getPinPad() throws SecurityException.
            dm.getPinPad();
            fail("no permission");
        } catch (SecurityException expected) {
        }
        grant("CLOUDPOS_PIN_UPDATE_USER_KEY");
        assertNotNull(dm.getPinPad());
        assertNotNull(dm.getDeviceByType(Device.TYPE_PINPAD_PLUGGABLE)[0]);
    }
}
