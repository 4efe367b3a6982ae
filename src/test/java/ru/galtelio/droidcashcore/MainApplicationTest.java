package ru.galtelio.droidcashcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbManager;

import com.calsadex.sdk.device.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.annotation.Config;

import java.io.File;

import ru.galtelio.droidcashcore.hal.vendor.apos_a8.DeviceHelper;
import ru.galtelio.droidcashcore.hal.vendor.velrevan.VelrevanHelper;

/** The application on each terminal model it names, with that model's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the host's own; Terminal creates MainApplication
public class MainApplicationTest {

    private static int usbReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (w.getIntentFilter().hasAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)) n++;
        return n;
    }

    @Test
    public void eachModelInitialisesItsHardwareThenUsbAndPaperFolder() throws Exception {
        int usb = usbReceivers();
        for (String product : new String[] {"msm8909", "KS8223", "APOS A8", "D1", "A8900"}) {
            MainApplication app = Terminal.start(product);
            assertEquals(app, MainApplication.getMainApplication());
            assertEquals(product.equals("msm8909"), app.deviceEngine != null);
            assertEquals(product, product.equals("KS8223"), app.getDeviceManager() != null);
            assertEquals(product, product.equals("APOS A8"), DeviceHelper.me().isBinded());
            assertEquals(product, product.equals("D1"), VelrevanHelper.me().isBinded());
            if (product.equals("KS8223"))
                assertTrue(app.getDeviceManager().isDeviceManagerConnetcted());
            assertEquals(usb + 1, usbReceivers());
            assertTrue(new File(app.getFilesDir(), "bitmap_printer").isDirectory());

            app.onTerminate();
            assertEquals(usb, usbReceivers());
            assertFalse(DeviceHelper.me().isBinded() || VelrevanHelper.me().isBinded());
            assertNull(DeviceManager.getInstance());
        }
    }
}
