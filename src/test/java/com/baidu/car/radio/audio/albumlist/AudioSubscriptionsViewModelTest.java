/*
 * Checks the subscriptions view model against the server from start to end. The test reads the
 * one-click album list to pick an album id and opens the view model while it is empty. It then
 * subscribes that album through the SDK, refreshes, and unsubscribes through the view model. After
 * each asynchronous call, MusicSdkEnv.await polls a condition, so the next step runs only once the
 * earlier result has landed. Done and contains are helpers that the waits and assertions share,
 * and other tests reuse Done.
 */
package com.baidu.car.radio.audio.albumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * My subscriptions: a subscribed album is listed from the server, and
 * unsubscribing it from the page succeeds and takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSubscriptionsViewModelTest {

    @Test
    public void subscribedAlbumIsListedAndUnsubscribeRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(new Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        String albumId = albums.get().getAlbumList().get(0).getId();
        SubscriptionsViewModel viewModel = new SubscriptionsViewModel(app);
        // Registers an observer that is always active, so the LiveData counts as observed; the
        // test reads every value through getValue, not through this observer.
        viewModel.getAlbumListData().observeForever(v -> { });
        viewModel.refreshAlbums(true, true); // the page first opened while empty
        MusicSdkEnv.await(() -> viewModel.getAlbumListData().getValue() != null);
        AtomicReference<Boolean> subscribed = new AtomicReference<>();
        // The subscription goes through the SDK rather than the view model, so the view model's
        // list only shows the album after the refresh below.
        CarRadioSdk.getAudioApi().subscribeAlbum(albumId, new Done<>(subscribed));
        MusicSdkEnv.await(() -> subscribed.get() != null);

        viewModel.refreshAlbums(false, true); // pull to refresh
        MusicSdkEnv.await(() -> contains(viewModel.getAlbumListData().getValue(), albumId));
        assertTrue(contains(viewModel.getAlbumListData().getValue(), albumId));

        viewModel.unsubscribeAlbum(albumId);
        // Waits for both signals because the unsubscribe result and the shortened list are
        // separate values that need not update together.
        MusicSdkEnv.await(() -> viewModel.getUnsubscribeResult().getValue() != null
                && !contains(viewModel.getAlbumListData().getValue(), albumId));
        assertEquals(Boolean.TRUE, viewModel.getUnsubscribeResult().getValue());
        assertNotNull(viewModel.getAlbumListData().getValue());
        assertFalse(contains(viewModel.getAlbumListData().getValue(), albumId));
        // Checks the SDK's own favorite state as well as the list the page shows.
        assertFalse(CarRadioSdk.getAudioApi().isFavorite(albumId));
    }

    /**
     * Returns false for a null list or a null album list, so it can be polled before the first
     * load lands; albumId must be non-null, while albums with a null id are simply skipped.
     */
    private static boolean contains(RenderAlbumListEntity list, String albumId) {
        if (list == null || list.getAlbumList() == null) {
            return false;
        }
        for (RenderAlbumEntity album : list.getAlbumList()) {
            if (albumId.equals(album.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback that stores the success value in the given reference; onStart and onFailed do
     * nothing, so after a failure the reference stays null and a wait that polls for non-null
     * keeps waiting.
     */
    public static final class Done<T> implements CarRadioDataCallback<T> {
        private final AtomicReference<T> into;

        public Done(AtomicReference<T> into) {
            this.into = into;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T value) {
            into.set(value);
        }

        @Override
        public void onFailed(int code, String msg) {
        }
    }
}
