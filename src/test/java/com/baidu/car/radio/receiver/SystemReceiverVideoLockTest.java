/*
 * Feeds the video lock and unlock broadcasts straight into SystemReceiver.onReceive. After each
 * one it checks that the ShortVideoLockTracker LiveData reads true, then false. The main looper is
 * idled after each broadcast, so each assertion reads the value only after queued main-thread
 * tasks have run.
 */
package com.baidu.car.radio.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.video.ShortVideoLockTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The system's lock and unlock video broadcasts reach the short-video lock state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SystemReceiverVideoLockTest {

    @Test
    public void lockAndUnlockVideoReachTheLockState() {
        Application app = RuntimeEnvironment.getApplication();
        // The holder gets the application before the receiver is created or called, so any lookup
        // through AppContextHolder during onReceive finds it.
        AppContextHolder.getInstance().init(app);
        SystemReceiver receiver = new SystemReceiver();

        receiver.onReceive(app, new Intent("com.baidu.car.radio.OP_ACTION_LOCK_VIDEO"));
        // onReceive may post its update to the main thread, so the looper is drained before the
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, ShortVideoLockTracker.INSTANCE.getLiveData().getValue());

        // The same receiver and the tracker singleton are reused, so the false from unlock
        // overwrites the true left by the lock step.
        receiver.onReceive(app, new Intent("com.baidu.car.radio.OP_ACTION_UNLOCK_VIDEO"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, ShortVideoLockTracker.INSTANCE.getLiveData().getValue());
    }
}
