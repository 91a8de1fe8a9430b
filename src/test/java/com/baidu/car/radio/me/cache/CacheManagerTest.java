/*
 * Points the context holder at the Robolectric application, then calls clearCache on the
 * CacheManager singleton. A forever observer records each value delivered by
 * PageLiveData.getCollapsed(), and the test expects exactly one. The observer is removed in
 * finally because the live data is static and would keep this test's list into later tests.
 */
package com.baidu.car.radio.me.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Clearing the cache from the Me tab raises the same clear-cache channel the voice command uses,
 * so the command receiver confirms it and every cache listener refreshes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void clearCacheRaisesTheClearCacheChannel() {
        List<Boolean> raised = new ArrayList<>();
        Observer<Boolean> observer = raised::add;
        PageLiveData.getCollapsed().observeForever(observer);
        try {
            // Emptied after observeForever because a LiveData that already holds a value delivers
            // it to a new observer at once; that leftover would otherwise count as a second
            // emission.
            raised.clear();
            CacheManager.getInstance().clearCache();
            // Runs work posted to the main looper, so a value posted by clearCache reaches the
            // observer before counting.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, raised.size());
        } finally {
            PageLiveData.getCollapsed().removeObserver(observer);
        }
    }
}
