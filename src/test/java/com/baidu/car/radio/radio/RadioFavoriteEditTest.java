/*
 * Favourites r1 through the radio API, then drives RadioViewModel in order: load the favourite
 * list, enter edit mode, select r1, delete the selection. Each step is asynchronous, so
 * MusicSdkEnv.await polls the model's LiveData. The delete is confirmed three ways: the
 * DELETE_SUCCEED state, the server having seen the delfavorite request, and r1 gone from the list.
 */
package com.baidu.car.radio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Radio favourites (RadioFavoriteActivity's model): a station favourited on the stand-in is listed,
 * and selecting it in edit mode and deleting takes it off the server and off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioFavoriteEditTest {

    @Test
    public void selectedFavouriteIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        MusicSdkEnv.setUp(app);
        AtomicReference<Boolean> added = new AtomicReference<>();
        // The wait only needs the callback to have stored a result in added, whatever its value.
        CarRadioSdk.getRadioApi().toggleFavorite(new AudioSubscriptionsViewModelTest.Done<>(added), "r1");
        MusicSdkEnv.await(() -> added.get() != null);
        RadioViewModel model = new RadioViewModel();

        // The list arrives asynchronously, so the test polls until r1 is in it.
        model.loadRadioFavoriteList(false, false);
        MusicSdkEnv.await(() -> ids(model).contains("r1"));
        assertTrue(ids(model).contains("r1"));
        model.setEditMode(true);
        // Items are matched by id because they are the objects the load produced, and only r1 is
        // selected.
        for (PlayItem item : model.getMediaListLiveData().getValue().getPlayItems()) {
            if ("r1".equals(item.getId())) {
                model.toggleSelection(item);
            }
        }
        model.deleteSelectedFavorites();
        // State and list are separate LiveData, so the wait needs both the success state and r1's
        // absence before asserting.
        MusicSdkEnv.await(() -> model.getStateLiveData().getValue() == RadioViewModel.ViewState.DELETE_SUCCEED
                && !ids(model).contains("r1"));

        assertEquals(RadioViewModel.ViewState.DELETE_SUCCEED, model.getStateLiveData().getValue());
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/radio/delfavorite"));
        assertTrue(!ids(model).contains("r1"));
    }

    /**
     * Collects the ids of the current list, or gives an empty list while the LiveData holds null.
     */
    private static List<String> ids(RadioViewModel model) {
        List<String> ids = new ArrayList<>();
        if (model.getMediaListLiveData().getValue() != null) {
            for (PlayItem item : model.getMediaListLiveData().getValue().getPlayItems()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }
}
