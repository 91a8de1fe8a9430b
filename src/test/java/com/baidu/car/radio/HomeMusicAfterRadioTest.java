/*
 * Drives the real Home by tapping on-screen texts. It opens the Listen page on sub-tab 2, taps the
 * first title and waits until it plays, then switches to sub-tab 0 by its label and taps the
 * second title. A playback observer on PlayManager records the current item's title each time a
 * patch reports PLAYING. awaitPlaying polls that list while it advances the main looper and real
 * time. tap waits for a text to be shown, then climbs to the nearest clickable ancestor and clicks
 * it.
 */
package com.baidu.car.radio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.baidu.car.radio.common.business.service.MusicService;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import iovstub.IovStubServer;

/**
 * A song tapped on Music home while a radio station plays, in the real ExApplication behind the
 * token: the player switches to the song's list and the song plays (the key switch paused it).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ExApplicationBehindTokenTest.HostedApplication.class)
public class HomeMusicAfterRadioTest {

    @Test
    public void songTappedWhileAStationPlaysPlays() throws Exception {
        IovStubServer server = ExApplicationBehindTokenTest.startBehindToken();
        Application app = RuntimeEnvironment.getApplication();
        ExApplicationBehindTokenTest.MUSIC_SERVICE.service = Robolectric.setupService(MusicService.class)
                .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        HomeActivityShellTest.logIn(app);
        // A copy-on-write list lets the observer add titles while the test thread reads the list.
        List<String> played = new CopyOnWriteArrayList<>();
        PlayManager.getInstance().addPlaybackObserver(new PlayItemListener() {
            public void onChanged(PlayItem item) {
            }
            public void onUpdated(List<Patch> patches) {
                for (Patch patch : patches) {
                    // Only patches whose payload is PLAYING count, and each adds the current
                    // title, so a title can appear more than once.
                    if (patch.getPayload() == PlaybackState.PLAYING) {
                        played.add(PlayManager.getInstance().getCurrentItem().getTitle());
                    }
                }
            }
        });
        // Page 1 with tab 2 opens Listen on the sub-tab where the first title is listed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)
                .putExtra("PARAM_PAGE_INDEX", 1).putExtra("PARAM_TAB_INDEX", 2)).setup().get();

        tap(home.findViewById(R.id.listen_fragment_container), "城市新闻广播");
        awaitPlaying(played, "城市新闻广播");
        // Index 0 of home_tab_listen is the first sub-tab's label; tapping it switches sub-tabs
        // the way a user would.
        tap(home.findViewById(R.id.listen_tab_select_layout),
                app.getResources().getStringArray(R.array.home_tab_listen)[0]);
        tap(home.findViewById(R.id.listen_fragment_container), "城市灯火");
        awaitPlaying(played, "城市灯火");

        // awaitPlaying gives up without failing after ten seconds, so this assertion is what fails
        // the test if the second title never played.
        assertTrue(played.toString(), played.contains("城市灯火"));
        server.stop();
    }

    /** Lets the player's clock run (loading and buffering wait on it) until the title plays. */
    private static void awaitPlaying(List<String> played, String title) throws InterruptedException {
        // Ten seconds of wall time at most; the loop stops as soon as the title is recorded.
        for (long end = System.currentTimeMillis() + 10000;
                !played.contains(title) && System.currentTimeMillis() < end; ) {
            // Both clocks move: idleFor advances the main looper's virtual time, and sleep gives
            // real time to work on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Taps the clickable view around a text of the page, once it shows. */
    private static void tap(View page, String text) throws InterruptedException {
        MusicSdkEnv.await(() -> shown(page, text) != null);
        // The view is searched again because the wait only reports whether it was found.
        View view = shown(page, text);
        // The text itself is often not clickable, so the loop climbs to the first clickable
        // ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth first, this returns the first TextView whose text equals the given one exactly; a
     * subtree that is not shown is skipped as a whole, so hidden sub-tabs never match.
     */
    public static View shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The loop condition also checks the type, so a view that is not a group runs no
        // iteration.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
