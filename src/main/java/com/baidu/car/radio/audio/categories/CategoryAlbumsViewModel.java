/*
 * Loads a category's albums through the car-radio SDK and exposes the albums and the page status
 * as LiveData. The first load and next-page loads both write their response into the private
 * albumList. A forever-observer on albumList turns each response into the public album list
 * according to its behavior and records the next page URL. setCategoryId must be called before
 * loadAlbums. State changes coming from SDK callbacks are either posted or run on the main thread.
 */
package com.baidu.car.radio.audio.categories;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryAlbumsViewModel extends AppViewModel {

    private final MutableLiveData<Boolean> refreshing;
    /**
     * True means the last load failed or the network was down; false means a load started or
     * succeeded.
     */
    private final MutableLiveData<Boolean> loading;
    /**
     * True when the last applied response carried a non-empty next page URL.
     */
    private final MutableLiveData<Boolean> hasMore;
    /**
     * Set to true only after a next-page request fails.
     */
    private final MutableLiveData<Boolean> loadingMore;
    private final MutableLiveData<List<RenderAlbumEntity>> albums;
    private final MutableLiveData<String> toastMessage;


    /**
     * Internal sink for every response; applyAlbumList observes it and derives albums, nextPageUrl
     * and hasMore.
     */
    private final MutableLiveData<RenderAlbumListEntity> albumList;
    /**
     * Kept so the same observer instance can be removed in onCleared.
     */
    private Observer<RenderAlbumListEntity> albumListSource;


    private String categoryId;
    /**
     * Written only by applyAlbumList; null or empty means there is no further page.
     */
    private String nextPageUrl;
    /**
     * Prevents overlapping next-page requests; it is set before a request and cleared on the main
     * thread when the request ends.
     */
    private boolean nextPageLoading;

    /**
     * 构造函数.
     *
     * @param app app
     */
    public CategoryAlbumsViewModel(Application app) {
        super(app);
        refreshing = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        hasMore = new MutableLiveData<>();
        loadingMore = new MutableLiveData<>();
        albums = new MutableLiveData<>();

        toastMessage = new MutableLiveData<>();

        albumList = new MutableLiveData<>();

        observeAlbumList();
    }

    private void observeAlbumList() {
        albumListSource = this::applyAlbumList;
        // observeForever has no lifecycle owner, so the observer stays registered until
        // stopObservingAlbumList removes it.
        albumList.observeForever(albumListSource);
    }

    private void stopObservingAlbumList() {
        if (albumListSource != null) {
            albumList.removeObserver(albumListSource);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this step, the forever-observer would keep this view model reachable after it is
        // cleared.
        stopObservingAlbumList();
    }

    private void applyAlbumList(RenderAlbumListEntity albumList) {
        if (albumList == null) {
            return;
        }
        String behavior = albumList.getBehavior();
        if (behavior == null) {
            return;
        }
        // REPLACE swaps the whole list. APPEND builds a new list from the current albums plus the
        // page; for example, 20 shown plus a page of 20 posts 40. Any other behavior returns early
        // and leaves nextPageUrl unchanged.
        switch (behavior) {
            case "REPLACE":
                albums.postValue(albumList.getAlbumList());
                break;
            case "APPEND":
                List<RenderAlbumEntity> values = new ArrayList<>();
                Iterables.addAll(values, albums.getValue());
                Iterables.addAll(values, albumList.getAlbumList());
                albums.postValue(values);
                break;
            default:
                return;
        }
        // Reached only for REPLACE or APPEND, so an unknown behavior cannot clear the paging
        // cursor.
        nextPageUrl = albumList.getNextPageUrl();
        hasMore.postValue(!TextUtils.isEmpty(nextPageUrl));
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }



    public void loadAlbums(final boolean refresh, boolean ensureNetwork) {
        // When a network check is requested and the device is offline, a refresh also reports
        // failure through loading, and a network message is posted for the fragment to play.
        if (ensureNetwork && !NetStateManager.getInstance().isConnected()) {
            if (refresh) {
                refreshing.setValue(false);
                loading.setValue(true);
            }
            toastMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return;
        }

        CarRadioDataCallback<RenderAlbumListEntity> callback =
                new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
                // The SDK callbacks hop to the main thread because setValue may only be called
                // there.
                ThreadUtils.runOnMain(() -> startLoading(refresh));
            }

            @Override
            public void onSuccess(RenderAlbumListEntity data) {
                deliverResult(data);
            }

            @Override
            public void onFailed(int id, String message) {
                ThreadUtils.runOnMain(() -> finishLoading(refresh));
            }

            public void deliverResult(RenderAlbumListEntity data) {
                final RenderAlbumListEntity finalRenderAlbumList = data;
                ThreadUtils.runOnMain(() -> finishLoaded(refresh, finalRenderAlbumList));
            }

            private void startLoading(boolean refresh) {
                if (refresh) {
                    CategoryAlbumsViewModel.this.refreshing.setValue(true);
                }
                CategoryAlbumsViewModel.this.loading.setValue(false);
            }

            private void finishLoading(boolean refresh) {
                if (refresh) {
                    CategoryAlbumsViewModel.this.refreshing.setValue(false);
                }
                CategoryAlbumsViewModel.this.loading.setValue(true);
            }

            private void finishLoaded(boolean refresh, RenderAlbumListEntity data) {
                if (refresh) {
                    CategoryAlbumsViewModel.this.refreshing.setValue(false);
                }
                CategoryAlbumsViewModel.this.loading.setValue(false);
                // Setting this runs applyAlbumList at once, which posts the new albums and the
                // hasMore flag.
                CategoryAlbumsViewModel.this.albumList.setValue(data);
            }
        };

        // Requests the first page by category id.
        CarRadioSdk.getAudioApi().loadAlbums(categoryId, callback, false);
    }


    public void loadNextPage() {
        // No cursor means the last page was reached, and an in-flight request means this call
        // would fetch the same page twice.
        if (TextUtils.isEmpty(nextPageUrl) || nextPageLoading) {
            return;
        }
        CarRadioDataCallback<RenderAlbumListEntity> callback =
                new CarRadioDataCallback<RenderAlbumListEntity>() {
                    @Override
                    public void onStart() {
                        // Posting false here means the fragment does not mark the footer as failed
                        // when a page request starts.
                        loadingMore.postValue(false);
                    }

                    @Override
                    public void onSuccess(RenderAlbumListEntity data) {
                        deliverNextPage(data);
                    }

                    @Override
                    public void onFailed(int id, String message) {
                        loadingMore.postValue(true);
                        // Cleared on the main thread so that a later load-more can retry the same
                        // URL.
                        ThreadUtils.runOnMain(() -> nextPageLoading = false);
                    }

                    public void deliverNextPage(RenderAlbumListEntity data) {
                        final RenderAlbumListEntity finalRenderAlbumList = data;
                        ThreadUtils.runOnMain(() -> onNextPageLoaded(finalRenderAlbumList));
                    }

                    private void onNextPageLoaded(RenderAlbumListEntity data) {
                        loadingMore.setValue(false);
                        nextPageLoading = false;
                        // Feeds applyAlbumList, which appends the page when the response says
                        // APPEND and advances nextPageUrl.
                        albumList.setValue(data);
                    }
                };
        // Set before the request starts, so a second onLoadMore arriving in the meantime returns
        // early.
        nextPageLoading = true;
        // Uses the same SDK call as the first load, given the next page URL instead of the
        // category id.
        CarRadioSdk.getAudioApi().loadAlbums(nextPageUrl, callback, false);

    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<List<RenderAlbumEntity>> getAlbums() {
        return albums;
    }

    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getLoadingMore() {
        return loadingMore;
    }

    public LiveData<String> getToastMessage() {
        return toastMessage;
    }

}
