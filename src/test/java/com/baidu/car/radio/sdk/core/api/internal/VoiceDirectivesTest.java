/*
 * Sends hand-built DCS directive JSON through DcsManager.processDcsData2 after the SDK's
 * processors are registered, and checks which PageLiveData holder each command updates. Before
 * each test, setUp prepares the net environment, initialises DcsManager with an empty list and
 * registers the processors. The directive helper gives every message fresh ids and then idles the
 * main looper so posted holder updates are visible. Two tests load a list into the PlayManager
 * singleton: one resolves an index counted backward, and one plays a file served by IovStubServer
 * and seeks within it.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import iovstub.IovStubServer;

/**
 * Voice directives as the SDK registers them (DcsInitializer.registerProcessors): each reaches the
 * PageLiveData holder that the command receiver observes for that command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceDirectivesTest {
    /**
     * Namespaces shared by most directives here; the dialog-state tests pass their own namespace
     * inline.
     */
    private static final String CONTROL = "ai.dueros.device_interface.extensions.iov_media_control";
    private static final String PLAYER = "ai.dueros.device_interface.extensions.local_audio_player";
    /**
     * Static, so it keeps counting across all tests in the run: "m1"/"d1", then "m2"/"d2", and so
     * on, and no two directives share ids.
     */
    private static int messageId;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetTestEnv.setUp(app);
        DcsManager.getInstance().init(app, new ArrayList<>());
        DcsInitializer.registerProcessors();
    }

    private static void directive(String namespace, String name, String payload) {
        messageId++;
        DcsManager.getInstance().processDcsData2("{\"header\":{\"namespace\":\"" + namespace
                + "\",\"name\":\"" + name + "\",\"messageId\":\"m" + messageId
                + "\",\"dialogRequestId\":\"d" + messageId + "\"},\"payload\":" + payload + "}", false);
        // Drains the main looper so holder updates posted by the processors are visible when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextAndPreviousReachTheirHolders() {
        // The holders are static and outlive a test, so they are cleared first. Next must set
        // finished and leave stopped null, and Previous then sets stopped.
        PageLiveData.getFinished().setValue(null);
        PageLiveData.getStopped().setValue(null);
        directive(PLAYER, "Next", "{}");
        assertEquals(Boolean.TRUE, PageLiveData.getFinished().getValue());
        assertNull(PageLiveData.getStopped().getValue());
        directive(PLAYER, "Previous", "{}");
        assertEquals(Boolean.TRUE, PageLiveData.getStopped().getValue());
    }

    @Test
    public void askPlayProgressIsHandedToThePageLayer() {
        PageLiveData.getExpanded().setValue(null);
        directive(CONTROL, "AskPlayProgress", "{}");
        assertEquals(Boolean.TRUE, PageLiveData.getExpanded().getValue());
    }

    @Test
    public void payloadValuesArePassedOn() {
        // Payload values pass through unchanged: the dialog state "LISTENING" lands in the
        // cover-url holder, the mode "SHUFFLE" in the album-name holder, and
        // AskPlayingUnicastAlbum puts "AUDIO" in last-path.
        directive("local.ai.dueros.device_interface.dialog_control", "DialogState",
                "{\"state\":\"LISTENING\"}");
        assertEquals("LISTENING", PageLiveData.getCoverUrl().getValue());
        directive(PLAYER, "UnsetPlaybackMode", "{\"mode\":\"SHUFFLE\"}");
        assertEquals("SHUFFLE", PageLiveData.getAlbumName().getValue());
        directive(CONTROL, "AskPlayingUnicastAlbum", "{}");
        assertEquals("AUDIO", PageLiveData.getLastPath().getValue());
    }

    @Test
    public void subscribeCountingBackwardReachesTheFirstItem() {
        PlayManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        List<PlayItem> items = new ArrayList<>();
        for (String id : new String[] {"a1", "a2", "a3"}) {
            PlayItem item = new PlayItem();
            item.setId(id);
            item.setModule("AUDIO");
            items.add(item);
        }
        // With three items and index 0 current, direction BACKWARD with index 3 must resolve to
        // "a1", the first item. The login-result holder carries a pair whose first element is that
        // item.
        PlayManager.getInstance().setPlayList(items, 0);
        directive(PLAYER, "AddToSubscribe", "{\"direction\":\"BACKWARD\",\"index\":3}");
        assertEquals("a1", PageLiveData.getLoginResult().getValue().first.getId());
    }

    @Test
    public void replaceAllOfThePlayingItemSeeksForward() throws Exception {
        // Port 0 lets the stub choose a free port, which stub.port() reads back to build the play
        // url.
        IovStubServer stub = IovStubServer.start(0);
        PlayManager manager = PlayManager.getInstance();
        try {
            manager.initialize(RuntimeEnvironment.getApplication());
            PlayItem item = new PlayItem();
            item.setId("t11"); // a 6 s episode
            item.setModule("AUDIO");
            item.setAlbumId("album-t11");
            item.setMappingKey("AUDIO_VOICE_TEST");
            item.setPlayUrl("http://127.0.0.1:" + stub.port() + "/media/audio/t11.wav");
            manager.setPlayList(Collections.singletonList(item), 0);
            manager.setPlayItem(item, true);
            manager.startOrContinuePlay();
            // Waits up to 300 rounds for the duration to become known. Each round advances the
            // main looper clock 50 ms and sleeps 20 ms of real time so background player threads
            // can progress.
            for (int i = 0; i < 300 && manager.getDuration() <= 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the player's clock
                Thread.sleep(20);
            }
            // The seek target is start + 3000 ms inside the 6 s episode; for example, start 500
            // gives offsetInMilliseconds 3500, and progress must reach at least that after
            // REPLACE_ALL with the same item id.
            long start = manager.getProgress();
            directive(PLAYER, "Play", "{\"playBehavior\":\"REPLACE_ALL\",\"audioItem\":{\"audioItemId\":\"t11\","
                    + "\"stream\":{\"url\":\"" + item.getPlayUrl() + "\",\"offsetInMilliseconds\":"
                    + (start + 3000) + "}}}");
            assertTrue(manager.getProgress() + " from " + start, manager.getProgress() >= start + 3000);
        } finally {
            // Resets the shared PlayManager and stops the stub even when the assertion fails, so
            // later tests do not inherit playback or an open port.
            manager.reset();
            stub.stop();
        }
    }

    @Test
    public void emptyDialogStateIsDropped() {
        // The holder is preset to "SPEAKING"; a DialogState whose state is empty must leave it
        // unchanged.
        PageLiveData.getCoverUrl().setValue("SPEAKING");
        directive("local.ai.dueros.device_interface.dialog_control", "DialogState", "{\"state\":\"\"}");
        assertTrue("SPEAKING".equals(PageLiveData.getCoverUrl().getValue()));
    }
}
