/*
 * Loads the one-click album list through CarRadioSdk and exposes the result and load states as
 * LiveData. The album list sits in a static MediatorLiveData shared by every instance, so any
 * screen that observes it gets the last loaded list at once. loadAlbums drives refreshing and
 * initialLoading for initial loads and loadingMore for refreshes; forced loads while offline stop
 * early with a network error message. The offline and start paths call setValue and so must run on
 * the main thread, while the SDK callbacks use postValue.
 */
package com.baidu.car.radio.audio.albumlist.oneclick;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.List;

/**
 *        : 一键听列表vm;
 */
public class AudioOneClickViewModel extends AppViewModel {

    /**
     * Data: 缓存数据
     */
    private final static MediatorLiveData<RenderAlbumListEntity> cachedAlbums = new MediatorLiveData<>();

    /**
     * Data: 首次加载中状态
     */
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();

    /**
     * Data: 首次加载失败状态
     */
    private final MutableLiveData<Boolean> initialLoading = new MutableLiveData<>();

    /**
     * Data: 刷新失败状态
     */
    private final MutableLiveData<Boolean> loadingMore = new MutableLiveData<>();

    /**
     * Data: 错误提示文案。
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * region Constructors.
     */
    public AudioOneClickViewModel(Application application) {
        super(application);
    }

    /**
     * 比较两个专辑列表中的专辑id是否逐个一致。
     */
    private boolean isSameAlbumList(RenderAlbumListEntity src, RenderAlbumListEntity dst) {
        // Same reference, including both null, counts as equal.
        if (src == dst) {
            return true;
        }
        if (src == null || dst == null) {
            return false;
        }
        List<RenderAlbumEntity> existItemList = src.getAlbumList();
        List<RenderAlbumEntity> allItemList = dst.getAlbumList();
        // A missing album list on either side counts as different, even when both are missing, so
        // such a result is always posted.
        if (existItemList == null || allItemList == null) {
            return false;
        }
        // A size difference alone makes the lists different.
        int size = existItemList.size();
        if (size != allItemList.size()) {
            return false;
        }
        // 逐个元素比较
        for (int i = 0; i < size; i++) {
            RenderAlbumEntity srcItem = existItemList.get(i);
            RenderAlbumEntity dstItem = allItemList.get(i);
            if (srcItem == null || dstItem == null) {
                return false;
            }
            // Only ids are compared, in order: [a, b] against [a, b] with changed titles is equal,
            // while [b, a] is not. TextUtils.equals treats two null ids as equal.
            if (!TextUtils.equals(srcItem.getId(), dstItem.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * region 加载信息，获取刷新状态、加载状态、错误文案和列表数据。
     */
    public void loadAlbums(final boolean isInitialLoad, final boolean forceRefresh) {
        // Only forced loads check connectivity; a non-forced load goes to the SDK even offline.
        if (forceRefresh && !NetStateManager.getInstance().isConnected()) {
            // Offline first load: stop the loading state and raise the first-load failure; offline
            // refresh: raise loadingMore, which the activity ends as a failed refresh.
            if (isInitialLoad) {
                initialLoading.setValue(true);
                refreshing.setValue(false);
            } else {
                loadingMore.setValue(true);
            }
            errorMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return;
        }

        // Before the request, an initial load enters the loading state and clears its failure
        // flag; a refresh clears loadingMore.
        if (isInitialLoad) {
            refreshing.setValue(true);
            initialLoading.setValue(false);
        } else {
            loadingMore.setValue(false);
        }
        // forceRefresh is passed to the SDK as its last argument.
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(new CarRadioDataCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                RenderAlbumListEntity itemList = (RenderAlbumListEntity) o;
                // The comparison uses the static list, which may have been set by an earlier view
                // model. An unchanged list from a first load is not posted again, so observers do
                // not resubmit the same items. A pull-to-refresh always posts, since its observers
                // finish the refresh when the list arrives.
                if (!isInitialLoad || !isSameAlbumList(itemList, cachedAlbums.getValue())) {
                    // 如果与已有的album list不一样，或是下拉刷新，就换一个.
                    cachedAlbums.postValue(itemList);
                }
                // Success clears the flags of whichever mode started the load.
                if (isInitialLoad) {
                    refreshing.postValue(false);
                    initialLoading.postValue(false);
                } else {
                    loadingMore.postValue(false);
                }
            }

            @Override
            public void onFailed(int errNo, String errMsg) {
                // Failure only raises the matching flag; no error message is set on this path.
                if (isInitialLoad) {
                    refreshing.postValue(false);
                    initialLoading.postValue(true);
                } else {
                    loadingMore.postValue(true);
                }
            }
        }, forceRefresh);
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public LiveData<Boolean> getInitialLoading() {
        return initialLoading;
    }

    public LiveData<Boolean> getLoadingMore() {
        return loadingMore;
    }

    /**
     * The same static instance for every view model, not one per screen.
     */
    public LiveData<RenderAlbumListEntity> getCachedAlbums() {
        return cachedAlbums;
    }

    /**
     * @return 错误消息
     */
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }
}
