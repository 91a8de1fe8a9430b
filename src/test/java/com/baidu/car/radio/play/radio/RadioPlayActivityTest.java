/*
 * Adds stations "r1" and "r2" to the favourites with toggleFavorite, loads the favourite list and
 * plays it from its first station. It then opens RadioPlayActivity and clicks the next control,
 * expecting the list's second station to become current. Each SDK call is followed by
 * MusicSdkEnv.await on the AtomicReference that its Done callback fills. ExApplication's static
 * instance is set by reflection before anything else runs.
 */
package com.baidu.car.radio.play.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.play.music.MusicPlayActivityTest;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The radio player: with two favourite stations from the stand-in handed to the player,
 * RadioPlayActivity's next control switches the station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicPlayActivityTest.PlayerApp.class)
public class RadioPlayActivityTest {

    @Test
    public void nextControlSwitchesStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = ExApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        MusicSdkEnv.setUp(app);
        // Each toggle is awaited before the next starts. Its Boolean result is not asserted; the
        // size check below is what confirms the list holds more than one station.
        for (String id : new String[] {"r1", "r2"}) {
            AtomicReference<Boolean> added = new AtomicReference<>();
            CarRadioSdk.getRadioApi().toggleFavorite(new AudioSubscriptionsViewModelTest.Done<>(added), id);
            MusicSdkEnv.await(() -> added.get() != null);
        }
        AtomicReference<MediaListEntity> loaded = new AtomicReference<>();
        CarRadioSdk.getRadioApi().loadRadioFavoriteList(new AudioSubscriptionsViewModelTest.Done<>(loaded), true, false);
        MusicSdkEnv.await(() -> loaded.get() != null);
        List<PlayItem> stations = loaded.get().getPlayItems();
        assertTrue(stations.size() > 1);
        // Index 0 makes the first loaded station current, so next is expected to move to index 1.
        CarRadioSdk.getMediaHelper().playMediaList(loaded.get(), 0, false, false, null);
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null);

        RadioPlayActivity activity = Robolectric.buildActivity(RadioPlayActivity.class).setup().get();
        activity.findViewById(R.id.iv_play_next).performClick();
        // Items are compared by id, so the check does not depend on the player holding the same
        // PlayItem objects as the loaded list.
        MusicSdkEnv.await(() -> stations.get(1).getId().equals(PlayManager.getInstance().getCurrentItem().getId()));

        assertEquals(stations.get(1).getId(), PlayManager.getInstance().getCurrentItem().getId());
    }
}
