/*
 * Holds the VIP zone list state for AudioVipZoneActivity: the first page comes through
 * VipZoneRepository, later pages straight from the audio API. refreshAlbums maps the repository's
 * start, after-result and no-result runnables onto either the placeholder flags (refreshing,
 * refreshError) or loadMoreVisible, by isPlaceHolder. currentEntity holds the accumulated list,
 * and loadNextPage pages from its next-page URL, so paging does nothing until a first page has
 * arrived.
 */
package com.baidu.car.radio.audio.albumlist.vip;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

public class AudioVipZoneViewModel extends AppViewModel {
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshError = new MutableLiveData<>();
    /**
     * Starts true; cleared once a list without a next-page URL is seen.
     */
    private final MutableLiveData<Boolean> placeholderVisible= new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> loadMoreDone = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadMoreLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadMoreVisible = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Replaced by each first-page load and by each appended page.
     */
    private RenderAlbumListEntity currentEntity;

    public AudioVipZoneViewModel(Application app) {
        super(app);
    }

    public LiveData<RenderAlbumListEntity> refreshAlbums(boolean isPlaceHolder, boolean forceLoad) {
        MediatorLiveData<RenderAlbumListEntity> stateTracker = new MediatorLiveData<>();

        // Only forced loads check the network; a non-forced one may be served from the repository
        // cache. Offline, the returned LiveData never emits.
        if (forceLoad && !NetStateManager.getInstance().isConnected()) {
            if (isPlaceHolder) {
                refreshing.setValue(false);
                refreshError.setValue(true);
            }
            errorMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return stateTracker;
        }

        // Runnables in loadAlbumList's order: before a network load, after a result was posted,
        // and when none came. Example: a pull-to-refresh with a null result calls
        // setRefreshing(false), which posts loadMoreVisible true, and the activity fails the
        // refresh.
        stateTracker.addSource(VipZoneRepository.getInstance().loadAlbumList(forceLoad,
                        () -> setPlaceholder(isPlaceHolder),
                        () -> setRefreshFailed(isPlaceHolder),
                        () -> setRefreshing(isPlaceHolder)), albumListRsp ->
                        updateAlbums(stateTracker, albumListRsp));

        return stateTracker;
    }


    /**
     * Runs when no result came, possibly on the repository's background thread, hence postValue.
     */
    private void setRefreshing(boolean isPlaceHolder) {
        if (isPlaceHolder) {
            refreshing.postValue(false);
            refreshError.postValue(true);
        } else {
            loadMoreVisible.postValue(true);
        }
    }

    /**
     * Runs after a result was posted; for pull-to-refresh it posts loadMoreVisible false, which
     * the activity ignores.
     */
    private void setRefreshFailed(boolean isPlaceHolder) {
        if (isPlaceHolder) {
            refreshing.postValue(false);
            refreshError.postValue(false);
        } else {
            loadMoreVisible.postValue(false);
        }
    }

    /**
     * Runs on the caller's thread before the background load starts.
     */
    private void setPlaceholder(boolean isPlaceHolder) {
        if (isPlaceHolder) {
            refreshing.postValue(true);
            refreshError.postValue(false);
        } else {
            loadMoreVisible.postValue(false);
        }
    }

    /**
     * Runs as a mediator source observer on the main thread, so setValue is allowed; an empty or
     * null next-page URL marks the last page.
     */
    private void updateAlbums(MediatorLiveData<RenderAlbumListEntity> stateTracker,
                              RenderAlbumListEntity albumListRsp) {
        if (albumListRsp == null) {
            return;
        }
        currentEntity = albumListRsp;
        stateTracker.postValue(albumListRsp);

        if (TextUtils.isEmpty(currentEntity.getNextPageUrl())) {
            placeholderVisible.setValue(false);
        }
    }

    public LiveData<RenderAlbumListEntity> loadNextPage() {
        MutableLiveData wrapper = new MutableLiveData();

        // No first page yet, so the returned LiveData never emits.
        if (currentEntity == null) {
            loadMoreDone.postValue(false);
            return wrapper;
        }

       String nexPageUrl = currentEntity.getNextPageUrl();
        if (TextUtils.isEmpty(nexPageUrl)) {
            loadMoreDone.postValue(false);
            // As for a first page without one, this ends the load more with no more data.
            placeholderVisible.postValue(false);
            return wrapper;
        }

        CarRadioSdk.getAudioApi().loadAlbums(nexPageUrl, new CarRadioDataCallback() {
            public void onResult(RenderAlbumListEntity result) {
                loadMoreDone.postValue(false);
                loadMoreLoading.postValue(false);
                // currentEntity is re-read here because a refresh may have replaced it while the
                // request was in flight.
                if (result == null || currentEntity == null) {
                    return;
                }
                // A new entity is built and posted, so observers get a different object than the
                // previous list.
                RenderAlbumListEntity listEntity = new RenderAlbumListEntity(currentEntity);
                listEntity.appendList(result);
                currentEntity = listEntity;
                wrapper.postValue(listEntity);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                loadMoreDone.postValue(false);
                // True here is what makes the activity fail load-more.
                loadMoreLoading.postValue(true);
            }

            @Override
            public void onSuccess(Object obj) {
                onResult((RenderAlbumListEntity) obj);
            }

            @Override
            public void onStart() {
                loadMoreLoading.postValue(false);
            }
        }, false);

        return wrapper;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getRefreshError() {
        return refreshError;
    }

    public LiveData<Boolean> getPlaceholder() {
        return placeholderVisible;
    }

    public LiveData<Boolean> getLoadMoreLoading() {
        return loadMoreLoading;
    }

    public LiveData<Boolean> getLoadMoreVisible() {
        return loadMoreVisible;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
