package com.baidu.car.radio.play.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The music player (job 6): with the stand-in's free songs handed to the player, MusicPlayActivity's
 * next and previous controls move the current song along the list, and its sound quality control
 * refuses before the VIP check while no Baidu account is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicPlayActivityTest.PlayerApp.class)
public class MusicPlayActivityTest {

    /**
     * ExApplication without its onCreate (which needs the SDK token): the player's view model
     * sends its broadcasts through ExApplication.getInstance(); the play list's rows read the app's
     * view models.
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

        activity.findViewById(R.id.iv_play_next).performClick();
        MusicSdkEnv.await(() -> songs.get(1).getId().equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals(songs.get(1).getId(), PlayManager.getInstance().getCurrentItem().getId());

        activity.findViewById(R.id.iv_play_previous).performClick();
        MusicSdkEnv.await(() -> songs.get(0).getId().equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals(songs.get(0).getId(), PlayManager.getInstance().getCurrentItem().getId());

        activity.findViewById(R.id.tv_quality_parent).performClick(); // the play list rows have a tv_quality too
        MusicSdkEnv.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.please_login_baidu_account),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        controller.pause().stop().destroy();
        instance.set(null, null);
    }
}
