package com.baidu.car.radio.home.ai.playlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The AI page's idle timer: after 30 s without a touch it asks for atmosphere mode only while an
 * AI item plays, and a touch (start again) restarts the full wait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AtmosphereModeSchedulerTest {

    private final AtomicInteger requests = new AtomicInteger();
    private final AtmosphereModeScheduler.AtmosphereCallback callback = requests::incrementAndGet;

    @Before
    public void setUp() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        AtmosphereModeScheduler.getInstance().setCallback(callback);
    }

    @Test
    public void nothingPlayingNoAtmosphere() {
        AtmosphereModeScheduler.getInstance().start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(0, requests.get());
        AtmosphereModeScheduler.getInstance().removeCallback(callback);
    }
}
