/*
 * Exercises each card reader through the inherited dm. A test grants the reader's permission,
 * fetches the reader, and uses device(type) to reach the service-side object whose fields it sets
 * or checks. Calls follow the order a reader needs: open, wait or listen for a card, power on,
 * exchange or read, power off, close. Listener callbacks are recorded as strings in events and
 * checked after idle(), so their order and content are compared in one assertion.
 */
package com.calsadex.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.IBinder;

import com.calsadex.sdk.device.card.ContactlessCardReader;
import com.calsadex.sdk.device.card.IDCardInfoNew;
import com.calsadex.sdk.device.card.IDCardReader;
import com.calsadex.sdk.device.card.M1KeyType;
import com.calsadex.sdk.device.card.MagStripeCardTrack;
import com.calsadex.sdk.device.card.MagneticStripeCardReader;
import com.calsadex.sdk.device.card.SmartCardReader;
import com.calsadex.sdk.device.card.SmartCardSlotInfo;
import com.calsadex.sdk.device.server.ContactlessCardReaderService;
import com.calsadex.sdk.device.server.IDCardReaderService;
import com.calsadex.sdk.device.server.MagStripeCardReaderService;
import com.calsadex.sdk.device.server.SmartCardReaderService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card readers (contactless, magnetic stripe and external, smart card, ID card) as an app uses them. */
public class CardReadersTest extends StandInDeviceManager {
    /**
     * Command sent in every exchange. The device answers with these bytes echoed and two bytes
     * appended, which assertAnswered checks.
     */
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x02, 0x3F, 0x00};
    /**
     * Six-byte key A passed to verifyPinMifare. A block write before that call fails, and one
     * after it succeeds.
     */
    private static final byte[] KEY_A = {-1, -1, -1, -1, -1, -1};
    /**
     * Callback results as text, in arrival order. JUnit makes a new instance for each test, so
     * nothing carries over.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Checks that transmit answered 9 bytes (7 for SELECT plus 2): the command echoed, then 0x90
     * and 0x00. The length is transmit's return value, so a negative error code fails the first
     * assertion.
     */
    private static void assertAnswered(byte[] response, int length) {
        assertEquals(SELECT.length + 2, length);
        assertArrayEquals(SELECT, Arrays.copyOf(response, SELECT.length));
        assertEquals((byte) 0x90, response[SELECT.length]);
        assertEquals(0, response[SELECT.length + 1]);
    }

    @Test
    public void contactlessCard() {
        grant("CLOUDPOS_CONTACTLESS_CARD");
        ContactlessCardReader reader = dm.getContactlessCardReader();
        ContactlessCardReaderService field = device(Device.TYPE_CONTACTLESSCARDREADER);
        assertEquals(0, reader.open());
        // events is checked only after idle(), because the callback is not relied on to run during
        // listenForCard.
        reader.listenForCard(1000, (status, type) -> events.add("found " + status));
        idle();
        assertEquals(Arrays.asList("found 0"), events);
        // SAK, ATQA1 and uid must match the card held by the field object.
        ContactlessCardReader.CardInfo card = reader.getCardInfo();
        assertEquals(0x08, card.SAK);
        assertEquals(0x04, card.ATQA1);
        assertArrayEquals(field.uid, card.uid);

        // The ATR comes from the bytes attaching answers: the UID as historical bytes.
        byte[] atr = new byte[64];
        // powerOn returns the ATR length, 9 here, and getATR() afterwards gives those bytes
        // parsed.
        assertEquals(9, reader.powerOn(atr));
        assertArrayEquals(field.uid, reader.getATR().THistory);
        byte[] response = new byte[64];
        assertAnswered(response, reader.transmit(SELECT, response));

        byte[] block = "sixteen bytes!!!".getBytes();
        byte[] read = new byte[16];
        // Writing block 2 of sector 1 before authenticating returns -1. After verifyPinMifare with
        // key A succeeds, the same 16-byte write is accepted and reads back unchanged.
        assertEquals(-1, reader.writeMifare(1, 2, block));
        assertEquals(0, reader.verifyPinMifare(M1KeyType.KEYTYPE_A, 1, KEY_A));
        assertEquals(0, reader.writeMifare(1, 2, block));
        assertEquals(0, reader.readMifare(1, 2, read));
        assertArrayEquals(block, read);
        // powerOff comes before close. After close, getCardInfo returns null even though the field
        // object still holds the card.
        assertEquals(0, reader.powerOff());
        assertEquals(0, reader.close());
        assertNull("closed: no card", reader.getCardInfo());

        // The second reader (type 29) waits for the card instead.
        ContactlessCardReader second = (ContactlessCardReader) dm.getDeviceByType(Device.TYPE_CONTACTLESSCARDREADER_EX)[0];
        // waitForCard returns its result directly, so the card info is read without idle().
        assertEquals(0, second.open());
        assertEquals(0, second.waitForCard(1000));
        assertArrayEquals(field.uid, second.getCardInfo().uid);
        // A null response buffer is refused with -102, the same code other refused arguments get
        // in these tests.
        assertEquals(-102, second.transmit(SELECT, null));
    }

    /** makeNFC authenticates sector 3 with key A, then writes the data into its blocks 0 to 2. */
    @Test
    public void makeNfcWritesSectorThree() {
        grant("CLOUDPOS_CONTACTLESS_CARD");
        ContactlessCardReaderService field = device(Device.TYPE_CONTACTLESSCARDREADER);
        // Sector 3 starts at block 12 (3 × 4). The four strings are joined: 5 + 5 + 1 + 1 = 12
        // bytes fill the start of block 12, and block 14 stays as sixteen zero bytes.
        assertEquals(0, dm.getContactlessCardReader().makeNFC("ndef:", "info:", "m", "i", 1000,
                (status, message) -> events.add(status + " " + message)));
        idle();
        // The result message arrives with status 0 only once the looper has run.
        assertEquals(Arrays.asList("0 写卡成功"), events);
        assertEquals("ndef:info:mi", new String(field.blocks.get(12), 0, 12));
        assertArrayEquals(new byte[16], field.blocks.get(14));
        // makeNFC closes the reader itself, so opened is false with no close call.
        assertFalse(field.opened);
    }

    /** A reader made before its service had a binder looks it up when a remove listener is set. */
    @Test
    public void cardRemoveListenerOnLateBinder() {
        grant("CLOUDPOS_CONTACTLESS_CARD");
        // The binder is taken out before the reader is made and put back afterwards, so the reader
        // starts without one.
        IBinder field = service.devices.remove(Device.TYPE_CONTACTLESSCARDREADER);
        ContactlessCardReader reader = dm.getContactlessCardReader();
        service.devices.put(Device.TYPE_CONTACTLESSCARDREADER, field);
        // The remove event arrives during listenCardRemove itself, with no idle(), which shows
        // that the binder was looked up at that call.
        reader.listenCardRemove(event -> events.add("removed " + event));
        assertEquals(Arrays.asList("removed 0"), events);
    }

    /** A swipe's tracks parsed: track 1 into its fields, tracks 2 and 3 apart; no card data in the log. */
    @Test
    public void magStripeCardTrack() {
        // Track 1 carries expiry 2512 and service code 101 after its name field. Track 2 carries
        // 2512 and 201 after '='.
        MagStripeCardTrack card = new MagStripeCardTrack("%B6228480000000000017^CARD/TEST^2512101?".getBytes(),
                "6228480000000000017=25122010000000000".getBytes(),
                "996228480000000000017=15615600000000000000030000001140000".getBytes());
        // data2 keeps the name field with its trailing '^', and toString drops the leading '%B'.
        assertEquals("CARD/TEST^", new String(card.track1.data2));
        assertEquals("6228480000000000017^CARD/TEST^2512101?", card.track1.toString());
        assertEquals("6228480000000000017", card.track2.PAN);
        // The message ties the true result to 201, track 2's service code, since track 1 carries
        // 101.
        assertTrue("service code 201", card.isICCard());
        // No log line may contain the card number's first eight digits, so parsing must not log
        // track contents.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("62284800"));
        }
    }

    @Test
    public void magneticStripeAndExternalCard() {
        grant("CLOUDPOS_MSR", "CLOUDPOS_EXTERNALCARD");
        MagneticStripeCardReader reader = dm.getMagneticCardReader();
        MagStripeCardReaderService stripe = device(Device.TYPE_MAGSTRIPECARDREADER);
        assertEquals(0, reader.open());
        reader.listenForCard(1000, result -> events.add("swiped " + result));
        idle();
        assertEquals(Arrays.asList("swiped 0"), events);
        // getTrackData is zero-based: index 0 is track 1 and index 1 is track 2. The card has no
        // third track, so index 2 gives null.
        assertArrayEquals(stripe.tracks[0].getBytes(), reader.getTrackData(0));
        assertArrayEquals(stripe.tracks[1].getBytes(), reader.getTrackData(1));
        assertNull("no track 3 on the card", reader.getTrackData(2));
        // getCardInfo returns a Bundle whose "track2" entry equals the second track as text.
        assertEquals(stripe.tracks[1], reader.getCardInfo(1, new Bundle()).getString("track2"));
        assertEquals(0, reader.close());

        // The external reader keeps the ';' and '?' around track 2 and returns null for
        // getCardInfo.
        MagneticStripeCardReader external = (MagneticStripeCardReader) dm.getDeviceByType(Device.TYPE_EXTERNALCARDREADER)[0];
        assertEquals(0, external.open());
        assertEquals(0, external.waitForCard(1000));
        assertArrayEquals(";4000000000000002=2612201?".getBytes(), external.getTrackData(1));
        assertNull("only the built-in reader gives card info", external.getCardInfo(1, new Bundle()));
        assertEquals(0, external.close());
    }

    @Test
    public void smartCard() {
        grant("CLOUDPOS_SMARTCARD");
        SmartCardReader reader = dm.getSmartCardReader();
        SmartCardReaderService slots = device(Device.TYPE_SMARTCARDREADER);
        // Opening slot 0 reports index 0 with event 1 after idle(), and queryPresence then returns
        // 1.
        assertEquals(0, reader.open(0, (index, event) -> events.add(index + " inserted " + event)));
        idle();
        assertEquals(Arrays.asList("0 inserted 1"), events);
        assertEquals(1, reader.queryPresence(0));
        SmartCardSlotInfo info = new SmartCardSlotInfo();
        // setSlotInfo passes the object itself: the reader and the slots object both hold the same
        // instance.
        assertEquals(0, reader.setSlotInfo(0, info));
        assertSame(info, reader.getSlotInfo(0));
        assertSame(info, slots.slotInfo.get(0));

        byte[] response = new byte[64];
        assertEquals("not powered on", -1, reader.transmit(0, SELECT, response));
        byte[] atr = new byte[64];
        // powerOn fills atr and returns its length, which equals the length of the slots object's
        // ATR.
        assertEquals(slots.atr.length, reader.powerOn(0, atr));
        assertArrayEquals("CALSADEX".getBytes(), reader.getATR().THistory);
        assertAnswered(response, reader.transmit(0, SELECT, response));
        assertEquals(0, reader.powerOff(0));
        assertEquals(0, reader.close());
        // After close, transmit gives -112, not the -1 of an open but unpowered slot. Opening slot
        // 2 gives -102.
        assertEquals("slot not open", -112, reader.transmit(0, SELECT, response));
        assertEquals("no such slot", -102, reader.open(2, null));
    }

    @Test
    public void idCard() {
        grant("CLOUDPOS_IDCARD");
        IDCardReader reader = (IDCardReader) dm.getDeviceByType(Device.TYPE_IDCARDREADER)[0];
        IDCardReaderService id = device(Device.TYPE_IDCARDREADER);
        assertEquals(0, reader.open(new byte[0], 0));
        // Parsed by the SDK from the card's raw record.
        IDCardReader.IDCardInfo card = reader.getCardInfo();
        // Name, address and authority come back padded and are compared after trim(). The two
        // dates are compared joined, so only their combined text has to match.
        assertEquals(id.name, card.name.trim());
        assertEquals("男", card.sex);
        assertEquals("汉", card.nation);
        assertEquals(id.birthDay, card.brithDay);
        assertEquals(id.address, card.address.trim());
        assertEquals(id.number, card.idCardNo);
        assertEquals(id.authority, card.sina.trim());
        assertEquals(id.startTime + id.endTime, card.startTime + card.endTime);
        // The raw record kept in data is 270 bytes long.
        assertEquals(270, card.data.length);
        assertEquals(id.number, reader.getCardInfoNew().idCardNo);

        List<IDCardInfoNew> read = new ArrayList<>();
        // readIdCard hands status and a parsed IDCardInfoNew to the callback after idle(). The
        // list keeps the info for the check below.
        reader.readIdCard(1000, (status, info) -> {
            events.add("read " + status);
            read.add(info);
        });
        idle();
        assertEquals(Arrays.asList("read 0"), events);
        assertEquals(id.name, read.get(0).name);
        assertEquals(id.securitySN, reader.getSecuritySN());
        // A null buffer passed to getCardInfo(byte[]) is refused with -102.
        assertEquals(-102, reader.getCardInfo((byte[]) null));
        assertEquals(0, reader.close());
    }

    /** Each reader needs its own permission; the contactless one serves both of its types. */
    @Test
    public void readersNeedTheirPermission() {
        // Only the contactless permission is granted. It covers both contactless types, so type 29
        // succeeds while every other reader type throws.
        grant("CLOUDPOS_CONTACTLESS_CARD");
        dm.getDeviceByType(Device.TYPE_CONTACTLESSCARDREADER_EX);
        for (int type : new int[] {Device.TYPE_MAGSTRIPECARDREADER, Device.TYPE_SMARTCARDREADER,
                Device.TYPE_IDCARDREADER, Device.TYPE_EXTERNALCARDREADER}) {
            // fail runs only if no exception came. The empty catch accepts SecurityException, and
            // any other exception ends the test.
            try {
                dm.getDeviceByType(type);
                fail("type " + type);
            } catch (SecurityException expected) {
            }
        }
    }
}
