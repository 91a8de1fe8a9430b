/*
 * Runs one video through liking and unliking against the SDK. The recommended feed is loaded, its
 * second entry is liked through the home view model, and a fresh favourites view model must list
 * it. That entry is then selected and deleted there, and a second fresh favourites view model must
 * not list it. MusicSdkEnv.setUp runs before any SDK call, and the static has helper is the
 * membership check behind every wait and assertion.
 */
package com.baidu.car.radio.video.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.home.ShortVideoHomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Short video: a video of the recommended feed is liked through the feed's view
 * model, then shows in the favourites page's list, and deleting the selection there removes it on
 * the server too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoFavoriteTest {

    /**
     * Matches by vid with a linear scan. A null list yields false, so the check can be polled
     * before the LiveData has its first value. The given vid must not be null, since equals is
     * called on it.
     */
    private static boolean has(List<ShortVideo> list, String vid) {
        if (list != null) {
            for (ShortVideo video : list) {
                if (vid.equals(video.getVid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aLikedFeedVideoIsListedAndDeletedInFavourites() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        AtomicReference<List<ShortVideo>> feed = new AtomicReference<>();
        CarRadioSdk.getShortVideoApi().loadRecommendVideoList(1, new CarRadioDataCallback<List<ShortVideo>>() {
            @Override
            public void onSuccess(List<ShortVideo> data) {
                feed.set(data);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(int code, String msg) {
                // A load failure becomes an AssertionError that carries the server's code and
                // message.
                throw new AssertionError(code + " " + msg);
            }
        });
        // Polls until the callback has stored the list; the assertNotNull after it reports the
        // case where it never came.
        MusicSdkEnv.await(() -> feed.get() != null);
        assertNotNull(feed.get());
        // Index 1 needs a feed of at least two videos. The next assertion requires that video not
        // yet liked, so that changeFavorite adds the like rather than removing one.
        ShortVideo video = feed.get().get(1);
        assertFalse(video.isFavorite());

        assertTrue(new ShortVideoHomeViewModel().changeFavorite(video));

        FavoriteViewModel favorites = new FavoriteViewModel();
        Thread.sleep(500); // its pages all come in while the main thread is busy
        // The favourites list fills page by page, so the wait polls until the liked vid appears in
        // whatever has arrived so far.
        MusicSdkEnv.await(() -> has(favorites.getVideoList().getValue(), video.getVid()));
        assertTrue(has(favorites.getVideoList().getValue(), video.getVid()));

        ShortVideo listed = null;
        // Picks the favourites list's own instance of the video, not the feed's, because that is
        // the object the selection works on. If the vid occurs twice, the last match is kept.
        for (ShortVideo v : favorites.getVideoList().getValue()) {
            if (video.getVid().equals(v.getVid())) {
                listed = v;
            }
        }
        favorites.toggleSelection(listed);
        favorites.deleteSelection();
        // Deletion ends asynchronously, and the DELETE_SUCCEED state marks the server call as
        // done.
        MusicSdkEnv.await(() -> favorites.getState().getValue() == FavoriteViewModel.LoadState.DELETE_SUCCEED);
        assertEquals(FavoriteViewModel.LoadState.DELETE_SUCCEED, favorites.getState().getValue());
        assertFalse(has(favorites.getVideoList().getValue(), video.getVid()));

        // A new view model loads from scratch, so the absence here reflects the server's list
        // rather than the first model's local copy.
        FavoriteViewModel reopened = new FavoriteViewModel();
        MusicSdkEnv.await(() -> reopened.getVideoList().getValue() != null);
        assertFalse(has(reopened.getVideoList().getValue(), video.getVid()));
    }
}
