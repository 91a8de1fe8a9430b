/*
 * Holds the purchased album list and its load states for the purchased albums screen. First loads
 * and refreshes go through AudioPurchasedRepository, whose LiveData is attached to albumList as a
 * one-shot source and replaces the whole list. Paging sends the current list's next-page URL to
 * the SDK and posts a new entity with that page appended. Repository callbacks drive refreshing
 * and loadingFirstPage for initial loads and loadingMore for refreshes, paging failures go to
 * loadMoreFailed, and hasMore follows whether the last merged list had a next-page URL.
 */
package com.baidu.car.radio.audio.albumlist.purchased;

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

/**
 * @Desc   : 已购列表viewmodel
 */
public class AudioPurchasedViewModel extends AppViewModel {


    /**
     * Data: 首次加载中状态
     */
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

    /**
     * Data: 首次加载失败状态
     */
    private final MutableLiveData<Boolean> loadingFirstPage = new MutableLiveData<>();

    /**
     * Data: 加载更多标志
     */
    private final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(true);

    /**
     * Data: 刷新失败状态
     */
    private final MutableLiveData<Boolean> loadingMore = new MutableLiveData<>();

    /**
     * Data: 加载更多错误
     */
    private final MutableLiveData<Boolean> loadMoreFailed = new MutableLiveData<>();

    /**
     * Data: 相册列表
     */
    private final MediatorLiveData<RenderAlbumListEntity> albumList = new MediatorLiveData<>();

    /**
     * Data: 错误提示文案。
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * The source is removed before the null check, so each repository LiveData delivers at most
     * one list, even when its value is null.
     */
    private void mergeAlbums(LiveData<RenderAlbumListEntity> src, RenderAlbumListEntity mergeSrc) {
        // 只接收一次数据源的结果，收到后即移除该数据源
        albumList.removeSource(src);
        if (mergeSrc == null) {
            return;
        }
        // A reload replaces the whole list, dropping any pages appended before it.
        albumList.setValue(mergeSrc);

        // An empty or null next-page URL sets hasMore to false; any other value sets it to true.
        if (TextUtils.isEmpty(mergeSrc.getNextPageUrl())) {
            hasMore.setValue(false);
        } else {
            hasMore.setValue(true);
        }
    }

    /**
     * region Constructors.
     */
    public AudioPurchasedViewModel(Application application) {
        super(application);
    }

    public void loadAlbums(boolean isInitialLoad, boolean forceRefresh) {
        // Same offline rule as the first-load path: only forced loads are checked. An offline
        // initial load sets the first-page error state, an offline refresh the refresh failure.
        if (forceRefresh && !NetStateManager.getInstance().isConnected()) {
            if (isInitialLoad) {
                refreshing.setValue(false);
                loadingFirstPage.setValue(true);
            } else {
                loadingMore.setValue(true);
            }
            errorMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return;
        }

        // Start, success and failure map to setPageState, setLoadingState and setRefreshingState.
        // On a cache hit none of them run, so refreshing is not set and the arriving list alone
        // ends the activity's refresh indicator.
        final LiveData<RenderAlbumListEntity> albumsSrc = AudioPurchasedRepository.getInstance()
                .loadAlbums(forceRefresh,
                        () -> setPageState(isInitialLoad),  //正在刷新
                        () -> setLoadingState(isInitialLoad),   //加载完毕
                        () -> setRefreshingState(isInitialLoad));//加载失败
        // A cached result is already set on albumsSrc, so it reaches albumList once albumList has
        // an active observer.
        albumList.addSource(albumsSrc, mergeSrc -> mergeAlbums(albumsSrc, mergeSrc));
    }

    /**
     * loadMore
     */
    public void loadNextPage() {
        // With no list yet there is nothing to page from, so no request is sent.
        if (albumList.getValue() == null) {
            hasMore.setValue(false);
            return;
        }

        String nextPageUrl = albumList.getValue().getNextPageUrl();
        if (TextUtils.isEmpty(nextPageUrl)) {
            hasMore.setValue(false);
            return;
        }

        CarRadioSdk.getAudioApi().loadAlbums(nextPageUrl,
                new CarRadioDataCallback() {

                    @Override
                    public void onStart() {
                        // Clears an earlier paging failure when a new request starts.
                        loadMoreFailed.postValue(false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        this.onAlbumListLoaded((RenderAlbumListEntity) o);
                    }

                    @Override
                    public void onFailed(int errNo, String errMsg) {
                        loadMoreFailed.postValue(true);
                    }

                    public void onAlbumListLoaded(RenderAlbumListEntity data) {
                        // A null page, or no current list to append to, is dropped.
                        if (data == null ||
                                albumList.getValue() == null) {
                            return;
                        }
                        // A new entity is built from the current value, the page is appended to it
                        // and the result is posted, so observers receive a new object.
                        RenderAlbumListEntity existItemList = new RenderAlbumListEntity(albumList.getValue());
                        existItemList.appendList(data);
                        albumList.postValue(existItemList);
                    }
                }, false);
    }

    /**
     * Load start: an initial load enters the loading state and clears its failure flag; a refresh
     * clears loadingMore.
     */
    private void setPageState(boolean isInitialLoad) {
        if (isInitialLoad) {
            refreshing.postValue(true);
            loadingFirstPage.postValue(false);
        } else {
            loadingMore.postValue(false);
        }
    }

    /**
     * Load success: clears the flags of the mode that started it.
     */
    private void setLoadingState(boolean isInitialLoad) {
        if (isInitialLoad) {
            refreshing.postValue(false);
            loadingFirstPage.postValue(false);
        } else {
            loadingMore.postValue(false);
        }
    }

    /**
     * Load failure: raises the first-page failure for an initial load, or loadingMore for a
     * refresh, which the activity ends as a failed refresh.
     */
    private void setRefreshingState(boolean isInitialLoad) {
        if (isInitialLoad) {
            refreshing.postValue(false);
            loadingFirstPage.postValue(true);
        } else {
            loadingMore.postValue(true);
        }
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getLoadingFirstPage() {
        return loadingFirstPage;
    }

    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getLoadMoreFailed() {
        return loadMoreFailed;
    }

    public LiveData<Boolean> getLoadingMore() {
        return loadingMore;
    }

    public LiveData<RenderAlbumListEntity> getAlbumList() {
        return albumList;
    }

    /**
     * @return 错误消息
     */
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
