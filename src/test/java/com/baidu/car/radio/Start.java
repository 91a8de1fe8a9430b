/*
 * Starts IovStubServer on a system-chosen port and writes an iov.config that points both hosts at
 * it. It does this before the application is first requested, because the lazy-application mode
 * defers creating the application until that request. It then launches the chosen activity and
 * polls the main looper, so that every activity started with an explicit component replaces the
 * current top. At the end it renders the top window's decor view to a PNG and walks the view tree
 * for visible texts.
 */
package com.baidu.car.radio;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import iovstub.IovStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric, its host here. Starts the stand-in server, points
 * the app's dev environment at it (iov.config), creates ExApplication from the manifest, launches
 * MainActivity or -Dstart.activity with -Dstart.extras=key=value;key=value, follows the activities it
 * starts for -Dstart.seconds, then writes a PNG of the window to -Dstart.png and prints its visible texts.
 * Not a test: surefire runs it only when named (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Start {
    private static final String PACKAGE = "com.baidu.car.radio";

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port; the chosen one is read back with
        // server.port().
        IovStubServer server = IovStubServer.start(0);
        File files = new File(RuntimeEnvironment.getTempDirectory()
                .createIfNotExists(PACKAGE + "-dataDir").toFile(), "files");
        files.mkdirs();
        String host = "http://127.0.0.1:" + server.port() + "/";
        Files.write(new File(files, "iov.config").toPath(), ("env=dev\nroad=http\niov_host=" + host
                + "\ndumi_host=" + host + "\n").getBytes(StandardCharsets.UTF_8));
        Application app;
        try {
            app = RuntimeEnvironment.getApplication();
        } catch (RuntimeException e) {
            // without its SDK token (encrypted.txt) ExApplication cannot configure its SDK
            System.out.println("stopped while creating the application: " + e);
            server.stop();
            return;
        }

        Intent intent = new Intent().setComponent(new ComponentName(app,
                System.getProperty("start.activity", PACKAGE + ".MainActivity")));
        // Each pair is split at its first '=', so a value may contain '='. For example,
        // "a=1;b=x=y" gives a→"1" and b→"x=y". Entries without '=', such as the empty string from
        // an unset property, are skipped, and every extra is a String.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity top = launch(intent);
        // The default is 6 seconds; a non-numeric value makes parseLong throw.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("start.seconds", "6"));
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Every 50 ms pass runs the queued main-thread work, which is when activities act and
            // start others.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are dropped.
            if (next != null && next.getComponent() != null) {
                top = launch(next);
            }
        }
        View root = top.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, for example that of a view never laid out,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path such as the default resolves against the working directory.
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("activity: " + top.getClass().getName() + "\nscreenshot: " + png + "\ntexts:");
        printTexts(root);
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launch: " + cls.getName());
        // setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; the rest print depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
