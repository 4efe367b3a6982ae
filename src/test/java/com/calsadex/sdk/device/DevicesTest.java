/*
 * Runs each device against the service object that device(type) returns, reached through the
 * inherited dm. A test calls the device and then checks the service object's fields, or sets them
 * first to choose what the device reports. permit() grants the listed types before each test, so
 * the getters do not throw. Camera-scan callbacks are checked after the main looper runs, while
 * the others arrive during the call. The last two tests cover error codes and devices the service
 * has no binder for.
 */
package com.calsadex.sdk.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.Surface;

import com.calsadex.sdk.device.UsbCamera.UsbCamera;
import com.calsadex.sdk.device.barcode.Barcode;
import com.calsadex.sdk.device.barcode.CameraScan;
import com.calsadex.sdk.device.beep.Beep;
import com.calsadex.sdk.device.card.CardReaer;
import com.calsadex.sdk.device.cash.CashBox;
import com.calsadex.sdk.device.cash.CashBoxBase;
import com.calsadex.sdk.device.finger.FingerPrint;
import com.calsadex.sdk.device.led.Led;
import com.calsadex.sdk.device.port.SerialPort;
import com.calsadex.sdk.device.printer.PassBookPrinter;
import com.calsadex.sdk.device.secondarydisplay.CustomerDisplay;
import com.calsadex.sdk.device.secondarydisplay.SecondaryDisplay;
import com.calsadex.sdk.device.server.BarcodeService;
import com.calsadex.sdk.device.server.BeepService;
import com.calsadex.sdk.device.server.CardReaderService;
import com.calsadex.sdk.device.server.CashBoxService;
import com.calsadex.sdk.device.server.CustomerDisplayService;
import com.calsadex.sdk.device.server.FingerPrintService;
import com.calsadex.sdk.device.server.LedService;
import com.calsadex.sdk.device.server.NetService;
import com.calsadex.sdk.device.server.PassBookPrinterService;
import com.calsadex.sdk.device.server.SecondaryDisplayService;
import com.calsadex.sdk.device.server.SerialPortService;
import com.calsadex.sdk.device.server.UsbCameraService;
import com.calsadex.sdk.system.net.Net;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each device an app reaches through DeviceManager (typed getter or getDeviceByType), working on
 * the device stand-ins of the device-manager service stand-in. The app lists the device types it
 * may use with setPermEnable; 25, 26, 27 and 33 need no permission.
 */
public class DevicesTest extends StandInDeviceManager {
    private final List<String> events = new ArrayList<>();

    @Before
    public void permit() {
        // Types granted before each test. Getting any of them without the grant would throw
        // SecurityException.
        dm.setPermEnable(new int[] {9, 10, 11, 12, 13, 16, 17, 18, 19, 20, 22, 24, 28, 32});
    }

    @SuppressWarnings("unchecked")
    private <T extends Device> T byType(int type) {
        return (T) dm.getDeviceByType(type)[0];
    }

    @Test
    public void led() {
        Led led = dm.getLed();
        // Colours are bit flags, so one call switches blue and red together. getLedStatus returns
        // the OR of lit and blinking LEDs, here all three.
        assertEquals(0, led.setLedSwitch(Led.LED_BLUE | Led.LED_RED, Led.LED_ON));
        assertEquals(0, led.setSetLedBlink(Led.LED_GREEN, 100, 200, 3, 0));
        assertEquals(Led.LED_BLUE | Led.LED_RED | Led.LED_GREEN, led.getLedStatus());
        // Cancelling green's blink and switching red off leaves blue alone.
        assertEquals(0, led.cancelLedBlink(Led.LED_GREEN));
        assertEquals(0, led.setLedSwitch(Led.LED_RED, Led.LED_OFF));
        assertEquals(Led.LED_BLUE, led.getLedStatus());

        // The second LED type keeps its own state: lighting red there leaves the first one at
        // blue.
        Led led925 = byType(Device.TYPE_LED_EX);
        assertEquals(0, led925.setLedSwitch(Led.LED_RED, Led.LED_ON));
        assertEquals(Led.LED_RED, led925.getLedStatus());
        assertEquals(Led.LED_BLUE, led.getLedStatus());
    }

    @Test
    public void serialPortReceivesWhatWasSent() {
        SerialPort port = dm.getSerialPort();
        assertEquals(0, port.open(1));
        // Options are stored per port, with port 1 mapped to the four numbers in the order passed.
        assertEquals(0, port.setOptions(1, 115200, 8, 0, 1));
        assertArrayEquals(new int[] {115200, 8, 0, 1},
                ((SerialPortService) device(Device.TYPE_SERIALPORT)).options.get(1));
        // Only the count given is sent: 4 of the 6 bytes, so "PING" comes back.
        assertEquals(4, port.send(1, "PING-X".getBytes(), 4));
        byte[] buf = new byte[16];
        assertEquals(4, port.receive(1, buf, buf.length, 1000));
        assertEquals("PING", new String(buf, 0, 4));
        // The first receive consumes the echo, so the next one returns 0 bytes.
        assertEquals(0, port.receive(1, buf, buf.length, 1000));
        assertEquals(0, port.cancel(1));
        assertEquals(0, port.close(1));
        // A port can also be opened by device path and baud rate.
        assertEquals(0, port.open("/dev/ttyS1", 9600));
    }

    @Test
    public void net() {
        Net net = dm.getNet();
        NetService stand = device(Device.TYPE_NET);
        assertEquals(0, net.open(1));
        // Option 3 is stored with length 2. getOption returns that stored length, not the size of
        // the buffer.
        assertEquals(0, net.setOption(3, "30".getBytes(), 2));
        byte[] opt = new byte[8];
        assertEquals(2, net.getOption(3, opt, opt.length));
        assertEquals("30", new String(opt, 0, 2));
        assertEquals(0, net.connect("localhost", 8080, 0));
        assertEquals("localhost:8080", stand.peer);
        // send takes an offset and a length: offset 1 and length 3 of "xABCy" send "ABC".
        assertEquals(3, net.send("xABCy".getBytes(), 1, 3));
        // getEvent gives 3 while those bytes wait and 0 once they have been received.
        assertEquals(3, net.getEvent(0));
        byte[] in = new byte[6];
        // receive writes at offset 2 of the 6-byte buffer, at most 4 bytes, and returns 3.
        assertEquals(3, net.receive(in, 2, 4));
        assertEquals("ABC", new String(in, 2, 3));
        assertEquals(0, net.getEvent(0));
        assertEquals(0, net.disconnect(0));
        assertEquals(0, net.setDefaultApn());
        assertEquals("wap", stand.apn);
        assertEquals(0, net.close());
    }

    @Test
    public void fileSystemReadsBackWhatWasWritten() {
        FileSystem fs = dm.getFileSystem();
        // open returns a positive handle, which write, reader and close all use.
        int id = fs.open("/data/receipt.txt".getBytes(), 0);
        assertTrue(id > 0);
        byte[] data = "TOTAL 100.00".getBytes();
        assertEquals(data.length, fs.write(id, data, data.length));
        byte[] buf = new byte[64];
        // reader reads back through the handle the write used, without reopening, and returns the
        // 12 bytes written.
        assertEquals(data.length, fs.reader(id, buf, buf.length));
        assertEquals("TOTAL 100.00", new String(buf, 0, data.length));
        assertEquals(0, fs.close(id));

        // writeLocal returns a path that open accepts as bytes, and the 14 characters written come
        // back.
        String local = fs.writeLocal("shift 7 closed");
        id = fs.open(local.getBytes(), 0);
        assertEquals(14, fs.reader(id, buf, buf.length));
        assertEquals("shift 7 closed", new String(buf, 0, 14));
    }

    @Test
    public void passBookPrinter() {
        PassBookPrinter printer = byType(Device.TYPE_PASSBOOKPRINTER);
        PassBookPrinterService stand = device(Device.TYPE_PASSBOOKPRINTER);
        assertEquals(0, printer.open());
        // getStatus reports whatever the service object holds, here 3.
        stand.status = 3;
        assertEquals(3, printer.getStatus());
        assertEquals(0, printer.getPosition(0));
        assertEquals(0, printer.printInPosition(5, 10, "DEPOSIT 100.00".getBytes()));
        assertEquals(Arrays.asList("5: DEPOSIT 100.00"), stand.printed);
        assertEquals(6, printer.getPosition(0));
        assertEquals(0, printer.rejectPaper());
        assertTrue(stand.rejected);
        assertEquals(0, printer.reset());
        assertEquals(0, printer.close());
    }

    @Test
    public void cashBoxAndBase() {
        CashBox box = byType(Device.TYPE_CASH);
        CashBoxService stand = device(Device.TYPE_CASH);
        // Each cassette takes id, currency, denomination and count, as the assertions below read
        // them. Cassette 1 holds 100s with 50 notes, and cassette 2 holds 50s with 20 notes.
        stand.cassettes.add(new CashBoxService.Cassette(1, "RUB", 100, 50));
        stand.cassettes.add(new CashBoxService.Cassette(2, "RUB", 50, 20));
        // The listener receives unit and data, so cashOut(1, 3) is recorded as "1 3".
        assertEquals(0, box.open((unit, status, extra, data) -> events.add(unit + " " + data)));
        assertEquals(0, box.cashUnlock());
        assertEquals(0, box.getStatus());
        assertEquals(0, box.cashOut(1, 3));
        assertEquals(Arrays.asList("1 3"), events);

        CashBox.CASSETTEID[] ids = box.getCassetteID();
        assertEquals(2, ids.length);
        // Currency comes padded to eight characters. cID is the id as text, compared after trim().
        assertEquals("RUB     ", ids[0].cCurrency);
        assertEquals(100, ids[0].nDenomination);
        assertEquals(2, ids[1].nID);
        assertEquals("2", ids[1].cID.trim());

        assertEquals(0, box.loadMkey(new byte[] {1}));
        assertEquals(0, box.loadWkey(new byte[] {2}));
        // encryptCashOut takes 5 from cassette 2 after the master and working keys are loaded: 20
        // − 5 = 15 remain.
        assertEquals(0, box.encryptCashOut(new byte[8], 2, 5));
        CashBox.CASSETTEINFO[] infos = box.getCassetteInfo();
        assertEquals(2, infos.length);
        // Cassette 1 after cashOut(1, 3): 50 − 3 = 47 remain, 3 are out and 50 is the total.
        assertEquals(47, infos[0].nRemainCount);
        assertEquals(3, infos[0].nOutCount);
        assertEquals(50, infos[0].nTotalCount);
        assertEquals(15, infos[1].nRemainCount);
        assertEquals(50, infos[1].sCassetteID.nDenomination);

        // monitorStart hands its bytes to the service unchanged.
        assertEquals(0, box.monitorStart("AA0001".getBytes()));
        assertEquals("AA0001", new String(stand.monitored));
        assertEquals(0, box.monitorEnd());
        assertEquals(0, box.LedControl(CashBox.LED.LED_EPP, CashBox.LED.LED_ON));
        assertEquals(CashBox.LED.LED_ON, (int) stand.leds.get(CashBox.LED.LED_EPP));
        assertEquals(0, box.audioPlay(1));
        assertEquals(1, stand.audio);
        assertEquals(0, box.audioStop());
        assertEquals(0, box.advPlay(10));
        assertEquals(0, box.advStop());
        assertEquals(0, box.cashLock());
        // cashLock clears the unlocked flag that cashUnlock set.
        assertFalse(stand.unlocked);
        assertEquals(0, box.close());

        CashBoxBase base = byType(Device.TYPE_CASH_BASE);
        // The base reports status 0 before open and 1 after.
        assertEquals(0, base.getStatus());
        assertEquals(0, base.open());
        assertEquals(1, base.getStatus());
    }

    @Test
    public void fingerPrint() {
        FingerPrint fp = byType(Device.TYPE_FINGERPRINT);
        FingerPrintService stand = device(Device.TYPE_FINGERPRINT);
        // Only verify reports through this listener in this test.
        assertEquals(0, fp.open(1, "pw", "key", (event, code, text) -> events.add(code + " " + text)));
        // The finger on the sensor is three bytes, and enroll captures them.
        stand.finger = new byte[] {10, 20, 30};
        assertEquals(0, fp.enroll(1, 1000));
        // loadFinger(0) later reads the enrolled finger, and the next free id is 1.
        assertEquals(1, fp.getNextId());
        byte[] template = fp.getFingerTemplate(0, 0, 0, 1);
        // storeFinger puts the template at id 7 and returns that id. match gives 0 because ids 0
        // and 7 hold the same template.
        assertEquals(7, fp.storeFinger(template, 7));
        assertEquals(0, fp.match(fp.loadFinger(0), fp.loadFinger(7)));
        assertEquals(0, fp.verify(1000, 1));
        assertEquals(Arrays.asList("0 finger matched"), events);

        // getImage returns the raw bytes plus a bitmap with one pixel per byte. Three bytes give
        // width 3, and the pixel at x = 1 is grey 20, the second byte in every channel.
        FingerPrint.FingerImage image = fp.getImage(1000, 1);
        assertArrayEquals(stand.finger, image.mImgData);
        assertEquals(3, image.mBitmap.getWidth());
        assertEquals(Color.rgb(20, 20, 20), image.mBitmap.getPixel(1, 0));

        assertEquals(0, fp.deleteFinger(0));
        // With id 0 deleted, verifyAll finds id 7 and returns it. After deleteAllFingers,
        // getAllFingers gives 0 and verifyAll gives -1.
        assertEquals(7, fp.verifyAll(1000));
        assertEquals(0, fp.deleteAllFingers());
        assertEquals(0, fp.getAllFingers());
        assertEquals(-1, fp.verifyAll(1000));
        assertEquals(0, fp.close());
    }

    @Test
    public void barcodeAndCameraScan() {
        Barcode barcode = dm.getBarcode();
        BarcodeService stand = device(Device.TYPE_BARCODE);
        stand.code = "4601234567890".getBytes();
        assertEquals(0, barcode.open());
        // scan returns the service's code bytes as they are.
        assertArrayEquals(stand.code, barcode.scan(5000));
        assertEquals(0, barcode.cancle());
        assertEquals(0, barcode.close());

        CameraScan camera = byType(Device.TYPE_CAMERA_SCAN);
        BarcodeService cameraStand = device(Device.TYPE_CAMERA_SCAN);
        cameraStand.code = "QR-42".getBytes();
        Bundle config = new Bundle();
        // The beep setting given to setConfig comes back in the V2 result bundle under the same
        // key.
        config.putBoolean(CameraScan.BARCODE_BEEP, true);
        camera.setConfig(config);
        camera.scan(5000, (CameraScan.CameraListener) (status, data) -> events.add(status + " " + new String(data)));
        camera.scan(5000, (CameraScan.CameraListenerV2) (status, result) -> events.add(
                status + " " + new String(result.getByteArray("data")) + " " + result.getBoolean(CameraScan.BARCODE_BEEP)));
        // Neither scan delivers anything until the main looper runs. The callbacks then arrive in
        // call order: the byte-array listener first, then the Bundle one.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0 QR-42", "0 QR-42 true"), events);
        camera.cancle();
        assertTrue(cameraStand.cancelled);
    }

    @Test
    public void displays() {
        SecondaryDisplay display = byType(Device.TYPE_DISPLAY);
        SecondaryDisplayService stand = device(Device.TYPE_DISPLAY);
        assertEquals(0, display.open("debug", 24));
        assertEquals(0, display.setBackgroundColor(Color.BLACK));
        // Each display call adds an "x,y text" entry to the service's screen list. A path given as
        // bytes is recorded at 0,0 as "image" followed by the path.
        assertEquals(0, display.display("TOTAL 100.00", 0, 16, true, Color.WHITE));
        assertEquals(0, display.display("/sdcard/logo.png".getBytes()));
        assertEquals(Arrays.asList("0,16 TOTAL 100.00", "0,0 image /sdcard/logo.png"), stand.screen);
        assertEquals(0, display.resetDisplay());
        assertTrue(stand.screen.isEmpty());
        assertEquals(0, display.close());

        CustomerDisplay customer = byType(Device.TYPE_CUTOMER_DISPLAY);
        CustomerDisplayService customerStand = device(Device.TYPE_CUTOMER_DISPLAY);
        assertEquals(0, customer.open());
        int[] size = new int[2];
        // getDisplaySize fills width then height. The bitmap of that size reaches the service as
        // the same object, and displayClear sets it back to null.
        assertEquals(0, customer.getDisplaySize(size));
        assertArrayEquals(new int[] {customerStand.width, customerStand.height}, size);
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        assertEquals(0, customer.displayBitmap(bitmap));
        assertSame(bitmap, customerStand.shown);
        assertEquals(0, customer.displayClear());
        assertNull(customerStand.shown);
        assertEquals(customerStand.version, customer.getVersion());
        assertEquals(0, customer.close());
    }

    @Test
    public void beeps() {
        // Makes the three beep types the supported ones, and the loop tries each in turn.
        service.supportedTypes = new int[] {Device.TYPE_BEEP, Device.TYPE_ANDROIDBEEP, Device.TYPE_BEEP_EX};
        for (int type : service.supportedTypes) {
            Beep beep = byType(type);
            BeepService stand = device(type);
            // Each beep records its duration, 200 plus the type, so every device gets a distinct
            // value. getAdapterStatus returns what the service holds.
            assertTrue(beep.beep(200 + type));
            assertEquals(Arrays.asList(200 + type), stand.beeps);
            stand.adapterStatus = type;
            assertEquals(type, beep.getAdapterStatus());
        }
    }

    @Test
    public void cardReader() {
        CardReaer reader = byType(Device.TYPE_CARDREADER);
        CardReaderService stand = device(Device.TYPE_CARDREADER);
        assertEquals(0, reader.open());
        // set_defpositon(1) fixes where reject later returns the card.
        assertEquals(0, reader.entry(2));
        assertEquals(0, reader.set_defpositon(1));
        assertEquals(0, reader.goto_positon(3));
        // have_card and card_type both give 1 while a card is inside, and card_type writes the
        // service's type byte into type[0].
        assertEquals(1, reader.have_card());
        byte[] type = new byte[1];
        assertEquals(1, reader.card_type(type));
        assertEquals(stand.type, type[0]);

        byte[] t1 = new byte[80], t2 = new byte[40], t3 = new byte[107];
        // magread fills all three buffers. Track 2 is padded and compared after trim().
        assertEquals(0, reader.magread(t1, t2, t3));
        assertEquals(stand.tracks[1], new String(t2).trim());

        byte[] buf = new byte[32];
        assertEquals(stand.atr.length, reader.contact_reset(0, buf));
        byte[] select = {0x00, (byte) 0xA4, 0x04, 0x00};
        // contact_apdu echoes the 4 command bytes and adds 0x90 and 0x00, giving 4 + 2 = 6.
        // rfid_apdu does the same with 1 byte, giving 3.
        assertEquals(6, reader.contact_apdu(select, buf));
        assertArrayEquals(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, (byte) 0x90, 0x00}, Arrays.copyOf(buf, 6));
        // rfid_polling fills buf with the UID and returns its length.
        assertEquals(stand.uid.length, reader.rfid_polling(0, buf));
        assertEquals(3, reader.rfid_apdu(new byte[] {(byte) 0x80}, buf));
        assertArrayEquals(new byte[] {(byte) 0x80, (byte) 0x90, 0x00}, Arrays.copyOf(buf, 3));

        assertEquals(0, reader.reject());
        assertEquals(0, reader.have_card());
        // After reject there is no card, and the position is 1, the default set above.
        assertEquals(1, stand.position);
        assertEquals(0, reader.close());
    }

    @Test
    public void usbCamera() throws Exception {
        UsbCamera camera = byType(Device.TYPE_USBCAMERA);
        UsbCameraService stand = device(Device.TYPE_USBCAMERA);
        List<byte[]> frames = new ArrayList<>();
        // open calls onResult with status 0 before it returns, so events is checked with no
        // idle().
        assertEquals(0, camera.open(0, new UsbCamera.UsbCameraListener() {
            public void onResult(int status, byte[] frame) {
                events.add("result " + status);
            }

            public void onFrame(byte[] frame) {
                frames.add(frame);
            }
        }));
        assertEquals(Arrays.asList("result 0"), events);
        Bundle config = new Bundle();
        config.putInt("width", 640);
        assertEquals(0, camera.setConfig(config));
        // setConfig passes the Bundle entries through to the service.
        assertEquals(640, stand.config.getInt("width"));

        Surface surface = new Surface(new SurfaceTexture(0));
        // A large frame arrives as is; a small one is the path of the picture file.
        byte[] large = new byte[2048];
        stand.frame = large;
        assertEquals(0, camera.startPreview(surface));
        File picture = File.createTempFile("frame", ".jpg");
        Files.write(picture.toPath(), "JPEG".getBytes());
        stand.frame = picture.getPath().getBytes();
        assertEquals(0, camera.startPreview(surface));
        // The 2048-byte frame is delivered as the same array. The short one is read as a file
        // path, and its content, "JPEG", is delivered instead.
        assertSame(large, frames.get(0));
        assertEquals("JPEG", new String(frames.get(1)));
        assertEquals(0, camera.stopPreview());
        assertEquals(0, camera.close());
    }

    /**
     * Device error codes: passed back as they are, or turned into null / false where the Impl
     * reads the result; arguments refused before the device is called.
     */
    @Test
    public void deviceErrors() {
        ((LedService) device(Device.TYPE_LED)).error = -7;
        // An error code from the LED comes back unchanged: -7.
        assertEquals(-7, dm.getLed().setLedSwitch(Led.LED_RED, Led.LED_ON));
        ((BarcodeService) device(Device.TYPE_BARCODE)).error = -3;
        // Where the SDK reads a result, an error becomes null (scan and both cassette lists) or
        // false (beep).
        assertNull(dm.getBarcode().scan(100));
        ((BeepService) device(Device.TYPE_BEEP)).error = -1;
        assertFalse(((Beep) byType(Device.TYPE_BEEP)).beep(100));
        ((CashBoxService) device(Device.TYPE_CASH)).error = -4;
        CashBox box = byType(Device.TYPE_CASH);
        assertNull(box.getCassetteID());
        assertNull(box.getCassetteInfo());

        // Nothing to read: an option never set or longer than the buffer, no finger on the
        // sensor, no code for the camera.
        Net net = dm.getNet();
        // Option 5 was never set, so the result is -1. Option 6 holds 10 bytes, and a 4-byte
        // buffer also gives -1, not a truncated copy.
        assertEquals(-1, net.getOption(5, new byte[8], 8));
        assertEquals(0, net.setOption(6, "0123456789".getBytes(), 10));
        assertEquals(-1, net.getOption(6, new byte[4], 4));
        // With no finger set on the service, getImage returns null.
        assertNull(((FingerPrint) byType(Device.TYPE_FINGERPRINT)).getImage(100, 1));
        ((CameraScan) byType(Device.TYPE_CAMERA_SCAN)).scan(100,
                (CameraScan.CameraListener) (status, data) -> events.add(status + " " + data));
        shadowOf(Looper.getMainLooper()).idle();
        // With no code on the camera, the listener gets status -2 and null data.
        assertEquals(Arrays.asList("-2 null"), events);

        SerialPort port = dm.getSerialPort();
        // Null buffers are refused with -102 before the port is reached.
        assertEquals(-102, port.send(1, null, 4));
        assertEquals(-102, port.receive(1, null, 4, 100));
    }

    /**
     * A device the service has no binder for fails (-1 / false); the beeper and the LED look it up
     * again on their next call, the cash box only once.
     */
    @Test
    public void deviceBinderMissing() {
        // The three binders are removed before their devices are made. The beep and LED binders
        // are kept so they can be put back.
        IBinder beeper = service.devices.remove(Device.TYPE_BEEP);
        IBinder leds = service.devices.remove(Device.TYPE_LED);
        service.devices.remove(Device.TYPE_CASH);
        Beep beep = byType(Device.TYPE_BEEP);
        Led led = dm.getLed();
        CashBox box = byType(Device.TYPE_CASH);
        assertEquals(-1, beep.getAdapterStatus());
        assertFalse(beep.beep(100));
        assertEquals(-1, led.setLedSwitch(Led.LED_RED, Led.LED_ON));
        assertEquals(-1, led.getLedStatus());
        // Every call fails, giving -1 or false.
        assertEquals(-1, box.open(null));
        service.devices.put(Device.TYPE_BEEP, beeper);
        service.devices.put(Device.TYPE_LED, leds);
        // Once the binders are back, beep and LED work on their next calls. The cash box still
        // gives -1 even with a new service object registered, because it does not look the binder
        // up again.
        service.devices.put(Device.TYPE_CASH, new CashBoxService());
        ((BeepService) beeper).adapterStatus = 1;
        assertEquals(1, beep.getAdapterStatus());
        assertTrue(beep.beep(100));
        assertEquals(0, led.setLedSwitch(Led.LED_RED, Led.LED_ON));
        assertEquals(-1, box.open(null));
    }
}
