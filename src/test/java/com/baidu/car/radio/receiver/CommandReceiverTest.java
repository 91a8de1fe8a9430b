package com.baidu.car.radio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.car.radio.me.cache.CacheManager;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.processor.bean.MusicSetMove;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.ToastHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import iovstub.IovStubServer;

/**
 * A voice command reaches its action through its channel: the clear-cache channel that the
 * directive processor fills tells every cache listener (the Me tab refreshes its cache size), and
 * a spoken move seeks from the playing position.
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

    @Test
    public void moveSeeksFromThePlayingPosition() throws Exception {
        IovStubServer stub = IovStubServer.start(0);
        NetStateManager.getInstance().init(RuntimeEnvironment.getApplication());
        PlayManager manager = PlayManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        PlayItem track = new PlayItem(); // a 6 s episode of the stand-in's catalogue
        track.setId("t11");
        track.setModule("AUDIO");
        track.setMappingKey("AUDIO_MOVE_TEST");
        track.setPlayUrl("http://127.0.0.1:" + stub.port() + "/media/audio/t11.wav");
        manager.setPlayList(Collections.singletonList(track), 0);
        manager.setPlayItem(track, true);
        manager.startOrContinuePlay();
        try {
            for (int i = 0; i < 300 && manager.getDuration() != 6000; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the player's clock
                Thread.sleep(20);
            }
            long start = manager.getProgress();
            move("FORWARD", 3);
            assertTrue(manager.getProgress() + " from " + start, manager.getProgress() >= start + 3000
                    && manager.getProgress() < start + 3500);
            move("REWIND", 2);
            assertTrue(manager.getProgress() + " from " + start, manager.getProgress() >= start + 1000
                    && manager.getProgress() < start + 1500);
        } finally {
            manager.reset();
            stub.stop();
        }
    }

    /** As the musicSetMove directive's processor hands it on. */
    private static void move(String direction, int seconds) {
        MusicSetMove move = new MusicSetMove();
        move.setDirection(direction);
        move.setTime(seconds);
        PageLiveData.setMusicMove(move);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
