/*
 * Runs PlayerActivity against the PlayStateManager singleton. daily builds the intent for the
 * daily list. Several tests open it once to start playback, destroy it, then open a bare intent
 * and check what the new instance shows. Media buttons are sent as ACTION_MEDIA_BUTTON broadcasts
 * limited to the app's package, and their effect is read from the singleton's position and state.
 * ShadowMediaPlayer's info provider sets each track's length and preparation delay, and setUp
 * resets the delay to zero before every test. The last test also opens PlayListActivity and
 * compares its row count with the play list.
 */
package com.baidu.car.radio.page.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Legacy player: PlayerActivity opened for the daily songs loads them from the
 * stand-in, makes them the play list at the first song, fetches its play URL and plays it, and
 * shows them in its cover flow; the play list page then shows the same list. Robolectric plays no
 * media: its media player takes any URL as a one-minute track.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerActivityTest {

    @Before
    public void setUp() throws Exception {
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
        // MediaInfo(60000, 0) makes every source a 60000 ms track with no preparation delay, so
        // playback can start as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * param_type carries MediaPlayListType.DAILY as its index, and recommend is the list id.
     */
    private static Intent daily(Application app) {
        return new Intent(app, PlayerActivity.class)
                .putExtra("param_title", "每日随心")
                .putExtra("param_list_id", "recommend")
                .putExtra("param_type", MediaPlayListType.DAILY.getIndex());
    }

    /** Opened with no list (as the now-playing icons open it), the player shows what plays. */
    @Test
    public void openedWithoutAListItShowsWhatPlaysAndKeepsPlaying() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayStateManager state = PlayStateManager.getInstance();
        // A first player starts the daily list so that something is playing before the bare intent
        // is opened.
        ActivityController<PlayerActivity> first = Robolectric.buildActivity(PlayerActivity.class, daily(app)).setup();
        PageTestEnv.await(state::isPlaying);
        // The first instance is destroyed while its song keeps playing in the singleton; the
        // second instance must pick that state up.
        first.pause().stop().destroy();

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup();
        PageTestEnv.await(() -> true);
        assertTrue(state.isPlaying());
        RecyclerView covers = controller.get().findViewById(R.id.rv_cover_list);
        // The cover rows equal the singleton's play list size; the bare intent carried no list, so
        // the rows come from what is playing.
        assertEquals(state.getPlayList().getList().size(), covers.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /** Opened onto a playing song, the player shows the pause image (it is told the state it opens on). */
    @Test
    public void openedWhileASongPlaysItShowsPause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PlayerActivity> first = Robolectric.buildActivity(PlayerActivity.class, daily(app)).setup();
        PageTestEnv.await(PlayStateManager.getInstance()::isPlaying);
        first.pause().stop().destroy();

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup();
        PageTestEnv.await(() -> true);
        ImageView playOrPause = controller.get().findViewById(R.id.iv_play_or_pause);
        assertTrue(PlayStateManager.getInstance().isPlaying());
        // getCreatedFromResId names the drawable resource the image was loaded from, which shows
        // pause rather than play.
        assertEquals(R.drawable.player_pause, shadowOf(playOrPause.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }

    /** A media button reaches the com.baidu.media player: "next" plays the list's next song. */
    @Test
    public void aMediaButtonMovesThePlayingListOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayStateManager state = PlayStateManager.getInstance();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, daily(app)).setup();
        PageTestEnv.await(state::isPlaying);
        assertTrue(state.isPlaying());

        // setPackage limits the broadcast to this app's receivers; the key event is
        // KEYCODE_MEDIA_NEXT on ACTION_DOWN.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        // Position 1 is the second song; the wait needs both the move and the new song playing.
        PageTestEnv.await(() -> state.getPlayPosition() == 1 && state.isPlaying());
        assertEquals(1, state.getPlayPosition());
        assertTrue(state.isPlaying());
        controller.pause().stop().destroy();
    }

    /** The pause key pressed while the song that play starts is still preparing keeps it paused. */
    @Test
    public void aPausePressedWhileTheSongPreparesKeepsItPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayStateManager state = PlayStateManager.getInstance();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, daily(app)).setup();
        PageTestEnv.await(state::isPlaying);

        // From here each source takes 1000 ms to prepare, so the song started by PLAY is still
        // preparing when PAUSE arrives.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        // The order matters: STOP ends the current song, PLAY starts a fresh preparation, and
        // PAUSE lands during that preparation.
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE}) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        PageTestEnv.await(() -> true);
        // Advancing two seconds lets the 1000 ms preparation end; the state must still read paused
        // afterward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(state.isPlaying());
        assertEquals(PlayStateManager.STATE_PAUSED, state.getPlayState());
        controller.pause().stop().destroy();
    }

    @Test
    public void loadsTheDailySongsPlaysTheFirstAndShowsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PlayerActivity> activityController = Robolectric.buildActivity(PlayerActivity.class, daily(app)).setup();
        PlayerActivity activity = activityController.get();
        // Waits for the play list to fill, which happens after the recommend request returns.
        PageTestEnv.await(() -> !PlayStateManager.getInstance().getPlayList().getList().isEmpty());

        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/music/recommend"));
        PlayStateManager state = PlayStateManager.getInstance();
        assertFalse(state.getPlayList().getList().isEmpty());
        assertEquals(MediaPlayListType.DAILY, state.getPlayListType());
        assertEquals(0, state.getPlayPosition());
        PageTestEnv.await(state::isPlaying);
        assertTrue(state.isPlaying());
        // The current song has a play URL, which was fetched before it played.
        assertNotNull(state.getCurrentBean().getPlayUrl());
        RecyclerView covers = activity.findViewById(R.id.rv_cover_list);
        assertEquals(state.getPlayList().getList().size(), covers.getAdapter().getItemCount());

        // PlayListActivity is opened without extras while the player is still alive, and it reads
        // the same singleton list.
        ActivityController<PlayListActivity> queueController = Robolectric.buildActivity(PlayListActivity.class, new Intent(app, PlayListActivity.class)).setup();
        PlayListActivity queue = queueController.get();
        PageTestEnv.await(() -> true);
        // The list sits in the activity's first fragment, so its view is searched for rv_list.
        RecyclerView rows = queue.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_list);
        assertEquals(state.getPlayList().getList().size(), rows.getAdapter().getItemCount());
        queueController.pause().stop().destroy();
        activityController.pause().stop().destroy();
    }
}
