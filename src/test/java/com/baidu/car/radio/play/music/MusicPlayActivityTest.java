package com.baidu.car.radio.play.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import androidx.databinding.DataBindingUtil;
import com.baidu.car.radio.databinding.PlayMusicBinding;
import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.GlobalTipImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The music player: with the stand-in's free songs handed to the player, MusicPlayActivity's
 * next and previous controls move the current song along the list, and its sound quality control
 * refuses before the VIP check while no Baidu account is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicPlayActivityTest.PlayerApp.class)
public class MusicPlayActivityTest {

    /**
     * ExApplication without its onCreate (which needs the SDK token): the player's view model
     * sends its broadcasts through ExApplication.getInstance(), and the play-list rows need the
     * app's view-model store (set up as OrdersApp does).
     */
    public static class PlayerApp extends OrdersActivityTest.OrdersApp {
    }

    @Test
    public void nextAndPreviousControlsMoveAlongThePlayList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = ExApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        MusicSdkEnv.setUp(app);
        // Opened with nothing playing, the player's list page settles without a song.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        ActivityController<MusicPlayActivity> empty = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        empty.pause().stop().destroy();
        assertEquals("[]", uncaught.toString());
        MusicFreeListViewModel freeList = new MusicFreeListViewModel(app);
        freeList.loadFreeList(null, false);
        MusicSdkEnv.await(() -> freeList.getFreeMediaList().getValue() != null);
        MediaListEntity list = freeList.getFreeMediaList().getValue();
        assertNotNull(list);
        List<PlayItem> songs = list.getPlayItems();
        assertTrue(songs.size() > 1);
        CarRadioSdk.getMediaHelper().playMediaList(list, 0, false, false, null);
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null);
        assertEquals(songs.get(0).getId(), PlayManager.getInstance().getCurrentItem().getId());

        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        MusicPlayActivity activity = controller.get();
        // The lyric page sits in the player's lyric place and gets the playing song's lyric.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof MusicLyricFragment);
        MusicLyricViewModel lyrics = new ViewModelProvider(activity).get(MusicLyricViewModel.class);
        MusicSdkEnv.await(() -> lyrics.getLyricData().getValue() != null);
        assertNotNull(lyrics.getLyricData().getValue());

        activity.findViewById(R.id.iv_play_next).performClick();
        MusicSdkEnv.await(() -> songs.get(1).getId().equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals(songs.get(1).getId(), PlayManager.getInstance().getCurrentItem().getId());

        activity.findViewById(R.id.iv_play_previous).performClick();
        MusicSdkEnv.await(() -> songs.get(0).getId().equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals(songs.get(0).getId(), PlayManager.getInstance().getCurrentItem().getId());

        ((PlayMusicBinding) DataBindingUtil.findBinding(activity.findViewById(R.id.tv_quality_parent))).tvQuality.performClick();
        MusicSdkEnv.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.please_login_baidu_account),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A loading tip asked twice over the player goes with the one release.
        PlaybackController.getInstance().setGlobalTip(new GlobalTipImpl(app));
        PlaybackController.getInstance().stop();
        PlaybackController.getInstance().stop();
        PlaybackController.getInstance().release();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        controller.pause().stop().destroy();
        instance.set(null, null);
    }
}
