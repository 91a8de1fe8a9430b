package com.baidu.car.radio.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.car.radio.me.cache.CacheManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.util.ToastHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A voice command reaches its action through its channel: the clear-cache channel that the
 * directive processor fills tells every cache listener (the Me tab refreshes its cache size).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandReceiverTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ToastHelper.init(app);
        CommandReceiver.getInstance().ensureInitialized();
    }

    @Test
    public void clearCacheChannelNotifiesListeners() {
        AtomicInteger calls = new AtomicInteger();
        CacheManager.CacheListener listener = calls::incrementAndGet;
        CacheManager.getInstance().addListener(listener);
        try {
            PageLiveData.notifyCollapsed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, calls.get());
        } finally {
            CacheManager.getInstance().removeListener(listener);
        }
    }
}
