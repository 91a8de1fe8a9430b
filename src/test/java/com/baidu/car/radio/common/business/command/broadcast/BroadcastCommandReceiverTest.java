/*
 * Sends the voice commands as app-wide broadcasts and checks how each one changes the PlayManager
 * singleton. Setup initialises the context holder, network state and activity tracking, and starts
 * one activity so a move to the back can be seen. It also registers a "player" data provider that
 * collects reports and starts a local IovStubServer that serves live audio for stations r1 to r3.
 * The commands run in a fixed order, and each wait condition assumes the state the previous
 * command left behind. The finally block stops the player and the server even when an assertion
 * fails.
 */
package com.baidu.car.radio.common.business.command.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.dataprovider.DataProviderRegistry;
import com.baidu.car.radio.sdk.core.event.data.EventData;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import iovstub.IovStubServer;

/**
 * The voice assistant's broadcasts, sent to the receiver the manifest declares, reach the player
 * actions their executors call. The stations come from the stand-in server as live streams, so no
 * station ends and moves on by itself while a command is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadcastCommandReceiverTest {

    @Test
    public void commandsReachTheirPlayerActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        NetStateManager.getInstance().init(app);
        AppActivityManager.getInstance().register(app);
        // The only activity started, and the one whose task must move to the back on EXIT.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<EventData> reports = new CopyOnWriteArrayList<>();
        DataProviderRegistry.getInstance().registerProvider("player", reports::add);
        // The port passed is 0, and the station URLs are built from stub.port(), the port the
        // server reports.
        IovStubServer stub = IovStubServer.start(0);
        stub.liveAudio(true);
        PlayManager manager = PlayManager.getInstance();
        manager.initialize(app);
        List<PlayItem> stations = new ArrayList<>();
        for (String id : new String[] {"r1", "r2", "r3"}) {
            stations.add(station(id, "http://127.0.0.1:" + stub.port() + "/media/audio/" + id + ".wav"));
        }
        manager.setPlayList(stations, 0);
        manager.setPlayItem(stations.get(0), true);
        try {
            // Selecting the item does not start playback; playing only begins after the PLAY
            // broadcast.
            assertFalse(manager.isPlaying());
            send(app, "PLAY", manager::isPlaying);
            assertEquals("r1", manager.getCurrentItem().getId());

            send(app, "PAUSE", () -> manager.getCurrentItem().getPlayStatus() == PlaybackState.PAUSE);
            assertFalse(manager.isPlaying());

            // The state request reports the paused station.
            send(app, "REQ_NOTIFY_INFO", () -> !reports.isEmpty());
            // The first collected report is checked; the wait above ends as soon as any report has
            // arrived.
            assertEquals("PAUSED", reports.get(0).getString("play_state"));
            assertEquals("r1", reports.get(0).getString("audio_id"));

            send(app, "CONTINUEPLAY", manager::isPlaying);
            assertTrue(manager.isPlaying());

            send(app, "NEXT", () -> "r2".equals(manager.getCurrentItem().getId()) && manager.isPlaying());
            assertEquals("r2", manager.getCurrentItem().getId());
            // CHANGE moves forward, from r2 to r3, just as NEXT did.
            send(app, "CHANGE", () -> "r3".equals(manager.getCurrentItem().getId()) && manager.isPlaying());
            assertEquals("r3", manager.getCurrentItem().getId());
            // PRE steps back from r3 to r2.
            send(app, "PRE", () -> "r2".equals(manager.getCurrentItem().getId()) && manager.isPlaying());
            assertEquals("r2", manager.getCurrentItem().getId());
            assertTrue(manager.isPlaying());

            // Exit pauses and sends the app's activities to the back.
            send(app, "EXIT", () -> manager.getCurrentItem().getPlayStatus() == PlaybackState.PAUSE);
            assertEquals(PlaybackState.PAUSE, manager.getCurrentItem().getPlayStatus());
            // Robolectric's shadow records whether the activity's task was moved to the back.
            assertTrue(shadowOf(activity).isTaskMovedToBack());
        } finally {
            manager.stop();
            stub.stop();
        }
    }

    /**
     * Broadcasts com.baidu.car.radio.[command], then runs the main looper, the clock moving, until
     * done holds or 30 s pass (ExoPlayer's playback thread runs on the fake clock).
     */
    private static void send(Application app, String command, BooleanSupplier done)
            throws InterruptedException {
        // Builds the action from the fixed prefix plus the command; for example, PAUSE gets the
        // logid test-PAUSE.
        app.sendBroadcast(new Intent("com.baidu.car.radio." + command).putExtra("logid", "test-" + command));
        // The deadline uses wall time, independent of the looper's fake clock.
        long end = System.currentTimeMillis() + 30000;
        // A do-while, so the looper runs at least once and the broadcast is delivered even if the
        // condition already held before sending.
        do {
            // Each pass advances the main looper's clock by 50 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real sleep gives threads outside the main looper actual time to make progress.
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /**
     * All stations share module RADIO and one mapping key; the album id is derived from the id,
     * for example station-r2.
     */
    private static PlayItem station(String id, String url) {
        PlayItem item = new PlayItem();
        item.setId(id);
        item.setAlbumId("station-" + id);
        item.setModule("RADIO");
        item.setTitle("station " + id);
        item.setMappingKey("RADIO_COMMAND_TEST");
        item.setPlayUrl(url);
        return item;
    }
}
