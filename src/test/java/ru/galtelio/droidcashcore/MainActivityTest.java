package ru.galtelio.droidcashcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import ru.galtelio.droidcashcore.hal.Devices;
import ru.galtelio.droidcashcore.hal.PrinterWrapper;
import ru.galtelio.droidcashcore.hal.printer.BitmapPrinter;

/** The main screen: the service's log and its hidden debug buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final ComponentName SERVICE = new ComponentName(MainApplication.PACKAGE_NAME,
            CashcoreService.class.getName());

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service start the app asked for (binds are recorded among them too). */
    private static ComponentName nextStarted() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (i.getComponent() != null) return i.getComponent();
        return null;
    }

    private static boolean logReceiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (w.getIntentFilter().hasAction(MainApplication.LOG_MESSAGE_ACTION)) return true;
        return false;
    }

    @Test
    public void showsTheLogStartsTheServiceAndRunsTheDebugButtons() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView log = activity.findViewById(R.id.tvLog);
        ScrollView scroll = activity.findViewById(R.id.svLog);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        assertEquals(activity.getString(R.string.service_not_running) + "\n", log.getText().toString());
        assertEquals(SERVICE, nextStarted());
        assertEquals(View.GONE, activity.findViewById(R.id.mainFragmentButtonsLayout).getVisibility());
        assertFalse(activity.findViewById(R.id.editText).isShown());

        // log lines arrive and the view follows them
        for (int i = 0; i < 100; i++)
            LogSender.sendMessage("line " + i + "\n");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(log.getText().toString().endsWith("line 98\nline 99\n"));
        assertTrue(scroll.getScrollY() > 0);

        // without auto scroll the log stays where it is
        ((CheckBox) activity.findViewById(R.id.cbAutoScroll)).setChecked(false);
        scroll.scrollTo(0, 0);
        LogSender.sendMessage("line 100\n");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, scroll.getScrollY());

        // once it holds maxLines lines the view is cleared: only the newest lines stay
        for (int i = 101; i < log.getMaxLines(); i++)
            LogSender.sendMessage("line " + i + "\n");
        idle();
        String text = log.getText().toString();
        assertTrue(text.startsWith("line 4") && text.endsWith("line 499\n"));

        // the debug buttons
        activity.findViewById(R.id.btnRun).performClick();
        assertEquals(SERVICE, nextStarted());
        activity.findViewById(R.id.btnStop).performClick();
        assertEquals(SERVICE, app.getNextStoppedService().getComponent());
        File papers = new File(activity.getFilesDir(), "bitmap_printer");
        int before = papers.list().length;
        PrinterWrapper.init(Devices.DEV_AUTOSELECT);
        activity.findViewById(R.id.btnDebug).performClick();
        assertEquals(before + 4, papers.list().length);

        controller.pause().stop().destroy();
        assertFalse(logReceiverRegistered());
    }

    /** 1 for a paper, 2 for a cut, by position; 0 where the list shows nothing. */
    private static int[] shownTypes(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        int[] types = new int[list.getAdapter().getItemCount()];
        for (int i = 0; i < list.getChildCount(); i++) {
            // a removed paper may still be on its way out
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                types[holder.getAdapterPosition()] = holder.getItemViewType() + 1;
        }
        return types;
    }

    /** The electronic printer's paper: papers and cuts in files/bitmap_printer, zoomed. */
    @Test
    public void printerScreenFollowsTheBitmapPrinterAndZooms() throws Exception {
        File papers = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bitmap_printer");
        Bitmap white = Bitmap.createBitmap(384, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(papers, "1000.png"))) {
            white.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertArrayEquals(new int[] {1}, shownTypes(list));

        PrinterWrapper.init(Devices.DEV_BITMAP);
        PrinterWrapper.open();
        PrinterWrapper.cutPaper();
        SystemClock.sleep(1);
        PrinterWrapper.print(new byte[4800]);
        idle();
        assertArrayEquals(new int[] {1, 2, 1}, shownTypes(list));
        // reopened, the screen lists the papers in print order
        assertArrayEquals(new int[] {1, 2, 1}, shownTypes((RecyclerView) Robolectric
                .buildActivity(MainActivity.class).setup().get().findViewById(R.id.recyclerView)));

        activity.sendBroadcast(new Intent(BitmapPrinter.ACTION_DEL_BITMAP_PAPERS).putExtra("index", 1));
        idle();
        assertArrayEquals(new int[] {2, 1}, shownTypes(list));

        SharedPreferences prefs = activity.getSharedPreferences("electroprinter", Context.MODE_PRIVATE);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        activity.findViewById(R.id.fabZoomOut).performClick();
        int zoomed = prefs.getInt("zoom_level", 0);
        assertEquals((int) (screen * 0.9f), zoomed);
        idle();
        shownTypes(list);
        assertEquals(zoomed, list.findViewHolderForAdapterPosition(1).itemView.getLayoutParams().width);
        activity.findViewById(R.id.fabZoomIn).performClick();
        assertEquals((int) (zoomed * 1.1f), prefs.getInt("zoom_level", 0));
        activity.findViewById(R.id.fabZoomIn).performClick();
        assertEquals(-1, prefs.getInt("zoom_level", 0));

        // more deleted than the list shows: it is emptied
        activity.sendBroadcast(new Intent(BitmapPrinter.ACTION_DEL_BITMAP_PAPERS).putExtra("index", 3));
        idle();
        assertArrayEquals(new int[0], shownTypes(list));
    }

    @Test
    public void saysSoWhenTheServiceRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = SERVICE;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.service_running) + "\n",
                ((TextView) activity.findViewById(R.id.tvLog)).getText().toString());
        assertEquals(null, nextStarted());
    }
}
