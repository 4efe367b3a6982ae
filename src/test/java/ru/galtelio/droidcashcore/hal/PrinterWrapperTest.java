/*
 * Exercises each printer driver through PrinterWrapper's static calls. init picks a driver by
 * Devices code, or by Build.PRODUCT for DEV_AUTOSELECT; then come open, print of 1-bit rows,
 * feedPaper, cutPaper, start and close. getStatus reports the wrapper's mapped code and
 * getVendorStatus the driver's raw one. Each SDK class records what it was asked in static fields
 * that the asserts read and that tests set to force faults. DeviceHelper and VelrevanHelper are
 * process-wide singletons, so tests that need them bind through bind and @After unbinds them. The
 * static UsdkPrinter records are reset before each test because two tests use them.
 */
package ru.galtelio.droidcashcore.hal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.jolimark.UsbPrinter;
import com.nexgo.oaf.apiv3.device.printer.Printer;
import com.pax.neptunelite.api.NeptuneLiteUser;
import com.telpo.tps550.api.printer.UsbThermalPrinter;
import com.usdk.apiservice.UsdkPrinter;
import com.usdk.apiservice.UsdkService;
import com.velrevan.smartpos.deviceservice.DeviceService;
import com.velrevan.smartpos.deviceservice.PrinterDevice;
import com.zqprintersdk.ZQPrinterSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ru.galtelio.droidcashcore.hal.printer.BitmapPrinter;
import ru.galtelio.droidcashcore.hal.vendor.apos_a8.DeviceHelper;
import ru.galtelio.droidcashcore.hal.vendor.velrevan.VelrevanHelper;

/** Every printer driver as the native core and the debug button reach it: through PrinterWrapper. */
@RunWith(RobolectricTestRunner.class)
public class PrinterWrapperTest {

    /** 100 rows of 384 dots, the first dot black. */
    private static final byte[] RASTER = new byte[4800];

    static {
        // The most significant bit is the row's leftmost dot; the BMP check in aposA8 relies on
        // this.
        RASTER[0] = (byte) 0x80;
    }

    /** Two tests share the usdk printer (each other stand-in serves one test). */
    @Before
    public void resetUsdkPrinter() {
        // UsdkPrinter's fields are static, so they keep the previous test's status and records
        // unless reset here.
        UsdkPrinter.status = 0;
        UsdkPrinter.printed.clear();
        UsdkPrinter.feeds.clear();
    }

    /** The helpers are app-wide singletons: leave them unbound for the next test. */
    @After
    public void unbindServices() {
        // Left bound, a helper would skip or change the next test's bind.
        DeviceHelper.me().unbindService();
        VelrevanHelper.me().unbindService();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes bindService reach the stand-in and binds as MainApplication does on the terminal. */
    private static void bind(Intent intent, IBinder service, Runnable bind) {
        // The component's class name is arbitrary; Robolectric returns the given binder for any
        // bind with this intent, and idling after bind.run delivers onServiceConnected.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(intent.getPackage(), "Service"), service);
        bind.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void bindUsdk() {
        bind(new Intent("com.usdk.apiservice").setPackage("com.usdk.apiservice"), new UsdkService(), () -> {
            DeviceHelper.me().init(app());
            DeviceHelper.me().bindService();
        });
    }

    /** Job 1: the electronic printer's paper is PNG files, announced by broadcasts. */
    @Test
    public void bitmapPrinterWritesPapersAndPrunesTheOldest() throws Exception {
        // The directory the DEV_BITMAP driver writes its PNG papers to, filled in advance.
        File dir = new File(app().getFilesDir(), "bitmap_printer");
        // 4096 older papers fill the count quota
        for (int i = 0; i < 4096; i++)
            assertTrue(new File(dir, String.format("%013d.png", i)).createNewFile());
        assertEquals(PrinterWrapper.PRN_OK, PrinterWrapper.init(Devices.DEV_BITMAP));
        assertEquals(0, PrinterWrapper.open());
        // Only 384 and 576 are accepted as widths; 500 gives -1.
        assertEquals(-1, PrinterWrapper.setLineWidth(500));
        assertEquals(0, PrinterWrapper.setLineWidth(576));
        assertEquals(0, PrinterWrapper.setLineWidth(384));

        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.cutPaper());
        assertEquals(0, PrinterWrapper.getStatus());

        // Broadcasts come in order: the prune notice, the new paper, then the cut marker.
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals(BitmapPrinter.ACTION_DEL_BITMAP_PAPERS, sent.get(0).getAction());
        // 4097 papers: the oldest go until fewer than 3072 are left
        assertEquals(1026, sent.get(0).getIntExtra("index", -1));
        File paper = new File(sent.get(1).getStringExtra("path"));
        assertEquals(BitmapPrinter.ACTION_NEW_BITMAP_PAPER, sent.get(1).getAction());
        assertTrue(paper.getName().endsWith(".png") && paper.length() > 0);
        assertTrue(new File(sent.get(2).getStringExtra("path")).getName().startsWith("cut_"));
        assertFalse(new File(dir, String.format("%013d.png", 1025)).exists());
        assertTrue(new File(dir, String.format("%013d.png", 1026)).exists());
        // 4096 old papers + 1 new = 4097; deleting 1026 leaves 3071, and the cut_ file makes 3072.
        assertEquals(3072, dir.listFiles().length);

        assertEquals(0, PrinterWrapper.close());
        // After close this driver's print gives -1.
        assertEquals(-1, PrinterWrapper.print(RASTER));
    }

    /** Job 2, Telpo: raster rows, feed, cut; vendor exceptions become codes. */
    @Test
    public void telpo() {
        PrinterWrapper.init(Devices.DEV_TELPO);
        assertEquals(0, PrinterWrapper.open());
        // a second open keeps the printer started
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        // With feed 3 and 8 as the second argument, a single walk of 3 × 8 = 24 is recorded.
        assertEquals(0, PrinterWrapper.feedPaper(3, 8));
        assertEquals(0, PrinterWrapper.cutPaper());
        assertEquals(0, PrinterWrapper.start());
        assertArrayEquals(RASTER, UsbThermalPrinter.images.get(0));
        assertEquals(Arrays.asList(24), UsbThermalPrinter.walks);
        assertEquals(1, UsbThermalPrinter.cuts);

        UsbThermalPrinter.status = 1;
        // UsbThermalPrinter status 1 is reported as 1, and print returns it too; status 2 is
        // reported as 3, and start returns the same.
        assertEquals(1, PrinterWrapper.getStatus());
        assertEquals(1, PrinterWrapper.print(RASTER));
        UsbThermalPrinter.status = 2;
        assertEquals(3, PrinterWrapper.getStatus());
        assertEquals(3, PrinterWrapper.start());
        assertEquals(0, PrinterWrapper.close());
        // After close, print gives 4, the code this and several other drivers return for calls on
        // a closed printer.
        assertEquals(4, PrinterWrapper.print(RASTER));
    }

    /** Job 2, Jolimark: 576-dot rows sent as a raster command, cash drawer and cover. */
    @Test
    public void jolimark() {
        PrinterWrapper.init(Devices.DEV_JOLIMARK);
        // Before open, the cash drawer also gets 4.
        assertEquals(4, PrinterWrapper.openCashDrawer());
        assertEquals(0, PrinterWrapper.open());
        assertEquals(576, PrinterWrapper.getLineWidth());
        // 72 bytes per row is 576 dots; two rows, with the first and last bytes set so the ends of
        // the data can be checked.
        byte[] rows = new byte[72 * 2];
        rows[0] = (byte) 0x81;
        rows[143] = 1;
        assertEquals(0, PrinterWrapper.print(rows));
        byte[] sent = UsbPrinter.sent.get(0);
        // The rows go out behind an ESC/POS GS v 0 header: mode 0, width 72 bytes and height 2
        // rows, each as a little-endian pair.
        assertArrayEquals(new byte[] {0x1D, 'v', '0', 0, 72, 0, 2, 0}, Arrays.copyOf(sent, 8));
        assertArrayEquals(rows, Arrays.copyOfRange(sent, 8, sent.length));
        assertEquals(0, PrinterWrapper.openCashDrawer());
        assertEquals(0, PrinterWrapper.openCover());
        assertEquals(1, UsbPrinter.cashBoxUnlocks);
        assertEquals(1, UsbPrinter.coverUnlocks);

        UsbPrinter.status.isNormal = false;
        UsbPrinter.status.isNoPaper = true;
        // A status that is not normal and has no paper makes print return 1.
        assertEquals(1, PrinterWrapper.print(rows));
        assertEquals(0, PrinterWrapper.close());
        assertEquals(4, PrinterWrapper.openCover());
        // After close this driver's getStatus gives -1.
        assertEquals(-1, PrinterWrapper.getStatus());
    }

    /** Job 2, Zonerich: 384-dot bitmaps (the base default), line feeds, cuts. */
    @Test
    public void zonerich() {
        PrinterWrapper.init(Devices.DEV_ZONERICH);
        // getStatus before open gives 4.
        assertEquals(4, PrinterWrapper.getStatus());
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.feedPaper(5, 0));
        assertEquals(0, PrinterWrapper.cutPaper());
        // 4800 bytes at 384 dots = 48 bytes per row, so the bitmap is 384 by 100.
        assertEquals(384, ZQPrinterSDK.printed.get(0).getWidth());
        assertEquals(100, ZQPrinterSDK.printed.get(0).getHeight());
        assertEquals(Arrays.asList(5), ZQPrinterSDK.feeds);
        assertEquals(1, ZQPrinterSDK.cuts);

        ZQPrinterSDK.status = 7;
        // With ZQPrinterSDK.status at 7, cut returns -1 while close returns the raw 7.
        assertEquals(-1, PrinterWrapper.cutPaper());
        assertEquals(7, PrinterWrapper.close());
        assertEquals(4, PrinterWrapper.print(RASTER));
    }

    /** Job 2, NexGo: the terminal model picks it, its printer comes from MainApplication's device engine. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void nexGo() {
        ShadowBuild.setProduct("msm8909");
        // With LazyApplication ON, this call creates MainApplication only now, after Build.PRODUCT
        // is set.
        app();
        assertEquals(PrinterWrapper.PRN_OK, PrinterWrapper.init(Devices.DEV_AUTOSELECT));
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.start());
        assertEquals(0, PrinterWrapper.feedPaper(2, 0));
        assertEquals(0, PrinterWrapper.cutPaper());
        assertEquals(1, Printer.printed.size());
        assertEquals(Arrays.asList(2), Printer.feeds);
        assertEquals(1, Printer.cuts);

        Printer.status = -1005;
        // Vendor code -1005 is reported as 1, and the raw value stays readable.
        assertEquals(1, PrinterWrapper.getStatus());
        assertEquals(-1005, PrinterWrapper.getVendorStatus());
        assertEquals(1, PrinterWrapper.start());
        // no answer from the printer
        Printer.status = 0;
        Printer.answers = false;
        assertEquals(0, PrinterWrapper.setTimeout(100));
        // With no answer from the printer and a 100 ms timeout, start returns 9.
        assertEquals(9, PrinterWrapper.start());
    }

    /** Job 2, APOS A8: through PrinterProxy and DeviceHelper, bound to the usdk service. */
    @Test
    public void aposA8() {
        bindUsdk();
        PrinterWrapper.init(Devices.DEV_APOS_A8);
        assertEquals(0, PrinterWrapper.open());
        // open sets the gray level to 8.
        assertEquals(8, UsdkPrinter.gray);
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.start());
        // a 1-bpp BMP of 384 x 100, rows bottom-up, black = palette 0
        byte[] bmp = UsdkPrinter.printed.get(0);
        // 62 header bytes (14 file header, 40 info header, two 4-byte palette entries) plus 100 ×
        // 48 = 4800 pixel bytes.
        assertEquals(62 + 4800, bmp.length);
        assertEquals('B', bmp[0]);
        // Width is read little-endian from offset 18; height is the byte at offset 22.
        assertEquals(384, (bmp[18] & 0xFF) | (bmp[19] & 0xFF) << 8);
        assertEquals(100, bmp[22]);
        // The file's last row, at 62 + 99 × 48, is the raster's first row: 0x80 becomes 0x7F
        // because black is palette index 0, so set bits are written as 0.
        assertEquals(0x7F, bmp[62 + 99 * 48] & 0xFF);
        assertEquals(0, PrinterWrapper.feedPaper(3, 0));
        assertEquals(0, PrinterWrapper.feedPaper(16, 1));
        assertEquals(0, PrinterWrapper.cutPaper());
        // feedPaper(3, 0) is recorded as "L3" and feedPaper(16, 1) as "P16"; cutPaper adds nothing
        // to feeds.
        assertEquals(Arrays.asList("L3", "P16"), UsdkPrinter.feeds);

        UsdkPrinter.status = 240;
        // Status 240 is reported as 1.
        assertEquals(1, PrinterWrapper.getStatus());
        assertEquals(240, PrinterWrapper.getVendorStatus());
        assertEquals(0, PrinterWrapper.setTimeout(100));
        // With status 240 and a 100 ms timeout, start gives -1.
        assertEquals(-1, PrinterWrapper.start());
    }

    /** Job 2, PAX A930: prints at once and waits for the listener. */
    @Test
    public void paxA930() {
        PrinterWrapper.init(Devices.DEV_PAX_A930);
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.feedPaper(1, 0));
        assertEquals(0, PrinterWrapper.cutPaper());
        assertEquals(1, NeptuneLiteUser.Printer.printed.size());
        assertEquals(1, NeptuneLiteUser.Printer.cuts);

        NeptuneLiteUser.Printer.status = 2;
        // Status 2 is reported as 1, and print returns it too; status -6 makes cut return 7 and
        // stays readable as the vendor status.
        assertEquals(1, PrinterWrapper.getStatus());
        assertEquals(1, PrinterWrapper.print(RASTER));
        NeptuneLiteUser.Printer.status = -6;
        assertEquals(7, PrinterWrapper.cutPaper());
        assertEquals(-6, PrinterWrapper.getVendorStatus());
        assertEquals(0, PrinterWrapper.close());
    }

    /** Job 2, BlessX: appends, starts and polls the status. */
    @Test
    public void blessX() {
        PrinterWrapper.init(Devices.DEV_BLESSX);
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.cutPaper());
        assertEquals(1, com.zcs.sdk.Printer.printed.size());
        assertEquals(1, com.zcs.sdk.Printer.cuts);

        com.zcs.sdk.Printer.status = -1403;
        // -1403 is reported as 1 and returned by print.
        assertEquals(1, PrinterWrapper.getStatus());
        assertEquals(1, PrinterWrapper.print(RASTER));
        assertEquals(-1403, PrinterWrapper.getVendorStatus());
        assertEquals(0, PrinterWrapper.close());
        // After close, print gives 4.
        assertEquals(4, PrinterWrapper.print(RASTER));
    }

    /** Job 2, DTK: through VelrevanHelper, bound to the Velrevan device service. */
    @Test
    public void velrevan() {
        bind(new Intent("com.velrevan.smartpos.device_service").setPackage("com.velrevan.smartpos.deviceservice"),
                new DeviceService(), () -> {
                    VelrevanHelper.me().init(app());
                    VelrevanHelper.me().bindService();
                });
        PrinterWrapper.init(Devices.DEV_DTK);
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.start());
        assertEquals(1, PrinterDevice.printed.size());

        PrinterDevice.status = 240;
        // print still returns 0 while the status is 240; the fault shows at start, as 1.
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(1, PrinterWrapper.start());
        assertEquals(240, PrinterWrapper.getVendorStatus());
        // a failed job keeps the listener's code, though the printer is idle again
        PrinterDevice.status = 0;
        PrinterDevice.jobError = 243;
        // Job error 243 is reported as 3.
        assertEquals(3, PrinterWrapper.start());
        assertEquals(243, PrinterWrapper.getVendorStatus());
        PrinterDevice.jobError = 0;
        PrinterDevice.status = 247;
        assertEquals(0, PrinterWrapper.setTimeout(100));
        // Status 247 with a 100 ms timeout makes start return 8.
        assertEquals(8, PrinterWrapper.start());
        // with no time to poll, the listener's code is mapped all the same
        assertEquals(0, PrinterWrapper.setTimeout(-1));
        // A timeout of -1 is accepted, and start still returns 8 for status 247.
        assertEquals(8, PrinterWrapper.start());
        assertEquals(0, PrinterWrapper.close());
        // After close, getStatus gives 4.
        assertEquals(4, PrinterWrapper.getStatus());
    }

    /** Job 2, the null printer; codes with no driver keep the selection; base defaults. */
    @Test
    public void nullPrinterAndUnknownCodes() {
        assertEquals(PrinterWrapper.PRN_OK, PrinterWrapper.init(Devices.DEV_NULL));
        // DEV_CIONTEK has no driver: init reports PRN_UNKNOWN_DEVICE and the null printer stays
        // selected for the calls below.
        assertEquals(PrinterWrapper.PRN_UNKNOWN_DEVICE, PrinterWrapper.init(Devices.DEV_CIONTEK));
        assertEquals(0, PrinterWrapper.open());
        assertEquals(0, PrinterWrapper.print(RASTER));
        assertEquals(0, PrinterWrapper.start());
        assertEquals(0, PrinterWrapper.getStatus());
        // The null printer rejects the timeout, the width and the cash drawer with -1, yet prints,
        // starts and closes with 0.
        assertEquals(-1, PrinterWrapper.setTimeout(100));
        assertEquals(-1, PrinterWrapper.setLineWidth(576));
        assertEquals(-1, PrinterWrapper.openCashDrawer());
        assertEquals(0, PrinterWrapper.close());
    }

    /** Job 3: the debug button's pattern on the terminal model's printer (APOS A8 by Build.PRODUCT). */
    @Test
    public void debugButtonPatternPrintsFourEqualImages() {
        bindUsdk();
        // The product is set before init because DEV_AUTOSELECT chooses the driver from it at
        // init.
        ShadowBuild.setProduct("APOS A8");
        PrinterWrapper.init(Devices.DEV_AUTOSELECT);

        PrinterWrapper.open();
        byte[] bitmap_data = new byte[4800];
        // 2400 / 48 = 50: rows 0 to 49 are 0xAA and rows 50 to 99 are 0x55.
        Arrays.fill(bitmap_data, 0, 2400, (byte) 0xAA);
        Arrays.fill(bitmap_data, 2400, 4800, (byte) 0x55);
        for (int i = 0; i < 4; i++)
            PrinterWrapper.print(bitmap_data);
        assertEquals(0, PrinterWrapper.start());

        // Each print call produces its own image, and the four are identical.
        assertEquals(4, UsdkPrinter.printed.size());
        for (byte[] image : UsdkPrinter.printed)
            assertArrayEquals(UsdkPrinter.printed.get(0), image);
        // the last row (first in the file) is 0x55, written inverted
        assertEquals(0xAA, UsdkPrinter.printed.get(0)[62] & 0xFF);
    }
}
