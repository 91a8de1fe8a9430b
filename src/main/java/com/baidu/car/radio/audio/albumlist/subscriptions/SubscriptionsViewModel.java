/*
 * Holds the state of the subscriptions page and turns repository and SDK callbacks into LiveData
 * flags. refreshAlbums asks SubscriptionsRepository for the list and maps its loading, success and
 * failure callbacks to different flags for a first load and for a pull-to-refresh. It then
 * forwards the first emission into albumListData. loadMoreAlbums fetches the page at the current
 * nextPageUrl and publishes a new entity with that page appended. Unsubscribing goes straight to
 * the SDK behind an in-flight guard. The favorite listener, registered in the constructor and
 * removed in onCleared, deletes an unfavorited album from the shown list.
 */
package com.baidu.car.radio.audio.albumlist.subscriptions;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.Iterator;
import java.util.List;

public class SubscriptionsViewModel extends AppViewModel
        implements AudioSubscriptionManager.OnFavoriteChangeListener {
    // 是否正在刷新
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    /**
     * Set to false when a first load starts or completes, and to true when it fails or is blocked
     * by missing network.
     */
    private final MutableLiveData<Boolean> refreshSuccess = new MutableLiveData<>();
    // 是否有更多数据
    private final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(true);
    // 刷新数据失败
    private final MutableLiveData<Boolean> refreshFailed = new MutableLiveData<>();
    // 加载更多是否失败
    private final MutableLiveData<Boolean> loadMoreFailed = new MutableLiveData<>();
    // 专辑列表
    @NonNull
    private final MediatorLiveData<RenderAlbumListEntity> albumListData = new MediatorLiveData<>();

    private final MutableLiveData<Boolean> unsubscribing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> unsubscribeResult = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public SubscriptionsViewModel(@NonNull Application application) {
        super(application);
        // Paired with removeListener in onCleared, so the manager stops calling this view model
        // once it is cleared.
        AudioSubscriptionManager.getInstance().addListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AudioSubscriptionManager.getInstance().removeListener(this);
    }

    /**
     * 取消专辑订阅
     *
     * @param albumId id
     */
    public void unsubscribeAlbum(@NonNull String albumId) {
        // An empty id fails at once with setValue, so callers must be on the main thread.
        if (TextUtils.isEmpty(albumId)) {
            unsubscribeResult.setValue(false);
            return;
        }

        // While an unsubscribe is in flight, further requests are dropped without any result.
        if (unsubscribing.getValue() == Boolean.TRUE) {
            return;
        }

        // Set synchronously so that the guard above holds before the SDK responds. The callbacks
        // use postValue because they may arrive on another thread.
        unsubscribing.setValue(true);

        CarRadioSdk.getAudioApi().unsubscribeAlbum(albumId,
                new CarRadioDataCallback<Boolean>() {
                    @Override
                    public void onStart() {
                        unsubscribing.postValue(true);
                    }

                    @Override
                    public void onSuccess(Boolean unused) {
                        onUnsubscribeSuccess(unused);
                    }

                    private void onUnsubscribeSuccess(Boolean unused) {
                        unsubscribing.postValue(false);
                        unsubscribeResult.postValue(true);
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                        unsubscribing.postValue(Boolean.FALSE);
                        unsubscribeResult.postValue(Boolean.FALSE);
                    }
                });
    }

    /**
     * 刷新专辑列表
     *
     * @param first        是否初次刷新
     * @param forceRefresh 是否强制刷新
     */
    public void refreshAlbums(boolean first, boolean forceRefresh) {

        // A forced refresh without network stops here. Both a first load and a pull-to-refresh get
        // the same flag values as a failed load in updateRefreshState, plus the network error
        // message.
        if (forceRefresh && !NetStateManager.getInstance().isConnected()) {
            // Example: a retry with no network ends the first load with refreshing=false and
            // refreshSuccess=true. A pull-to-refresh with no network sets refreshFailed=true.
            if (first) {
                refreshing.setValue(Boolean.FALSE);
                refreshSuccess.setValue(Boolean.TRUE);
            } else {
                refreshFailed.setValue(Boolean.TRUE);
            }

            toastMessage.setValue(ErrorMessages.getNetworkErrorMessage());
            return;
        }

        // When the repository has a cached list and the refresh is not forced, none of these three
        // callbacks runs.
        LiveData<RenderAlbumListEntity> liveData =
                SubscriptionsRepository.getInstance().getAlbumList(forceRefresh,
                        () -> updateRefreshStart(first),
                        () -> updateRefreshComplete(first),
                        () -> updateRefreshState(first));
        // The lambda receives the LiveData, so onAlbumListFetched can remove exactly the source it
        // came from.
        albumListData.addSource(liveData, entity -> onAlbumListFetched(liveData, entity));
    }

    private void onAlbumListFetched(LiveData<RenderAlbumListEntity> liveData,
                                    RenderAlbumListEntity entity) {
        // Removing the source first means that only one value per request reaches the page.
        albumListData.removeSource(liveData);
        if (entity == null) {
            return;
        }

        albumListData.setValue(entity);

        // Example: a list whose nextPageUrl is empty sets hasMore to false. A non-empty URL leaves
        // hasMore unchanged.
        if (TextUtils.isEmpty(entity.getNextPageUrl())) {
            hasMore.setValue(false);
        }
    }

    /**
     * 加载更多数据
     */
    public void loadMoreAlbums() {
        // Without a first full list, there is no next-page URL to follow, so load-more is turned
        // off.
        if (albumListData.getValue() == null) {
            // 没有第一次全量数据，不做下一页数据处理
            hasMore.setValue(false);
            return;
        }

        String nextPageUrl = albumListData.getValue().getNextPageUrl();
        if (TextUtils.isEmpty(nextPageUrl)) {
            hasMore.setValue(false);
            return;
        }

        CarRadioSdk.getAudioApi().loadAlbums(nextPageUrl,
                new CarRadioDataCallback<RenderAlbumListEntity>() {
                    @Override
                    public void onStart() {
                        // A new attempt clears the failure flag before the request runs.
                        loadMoreFailed.postValue(false);
                    }

                    @Override
                    public void onSuccess(RenderAlbumListEntity nextPage) {
                        appendAlbums(nextPage);
                    }

                    /**
                     * 追加下一页专辑
                     */
                    private void appendAlbums(RenderAlbumListEntity entity) {
                        if (entity == null) {
                            return;
                        }

                        // If no list exists by the time the page arrives, the page is dropped.
                        RenderAlbumListEntity target = albumListData.getValue();

                        if (target != null) {
                            RenderAlbumListEntity newListEntity = new RenderAlbumListEntity(target);
                            newListEntity.appendList(entity);
                            // A new entity is published instead of the current one being changed,
                            // and postValue is used because the SDK callback may not be on the
                            // main thread.
                            albumListData.postValue(newListEntity);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        loadMoreFailed.postValue(true);
                    }
                }, false);
    }

    /**
     * 开始刷新
     */
    private void updateRefreshStart(boolean first) {
        // First loads use refreshing/refreshSuccess, while pull-to-refresh uses only
        // refreshFailed. The same split applies in the next two methods.
        if (first) {
            refreshing.postValue(true);
            refreshSuccess.postValue(false);
        } else {
            refreshFailed.postValue(false);
        }
    }

    /**
     * 刷新结束
     */
    private void updateRefreshComplete(boolean first) {
        if (first) {
            refreshing.postValue(false);
            refreshSuccess.postValue(false);
        } else {
            refreshFailed.postValue(false);
        }
    }

    /**
     * 刷新失败
     */
    private void updateRefreshState(boolean first) {
        if (first) {
            refreshing.postValue(false);
            refreshSuccess.postValue(true);
        } else {
            refreshFailed.postValue(true);
        }
    }

    /**
     * 正在刷新
     *
     * @return 布尔值
     */
    @NonNull
    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    @NonNull
    public LiveData<Boolean> getRefreshSuccess() {
        return refreshSuccess;
    }

    /**
     * 是否还有更多数据
     *
     * @return 是否还有更多数据
     */
    @NonNull
    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    /**
     * 专辑列表数据
     *
     * @return 专辑列表
     */
    @NonNull
    public LiveData<RenderAlbumListEntity> getAlbumListData() {
        return albumListData;
    }

    /**
     * 加载更多是否失败
     *
     * @return 加载更多是否失败
     */
    @NonNull
    public LiveData<Boolean> getLoadMoreFailed() {
        return loadMoreFailed;
    }

    public LiveData<Boolean> getRefreshFailed() {
        return refreshFailed;
    }

    public LiveData<String> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<Boolean> getUnsubscribing() {
        return unsubscribing;
    }

    public MutableLiveData<Boolean> getUnsubscribeResult() {
        return unsubscribeResult;
    }

    @Override
    public void onChanged(String albumId, boolean isFavorite) {
        // Only removals are applied here. A new subscription does not add anything to the shown
        // list.
        if (!isFavorite) {
            // The album is removed from a new entity built from the current value. Only the first
            // album with a matching id is removed.
            RenderAlbumListEntity target = new RenderAlbumListEntity(albumListData.getValue());
            final List<RenderAlbumEntity> list = target.getAlbumList();
            if (list != null) {
                for (Iterator<RenderAlbumEntity> it = list.iterator(); it.hasNext(); ) {
                    RenderAlbumEntity album = it.next();
                    if (albumId.equals(album.getId())) {
                        it.remove();
                        break;
                    }
                }
            }

            // Posted even when no album matched, so observers get a new entity either way.
            albumListData.postValue(target);
        }
    }
}
