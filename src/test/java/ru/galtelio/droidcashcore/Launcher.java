package ru.galtelio.droidcashcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not a test: runs the app in its host, Robolectric, on the terminal
 * model given as -Dproduct (by default none of the four): the model's stand-ins, the application,
 * MainActivity, then CashcoreService with the core stand-in as the screen asks for it. Prints the
 * log view's text and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the host's own; Terminal creates MainApplication
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        Terminal.start(System.getProperty("product", Build.PRODUCT));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();

        // the host starts the service the screen asked for
        Intent start;
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start.getComponent() == null);
        ServiceController<CashcoreService> service =
                Robolectric.buildService(CashcoreService.class, start).create().startCommand(0, 1);

        TextView log = screen.get().findViewById(R.id.tvLog);
        for (int i = 0; i < 100 && !log.getText().toString().contains("cashcore started"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(log.getText());

        View window = screen.get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screenshot.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        service.destroy();
    }
}
