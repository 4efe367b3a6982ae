/*
 * Checks that PiotManager drops an event while no PIOT binder is connected, and delivers raw and
 * shift-state events once init has bound the service. It also checks that after a disconnect the
 * next event reaches a freshly mapped binder. Robolectric's shadow application maps the bind
 * intent to a PiotManagerStandIn binder. The main looper is idled after init and after the
 * disconnect so the bind callbacks run before the next send. Delivery is confirmed both by the
 * binder's recorded events and by messages under the "PiotManager" log tag.
 */
package ru.galtelio.droidcashcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ru.esp.tspiot.PiotManagerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PiotManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow resolves binds by matching this intent, so it must equal the one PiotManager
     * builds, action and package alike.
     */
    private final Intent piotIntent = new Intent("ru.obnevio.tspiot.action.ACTION_PIOT_MANAGER").setPackage("ru.esp.tspiot");
    private final ComponentName piotName = new ComponentName("ru.esp.tspiot", "ru.esp.tspiot.PiotManagerService");

    /**
     * Matches whole messages only, so a message with trailing text, such as the skip message
     * ending in a space, must be given exactly.
     */
    private boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PiotManager")) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    @Test
    public void eventsReachPiotAndARebindFollowsADisconnect() {
        // No PIOT yet (MainApplication's bind got no binder): the event is dropped after the short wait.
        long t0 = System.currentTimeMillis();
        PiotManager.sendRawEvent("{\"dropped\":1}");
        // Wall-clock milliseconds: a faster return would mean the send gave up without waiting.
        assertTrue(System.currentTimeMillis() - t0 >= 200);
        assertTrue(logged("=> piot not connected, skip event "));

        PiotManagerStandIn piot = new PiotManagerStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(piotIntent, piotName, piot);
        PiotManager.init(app);
        // Runs the queued onServiceConnected; without it the sends below would still find no
        // binder.
        shadowOf(Looper.getMainLooper()).idle();
        PiotManager.sendRawEvent("{\"event\":\"open\"}");
        PiotManager.sendShiftState(true, "9960440300000001", "7701234567", "0000000001012345", "4.1", "fn-2.0");
        // The binder records each call as one string, in call order.
        assertEquals(Arrays.asList("raw {\"event\":\"open\"}",
                "shift closed=true 9960440300000001 7701234567 0000000001012345 4.1 fn-2.0"), piot.events);
        assertTrue(logged("=> setRawEvent success") && logged("=> setShiftState success status=true"));

        // PIOT's process dies and comes back: the next event goes to the new binder.
        PiotManagerStandIn restarted = new PiotManagerStandIn();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(piotIntent, piotName, restarted);
        // Iterates over a copy because the disconnect leads to a rebind, which can change the
        // shadow's list of bound connections during the loop.
        for (ServiceConnection conn : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            // Only PiotManager's own connection is told of the disconnect.
            if (conn instanceof PiotManager) conn.onServiceDisconnected(piotName);
        }
        // Completes the rebind, which now resolves to the restarted binder.
        shadowOf(Looper.getMainLooper()).idle();
        PiotManager.sendRawEvent("{\"event\":\"close\"}");
        // The first binder got nothing after the disconnect: still the two earlier events.
        assertEquals(2, piot.events.size());
        assertEquals(Collections.singletonList("raw {\"event\":\"close\"}"), restarted.events);
    }
}
