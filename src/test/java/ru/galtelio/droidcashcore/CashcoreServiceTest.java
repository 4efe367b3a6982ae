package ru.galtelio.droidcashcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import ru.obnevio.tspiot.dkkt.service.IService;
import ru.obnevio.tspiot.dkkt.service.TrustedEncryptionResult;

@RunWith(RobolectricTestRunner.class)
public class CashcoreServiceTest {
    private static final String BIND = "ru.obnevio.tspiot.dkkt.BIND_SERVICE";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The service as PIOT reaches it from its own process: every call marshalled through Proxy and Stub. */
    private static IService remote(final IBinder local) {
        return IService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        });
    }

    /** The log lines sent so far, waiting up to 5 s for the count. */
    private List<Intent> logLines(int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            if (sent.size() >= count) {
                return sent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no log line from the core");
    }

    /** How many starts of CashcoreService were asked for (binds are listed among the starts too). */
    private int starts() {
        int n = 0;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(CashcoreService.class.getName())) n++;
        }
        return n;
    }

    private static void awaitReady(IService svc) throws Exception {
        for (int i = 0; i < 500 && !svc.isReady(); i++) {
            Thread.sleep(10);
        }
        assertTrue(svc.isReady());
    }

    @Test
    public void startRunsTheCoreStopEndsItAndARestartRestoresTheArgs() throws Exception {
        String[] args = {"inn=7701234567", "shift=open"};
        ServiceController<CashcoreService> c = Robolectric.buildService(CashcoreService.class,
                new Intent().putExtra("args", args)).create().startCommand(0, 1);
        CashcoreService svc = c.get();

        assertEquals("[\"inn=7701234567\",\"shift=open\"]",
                PreferenceManager.getDefaultSharedPreferences(app).getString("last_args", null));
        Notification n = shadowOf(svc).getLastForegroundNotification();
        assertEquals(app.getText(R.string.notification_title), n.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(app.getText(R.string.notification_message), n.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(app.getText(R.string.ticker_text), n.tickerText);
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // The core thread runs with the args and the two dirs; its start line reaches the screen's log.
        Intent line = logLines(1).get(0);
        assertEquals(MainApplication.LOG_MESSAGE_ACTION, line.getAction());
        assertEquals("cashcore started: args=[inn=7701234567, shift=open] data=" + app.getDataDir()
                + " files=" + app.getExternalFilesDir(null) + "\n", line.getStringExtra("msg"));
        Thread core = svc.m_cashcoreThread;
        assertTrue(core.isAlive());

        // A second start while the core runs (PIOT's bind starts the service too) returns at once.
        c.withIntent(new Intent()).startCommand(0, 2);
        assertSame(core, svc.m_cashcoreThread);

        c.destroy();
        assertEquals("cashcore stopped\n", logLines(2).get(1).getStringExtra("msg"));
        assertFalse(core.isAlive());
        assertNull(svc.m_cashcoreThread);
        assertTrue(shadowOf(svc).isForegroundStopped());
        assertFalse(lock.isHeld());

        // Android restarts a killed service with a null intent: the core gets the saved args.
        CashcoreService again = Robolectric.buildService(CashcoreService.class).create().get();
        again.onStartCommand(null, 0, 1);
        assertEquals("cashcore started: args=[inn=7701234567, shift=open] data=" + app.getDataDir()
                + " files=" + app.getExternalFilesDir(null) + "\n", logLines(3).get(2).getStringExtra("msg"));
        again.onDestroy();
    }

    @Test
    public void destroyedBeforeAStartAndACoreThatReturnsOnItsOwn() throws Exception {
        // Created by a bind with another action and destroyed so, before any start.
        Robolectric.buildService(CashcoreService.class).create().destroy();

        // A stop asked before the core runs makes it return at once, as a core that fails does.
        ServiceController<CashcoreService> c = Robolectric.buildService(CashcoreService.class).create();
        CashcoreService svc = c.get();
        Method stop = CashcoreService.class.getDeclaredMethod("stopCashCore");
        stop.setAccessible(true);
        stop.invoke(svc);
        c.startCommand(0, 1);
        Thread first = svc.m_cashcoreThread;
        first.join(5000);
        assertFalse(first.isAlive());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The next start runs the core again.
        c.startCommand(0, 2);
        awaitReady(remote(svc.onBind(new Intent(BIND))));
        c.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void piotBindGetsIServiceThatAnswersFromTheCore() throws Exception {
        ServiceController<CashcoreService> c = Robolectric.buildService(CashcoreService.class).create();
        assertNull(c.get().onBind(new Intent("ru.obnevio.tspiot.OTHER")));
        IService svc = remote(c.get().onBind(new Intent(BIND)));
        // The bind asks for the service to be started, as the core must run for PIOT.
        assertEquals(1, starts());

        // Not ready while the core is not running: empty answers, nothing reaches the core.
        assertFalse(svc.isReady());
        assertEquals("ru.galtelio.droidcashcore", svc.getVersion().getName());
        assertEquals(2, svc.getVersion().getCode());
        assertEquals("", svc.getInn());
        assertEquals("", svc.getFiscalStorageInfo().getSerialNumber());
        assertFalse(svc.isShiftOpened());
        TrustedEncryptionResult none = svc.encryptTrusted(new byte[] {1, 2});
        assertEquals(0, none.getControl().length + none.getData().length);
        assertEquals(0, svc.encryptControlled(new byte[] {1}).getData().length);
        assertEquals(0, svc.decryptTrusted(new byte[] {1}, new byte[] {2}).length);
        assertEquals(0, svc.decryptControlled(new byte[] {1}).length);

        c.withIntent(new Intent().putExtra("args", new String[] {"fn_serial=9960440300000001", "fn_fw=fn-2.0",
                "inn=7701234567", "rnm=0000000001012345", "kkt_serial=00106708000001"})).startCommand(0, 1);
        awaitReady(svc);
        assertEquals("7701234567", svc.getInn());
        assertEquals("0000000001012345", svc.getRegistrationNumber());
        assertEquals("00106708000001", svc.getSerialNumber());
        assertEquals("9960440300000001", svc.getFiscalStorageInfo().getSerialNumber());
        assertEquals("fn-2.0", svc.getFiscalStorageInfo().getFirmwareVersion());
        assertFalse(svc.isShiftOpened());
        svc.openShift();
        svc.closeShift();
        svc.resetEncryptionSequence();
        assertNotNull(svc.getCashierHardwareInfo());

        byte[] plain = "receipt 42".getBytes("UTF-8");
        TrustedEncryptionResult t = svc.encryptTrusted(plain);
        assertFalse(Arrays.equals(plain, t.getData()));
        assertArrayEquals(plain, svc.decryptTrusted(t.getControl(), t.getData()));
        byte[] controlled = svc.encryptControlled(plain).getData();
        assertFalse(Arrays.equals(plain, controlled));
        assertArrayEquals(plain, svc.decryptControlled(controlled));
        // Null input is taken as empty.
        TrustedEncryptionResult empty = svc.encryptTrusted(null);
        assertEquals(0, svc.decryptTrusted(empty.getControl(), empty.getData()).length);
        assertEquals(0, svc.encryptControlled(null).getData().length);
        assertEquals(0, svc.decryptControlled(null).length);

        c.destroy();
        assertFalse(svc.isReady());
    }

    @Test
    public void bootCompletedStartsTheService() {
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(0, starts());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, starts());
    }
}
