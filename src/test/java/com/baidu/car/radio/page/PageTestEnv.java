package com.baidu.car.radio.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.baidu.car.radio.sdk.net.NetTestEnv;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The older pages against the stand-in server: the network layer is pointed at it, and waiting
 * runs the main looper while the pages' background loads finish.
 */
public final class PageTestEnv {
    private PageTestEnv() {
    }

    public static void setUp(Application app) throws IOException {
        NetTestEnv.setUp(app);
        enableClicks();
    }

    /**
     * ButterKnife's click debouncing re-enables clicks with a post to the main looper; a test's
     * looper is dropped before that post runs, so the next test would start with clicks off.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Measures and lays out a list at a head unit's screen size, so its rows exist. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 720);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
