/*
 * Checks that the video lock reaches ShortVideoLockTracker and ShortVideoPlayer. The lock is set
 * first through direct OpUtil calls and then through the lock and unlock broadcasts delivered to
 * SystemReceiver. Both tests put the player in the foreground first. interceptCommand returning
 * false is read as the command being refused while locked, and true as it being taken again once
 * unlocked. The tracker and the player are singletons, so tearDown unlocks and clears the
 * foreground flag to keep that state out of other tests.
 */
package com.baidu.car.radio.video.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.video.ShortVideoLockTracker;
import com.baidu.car.radio.video.ShortVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The driving lock of short video: while the lock is on, the foreground video
 * player takes no media command; once it is off, it takes them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoLockTest {

    @After
    public void tearDown() {
        OpUtil.unlockVideo();
        ShortVideoPlayer.INSTANCE.setForeground(false);
    }

    @Test
    public void theLockedPlayerTakesNoCommand() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        // The player is put in the foreground so that interceptCommand reflects the lock for the
        // foreground player.
        ShortVideoPlayer.INSTANCE.setForeground(true);

        OpUtil.lockVideo();
        // The direct OpUtil calls take effect at once, so this test asserts without waiting.
        assertTrue(ShortVideoLockTracker.INSTANCE.isLocked());
        assertFalse(ShortVideoPlayer.INSTANCE.interceptCommand());

        OpUtil.unlockVideo();
        assertFalse(ShortVideoLockTracker.INSTANCE.isLocked());
        assertTrue(ShortVideoPlayer.INSTANCE.interceptCommand());
    }

    /** The car's own lock broadcast (speed limit) locks the player; its unlock broadcast frees it. */
    @Test
    public void theCarsLockBroadcastLocksThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        ShortVideoPlayer.INSTANCE.setForeground(true);

        // The explicit class name sends the intent straight to SystemReceiver, the receiver whose
        // handling of this action is under test.
        app.sendBroadcast(new Intent("com.baidu.car.radio.OP_ACTION_LOCK_VIDEO")
                .setClassName(app, "com.baidu.car.radio.receiver.SystemReceiver"));
        // Broadcast delivery is asynchronous, so the tracker is polled before the player is
        // checked.
        MusicSdkEnv.await(() -> ShortVideoLockTracker.INSTANCE.isLocked());
        assertFalse(ShortVideoPlayer.INSTANCE.interceptCommand());

        app.sendBroadcast(new Intent("com.baidu.car.radio.OP_ACTION_UNLOCK_VIDEO")
                .setClassName(app, "com.baidu.car.radio.receiver.SystemReceiver"));
        MusicSdkEnv.await(() -> !ShortVideoLockTracker.INSTANCE.isLocked());
        assertTrue(ShortVideoPlayer.INSTANCE.interceptCommand());
    }
}
