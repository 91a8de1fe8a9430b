/*
 * Plays a generated WAV through PlayManager and its real player, served by a local JDK HttpServer,
 * and watches the PlayItem listener callbacks. setUp builds a 600 s tone and starts the server,
 * whose handler sends part of the tone and then blocks on a latch released in tearDown. It then
 * initializes PlayManager and adds the listener, which records changed items and play status
 * patches. Tests start a list and advance the fake clock through awaitStatus until the wanted
 * status appears. They cover pause, focus loss and regain, duration, an error for a non-HTTP URL,
 * and the play history.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.focus.DefaultFocusCallback;
import com.baidu.car.radio.sdk.player.focus.FocusCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A media list handed to PlayManager reaches the real ExoPlayer (ExoPlayerManager), which loads the
 * item from a local HTTP server; the status patches it produces reach the playback observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackJobTest {

    private HttpServer server;
    /**
     * Holds the server handler inside its response until tearDown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * The listener fills these from player-side callbacks while the test thread reads them, hence
     * copy-on-write lists.
     */
    private final List<PlayItem> changed = new CopyOnWriteArrayList<>();
    private final List<PlaybackState> statuses = new CopyOnWriteArrayList<>();

    private final PlayItemListener listener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            changed.add(playItem);
        }

        @Override
        public void onUpdated(List<Patch> changedItems) {
            for (Patch patch : changedItems) {
                // Only play status patches are kept, in arrival order.
                if (PlayItem.FIELD_PLAY_STATUS.equals(patch.getFieldName())) {
                    statuses.add(patch.<PlaybackState>getPayload());
                }
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(context);
        NetStateManager.getInstance().init(context);
        // 8000 Hz for 600 s makes 4,800,000 samples of 2 bytes each: 9,600,000 data bytes plus a
        // 44-byte header.
        byte[] wav = wav(8000, 600);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a handler that is blocked on the latch coexist with further requests
        // for the tone.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/tone.wav", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, wav.length);
            // The first five minutes go out at once (the fake clock runs ahead of real time on a busy
            // machine); the rest waits until the test ends, so the item can neither run dry nor reach
            // its end while the test looks at it.
            try (OutputStream out = exchange.getResponseBody()) {
                // 44 header bytes plus 4,800,000 data bytes; at 16,000 bytes per second that is
                // 300 s of audio.
                out.write(wav, 0, 44 + 4800000);
                out.flush();
                // Waits at most 30 s; tearDown's countDown ends the wait early.
                release.await(30, TimeUnit.SECONDS);
                out.write(wav, 44 + 4800000, wav.length - 44 - 640000);
            } catch (IOException | InterruptedException e) {
                // the player went away
            }
        });
        server.start();
        PlayManager.getInstance().initialize(context);
        PlayManager.getInstance().addPlaybackObserver(listener);
    }

    @After
    public void tearDown() {
        // Removing the listener keeps later patches out of this test's lists, and counting down
        // the latch frees the blocked handler before the server stops with no delay.
        PlayManager.getInstance().removePlaybackObserver(listener);
        release.countDown();
        server.stop(0);
    }

    @Test
    public void listIsPlayedByExoPlayerAndStatusReachesObservers() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tone.wav";
        PlayItem first = item("r1", url);
        PlayItem second = item("r2", url);
        PlayManager manager = PlayManager.getInstance();

        // The list is set with index 0, the item is set with true and then play starts; every test
        // starts playback in this order.
        manager.setPlayList(new ArrayList<>(Arrays.asList(first, second)), 0);
        manager.setPlayItem(first, true);
        manager.startPlay();

        awaitStatus(PlaybackState.PLAYING);

        assertEquals(2, manager.getPlayList().size());
        assertFalse(changed.isEmpty());
        assertEquals("r1", changed.get(changed.size() - 1).getId());
        // LOADING is the first status recorded, before PLAYING.
        assertEquals(PlaybackState.LOADING, statuses.get(0));
        assertTrue(manager.isPlaying());
        // hasNext is true because r2 follows r1 in the list.
        assertTrue(manager.hasNext());

        manager.pause();
        // Idling runs the posted pause, so PAUSE is both the last patch and the current item's
        // status.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("statuses: " + statuses, PlaybackState.PAUSE, statuses.get(statuses.size() - 1));
        assertEquals(PlaybackState.PAUSE, manager.getCurrentItem().getPlayStatus());

        // The started item is recorded in the play history (Room play_history.db), which is read
        // off the main thread as the app's callers do.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        // History is read on a single-thread executor, off the main thread, and retried every 20
        // ms for up to 5 s until it is non-empty.
        List<PlayItem> history = reader.submit(() -> manager.getPlayItems("RADIO")).get();
        for (long until = System.currentTimeMillis() + 5000;
                history.isEmpty() && System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            history = reader.submit(() -> manager.getPlayItems("RADIO")).get();
        }
        reader.shutdown();
        // Only r1 was started, and it is expected to be the one entry, stored with its URL.
        assertEquals(1, history.size());
        assertEquals("r1", history.get(0).getId());
        assertEquals(url, history.get(0).getPlayUrl());
    }

    @Test
    public void focusLossPausesByEventAndRegainResumes() throws Exception {
        PlayManager manager = playTone("r1");

        FocusCallback focus = new DefaultFocusCallback();
        // Expected to give PAUSE_BY_EVENT, a status distinct from the PAUSE that a direct pause
        // gives.
        focus.pauseTransient();
        awaitStatus(PlaybackState.PAUSE_BY_EVENT);
        assertFalse(manager.isPlaying());

        // Cleared so that the next wait can only be satisfied by a PLAYING that arrives after the
        // regain, not by the one from the start.
        statuses.clear();
        focus.resumeAfterLoss();
        awaitStatus(PlaybackState.PLAYING);
        assertTrue(manager.isPlaying());
    }

    @Test
    public void progressEnginePublishesTheItemsLengthAsDuration() throws Exception {
        PlayManager manager = playTone("r5");
        // Two seconds of fake time let the progress updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // The 600 s tone gives 600000 ms, and progress stays below it because the stream never
        // reaches its end.
        assertEquals(600000L, manager.getCurrentItem().getDuration());
        assertTrue(manager.getCurrentItem().getProgress() < 600000L);
    }

    @Test
    public void itemWithoutHttpUrlStopsWithError() throws Exception {
        PlayManager manager = PlayManager.getInstance();
        // A file URL is expected to end in STOP with error code 1002 and no PLAYING status.
        PlayItem local = item("r9", "file:///sdcard/tone.wav");
        manager.setPlayList(new ArrayList<>(Arrays.asList(local)), 0);
        manager.setPlayItem(local, true);
        manager.startPlay();
        awaitStatus(PlaybackState.STOP);

        assertEquals(1002, manager.getCurrentItem().getPlayErrorCode());
        assertFalse(statuses.contains(PlaybackState.PLAYING));
    }

    /**
     * ExoPlayer's playback thread schedules its work on the (fake) system clock, which only moves
     * when the main looper is idled for a while.
     */
    private void awaitStatus(PlaybackState expected) throws InterruptedException {
        // Allows 30 s of real time. Each round advances the fake clock by 50 ms, then sleeps 20 ms
        // so the player thread can run. On failure the assert prints every status seen.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !statuses.contains(expected)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("statuses: " + statuses, statuses.contains(expected));
    }

    /** Plays the server's tone as the one item of a list and waits until it plays. */
    private PlayManager playTone(String id) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tone.wav";
        PlayManager manager = PlayManager.getInstance();
        // item is called twice, so the list entry and the played item are separate objects with
        // equal fields.
        manager.setPlayList(new ArrayList<>(Arrays.asList(item(id, url))), 0);
        manager.setPlayItem(item(id, url), true);
        manager.startPlay();
        awaitStatus(PlaybackState.PLAYING);
        return manager;
    }

    private static PlayItem item(String id, String url) {
        PlayItem item = new PlayItem();
        item.setId(id);
        item.setAlbumId("station-1");
        item.setModule("RADIO");
        item.setTitle("tone " + id);
        item.setMappingKey("RADIO_TEST_LIST");
        item.setPlayUrl(url);
        return item;
    }

    /** A mono 16-bit PCM WAV of the given length, a plain square tone. */
    private static byte[] wav(int sampleRate, int seconds) {
        // samples = rate × seconds, e.g. 8000 × 600 = 4,800,000, at 2 bytes each.
        int samples = sampleRate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLength = samples * 2;
        writeAscii(out, "RIFF");
        // The RIFF size counts everything after its own field: 36 more header bytes plus the data.
        writeInt(out, 36 + dataLength);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        // fmt chunk of 16 bytes, format 1 (PCM), 1 channel.
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, sampleRate);
        // Byte rate = rate × 2 for mono 16-bit, then block align 2 and 16 bits per sample.
        writeInt(out, sampleRate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataLength);
        for (int i = 0; i < samples; i++) {
            // Each level lasts 20 samples, so one period is 40 samples: 200 Hz at 8000 Hz,
            // swinging between +4000 and -4000.
            writeShort(out, (i / 20) % 2 == 0 ? 4000 : -4000);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    /**
     * Little-endian: write(int) keeps only the low 8 bits, so each shift selects the next byte.
     */
    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    /**
     * Two bytes, low first; negative samples come out in two's complement.
     */
    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
