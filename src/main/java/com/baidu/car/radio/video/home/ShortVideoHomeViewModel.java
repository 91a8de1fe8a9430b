/*
 * Supplies the paged video stream for the home list and performs favorite toggles through the
 * ShortVideo SDK API. getVideoFlow builds a Pager whose sources come from
 * ShortVideoPagingSourceFactory and caches it in the view model scope. changeFavorite makes the
 * blocking SDK call and, only after a successful add, posts to favoriteState, which is exposed
 * read-only through getFavoriteChanges.
 */
package com.baidu.car.radio.video.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.util.VideoFavoriteManager;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class ShortVideoHomeViewModel extends ViewModel {
    public static final Companion Companion = new Companion();
    private final LiveData<Boolean> favoriteChanges;
    private final MutableLiveData<Boolean> favoriteState = new MutableLiveData<>();

    public ShortVideoHomeViewModel() {
        this.favoriteChanges = this.favoriteState;
    }

    public final Flow<PagingData<ShortVideo>> getVideoFlow(List<String> list) {
        Logger.debug("ShortVideoHomeViewModel", "getFlow: " + list);
        // Uses a page size of 20 and no initial key. cachedIn keeps loaded pages in viewModelScope
        // so new collectors share them until the view model is cleared. Each call builds a new
        // Pager.
        return CachedPagingDataKt.cachedIn(new Pager<>(new PagingConfig(20), null, new ShortVideoPagingSourceFactory(list)).getFlow(), ViewModelKt.getViewModelScope(this));
    }

    // Returns the favorite state the video has after the change.
    public final boolean changeFavorite(ShortVideo shortVideo) {
        Logger.debug("ShortVideoHomeViewModel", "changeFavorite() called with: video = [" + shortVideo + "]");
        CharSequence vid = shortVideo.getVid();
        boolean vidEmpty = true;
        if (!(vid == null || vid.length() == 0)) {
            vidEmpty = false;
        }
        // A null or empty vid returns the current flag unchanged, so the caller leaves the button
        // as it was.
        if (vidEmpty) {
            Logger.error("ShortVideoHomeViewModel", "changeFavorite: vid is null or empty.");
            return shortVideo.isFavorite();
        }
        boolean favorite = false;
        // For a favorite video, a successful removal gives false and a failed removal keeps true.
        // For any other video, the result is whatever addFavorite returns.
        if (shortVideo.isFavorite()) {
            if (!CarRadioSdk.getShortVideoApi().removeFavorite(shortVideo)) {
                favorite = true;
            }
        } else {
            favorite = CarRadioSdk.getShortVideoApi().addFavorite(shortVideo);
            if (favorite) {
                // Only successful adds are announced. postValue allows this from a non-main
                // thread, such as the adapter's ThreadUtils.execute call.
                this.favoriteState.postValue(Boolean.valueOf(true));
                VideoFavoriteManager.Companion.onFavoriteAdded(shortVideo);
            }
        }
        return favorite;
    }

    public final LiveData<Boolean> getFavoriteChanges() {
        return this.favoriteChanges;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
