/*
 * Sends commands through the channels CommandReceiver listens on and checks their effect after
 * running the main looper. setUp initialises the app context, toasts and the receiver before each
 * test. play starts a stub server, sets a one-item playlist and waits until the player reports a
 * real duration; move posts seek commands through PageLiveData, and modeDirective feeds a
 * directive JSON to DcsManager. The player and stub server outlive a test, so tearDown resets
 * PlayManager and stops the stub after each one.
 */
package com.baidu.car.radio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.car.radio.me.cache.CacheManager;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.processor.bean.MusicSetMove;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.ToastHelper;

import org.junit.After;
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
 * a spoken move seeks from the playing position, and the play-mode directives set and cancel a
 * mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandReceiverTest {

    /**
     * Set only by play; tests that play nothing leave it null, which tearDown checks.
     */
    private IovStubServer stub;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ToastHelper.init(app);
        // Called before each test; the channel posts below rely on the receiver's observers being
        // in place.
        CommandReceiver.getInstance().ensureInitialized();
    }

    @After
    public void tearDown() {
        PlayManager.getInstance().reset();
        if (stub != null) {
            stub.stop();
        }
    }

    @Test
    public void clearCacheChannelNotifiesListeners() {
        AtomicInteger calls = new AtomicInteger();
        CacheManager.CacheListener listener = calls::incrementAndGet;
        CacheManager.getInstance().addListener(listener);
        try {
            // Posting and then idling the main looper delivers the event to the receiver's
            // observer, which must call the listener exactly once.
            PageLiveData.notifyCollapsed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, calls.get());
        } finally {
            // The listener is removed even on failure, so the shared CacheManager does not keep it
            // for later tests.
            CacheManager.getInstance().removeListener(listener);
        }
    }

    @Test
    public void moveSeeksFromThePlayingPosition() throws Exception {
        // A 6 s episode leaves room for the 3 s forward seek.
        PlayManager manager = play("t11", "AUDIO"); // a 6 s episode
        long start = manager.getProgress();
        // FORWARD 3 must land 3000 ms past start, with 500 ms of slack for the clock running
        // between the reads: a start of 200 ms accepts 3200 to 3699.
        move("FORWARD", 3);
        assertTrue(manager.getProgress() + " from " + start, manager.getProgress() >= start + 3000
                && manager.getProgress() < start + 3500);
        // REWIND 2 counts from the position after the forward seek, so it lands about 1000 ms past
        // start, not 2000 ms before it.
        move("REWIND", 2);
        assertTrue(manager.getProgress() + " from " + start, manager.getProgress() >= start + 1000
                && manager.getProgress() < start + 1500);
    }

    @Test
    public void playbackModeIsSetAndCancelled() throws Exception {
        // Without the registered processors the directives sent by modeDirective would change
        // nothing.
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication()); // registers the directive processors
        AudioFocusManager.getInstance().initialize(RuntimeEnvironment.getApplication()); // as ExApplication
        PlayManager manager = play("s1", "MUSIC");
        // SetPlaybackMode with SHUFFLE sets RANDOM_PLAY on the current item, and UnsetPlaybackMode
        // returns it to LIST_LOOP.
        modeDirective("SetPlaybackMode");
        assertEquals(PlayMode.RANDOM_PLAY, manager.getCurrentItem().getPlayMode());
        modeDirective("UnsetPlaybackMode");
        assertEquals(PlayMode.LIST_LOOP, manager.getCurrentItem().getPlayMode());
    }

    /** Plays an item of the stand-in's catalogue until the player knows its duration. */
    private PlayManager play(String id, String module) throws Exception {
        // Port 0 lets the stub pick a free port, which port() reads back for the play URL.
        stub = IovStubServer.start(0);
        NetStateManager.getInstance().init(RuntimeEnvironment.getApplication());
        PlayManager manager = PlayManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        PlayItem item = new PlayItem();
        item.setId(id);
        item.setModule(module);
        item.setAlbumId("album-" + id);
        item.setMappingKey(module + "_COMMAND_TEST");
        item.setPlayUrl("http://127.0.0.1:" + stub.port() + "/media/audio/" + id + ".wav");
        // The one-item list is set before the item, then playback starts.
        manager.setPlayList(Collections.singletonList(item), 0);
        manager.setPlayItem(item, true);
        manager.startOrContinuePlay();
        // an ended player still holds the previous test's item, which has not yet given way to this one
        for (int i = 0; i < 300 && (manager.getDuration() <= 0 || manager.getProgress() >= manager.getDuration()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the player's clock
            // The real sleep gives the player's background threads time to fetch and prepare the
            // file.
            Thread.sleep(20);
        }
        return manager;
    }

    /** As the musicSetMove directive's processor hands it on. */
    private static void move(String direction, int seconds) {
        MusicSetMove move = new MusicSetMove();
        move.setDirection(direction);
        move.setTime(seconds);
        // The move is posted on the channel and the looper is idled so the receiver's seek runs
        // before the caller reads progress.
        PageLiveData.setMusicMove(move);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The voice assistant's play-mode directive for shuffle. */
    private static void modeDirective(String name) {
        // messageId and dialogRequestId are built from name, so each directive carries its own
        // ids; false is passed as shown.
        DcsManager.getInstance().processDcsData2("{\"header\":{\"namespace\":"
                + "\"ai.dueros.device_interface.extensions.local_audio_player\",\"name\":\"" + name
                + "\",\"messageId\":\"m-" + name + "\",\"dialogRequestId\":\"d-" + name
                + "\"},\"payload\":{\"mode\":\"SHUFFLE\"}}", false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
