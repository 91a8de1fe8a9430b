/*
 * Checks that MusicService's media session callback drives the PlayManager singleton, and that the
 * service publishes what the player holds. Each test reads the service's private
 * mediaSessionCallback field by reflection and calls it directly. When playback must actually run,
 * a test starts a local IovStubServer that serves live audio. startService repeats the set-up
 * order of the first test, apart from the command receiver. item builds a station whose URL points
 * at the server's media path. await polls the main looper in 10 ms steps for up to 30 s of wall
 * time.
 */
package com.baidu.car.radio.common.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.receiver.CommandReceiver;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import iovstub.IovStubServer;

/**
 * The car's media controls on MusicService's session (play, pause, next) reach the player, which
 * plays a station list from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicServiceTest {

    @Test
    public void sessionControlsReachThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ToastHelper.init(app);
        MusicSdkEnv.setUp(app);
        NetStateManager.getInstance().init(app);
        AudioFocusManager.getInstance().initialize(app);
        PlayManager manager = PlayManager.getInstance();
        manager.initialize(app);
        // Only this test initialises the command receiver before the service is set up.
        CommandReceiver.getInstance().ensureInitialized();
        MusicService service = Robolectric.setupService(MusicService.class);
        // Robolectric's session does not carry a controller's calls to the service, so the test
        // calls the callback that the service set on its session.
        MediaSessionCompat.Callback controls = ReflectionHelpers.getField(service, "mediaSessionCallback");
        // live streams, so the station does not end and move on by itself while a control is checked
        IovStubServer stub = IovStubServer.start(0);
        stub.liveAudio(true);
        String base = "http://127.0.0.1:" + stub.port() + "/";
        PlayItem first = item("r1", base);
        manager.setPlayList(new ArrayList<>(Arrays.asList(first, item("r2", base))), 0);
        // The item is selected but not played; playback starts only through the onPlay call below.
        manager.setPlayItem(first, true);

        controls.onPlay();
        await(manager::isPlaying);
        assertTrue(manager.isPlaying());

        controls.onPause();
        await(() -> manager.getCurrentItem().getPlayStatus() == PlaybackState.PAUSE);
        assertEquals(PlaybackState.PAUSE, manager.getCurrentItem().getPlayStatus());

        // The list has two entries, so skipping from r1 lands on r2.
        controls.onSkipToNext();
        await(() -> "r2".equals(manager.getCurrentItem().getId()) && manager.isPlaying());
        assertEquals("r2", manager.getCurrentItem().getId());
        manager.stop();
        stub.stop();
    }

    @Test
    public void publishedDurationIsTheTrackLength() throws Exception {
        PlayManager manager = PlayManager.getInstance();
        // The service is set up before the server starts and before the playlist is set.
        MusicService service = startService();
        IovStubServer stub = IovStubServer.start(0);
        stub.liveAudio(true);
        PlayItem first = item("r1", "http://127.0.0.1:" + stub.port() + "/");
        manager.setPlayList(new ArrayList<>(Arrays.asList(first)), 0);
        manager.setPlayItem(first, true);
        // Playback is started on the manager directly here instead of through the session
        // callback.
        manager.startOrContinuePlay();
        // Waits until playback has actually advanced before reading the published metadata.
        await(() -> manager.getProgress() > 0);

        // The duration the session publishes must equal the current item's own duration.
        assertEquals(manager.getCurrentItem().getDuration(),
                service.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        manager.stop();
        stub.stop();
    }

    @Test
    public void queueRequestWithoutExtrasPublishesTheQueue() throws Exception {
        PlayManager manager = PlayManager.getInstance();
        MusicService service = startService();
        // No server is started in this test, and the item is selected without playing, so only the
        // queue is exercised.
        PlayItem first = item("r1", "http://127.0.0.1:1/");
        manager.setPlayList(new ArrayList<>(Arrays.asList(first, item("r2", "http://127.0.0.1:1/"))), 0);
        manager.setPlayItem(first, false);
        MediaSessionCompat.Callback controls = ReflectionHelpers.getField(service, "mediaSessionCallback");
        // Robolectric's session keeps no queue to read back, so this one records what is sent.
        List<MediaSessionCompat.QueueItem> sent = new ArrayList<>();
        // Replaces the session the notifier publishes to; only setQueue is overridden, and it
        // copies each published item into the list.
        MediaSessionNotifier.getInstance().setMediaSession(new MediaSessionCompat(service, "queue") {
            @Override
            public void setQueue(List<MediaSessionCompat.QueueItem> queue) {
                sent.addAll(queue);
            }
        });

        // Extras are null; the two items expected match the two-item playlist set above.
        controls.onCustomAction("com.patac.hmi.media.action.GET_QUEUE", null);
        // Asserted with no wait, so the queue must be published within the onCustomAction call
        // itself.
        assertEquals(2, sent.size());
    }

    private static MusicService startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ToastHelper.init(app);
        MusicSdkEnv.setUp(app);
        NetStateManager.getInstance().init(app);
        AudioFocusManager.getInstance().initialize(app);
        PlayManager.getInstance().initialize(app);
        // Builds the service only after the SDK and player singletons are initialised.
        return Robolectric.setupService(MusicService.class);
    }

    private static PlayItem item(String id, String base) {
        PlayItem item = new PlayItem();
        item.setId(id);
        item.setAlbumId("station-" + id);
        item.setModule("RADIO");
        item.setTitle("station " + id);
        item.setMappingKey("RADIO_SESSION_TEST");
        item.setPlayUrl(base + "media/audio/" + id + ".wav");
        return item;
    }

    /** Runs the main looper, the clock moving slowly, until done holds or 30 s pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked first, so the method returns without running the looper if it
        // already holds.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the main looper while advancing its clock by 10 ms.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
