/*
 * A home-screen news banner card that loads its list and plays it. When a bound entity has no
 * items, bindItem attaches an observer to mediaList and calls loadNews. A successful request posts
 * the MediaListEntity to mediaList. The observer then copies each PlayItem into a RecommendItem,
 * shows the first cover and binds a fresh adapter whose clicks start the list at that index. Three
 * PlaybackBindings callbacks keep the play button and cover in step with global playback by
 * comparing the global source key with the entity's composite key. Header taps play the last
 * loaded list, cover taps open the full list, and refresh or network-ready force a new request.
 */
package com.baidu.car.radio.home.news.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.card.BannerViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.adapter.ListItemDataAdapter;
import com.baidu.car.radio.home.news.bean.RecommendEntity;
import com.baidu.car.radio.home.news.bean.RecommendItem;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;

/**
 * News recommend card view holder shown on the home view
 */

public class NewsRecommendCardViewHolder extends BannerViewHolder<RecommendEntity> {
    /**
     * Replaced by a new adapter each time a non-empty list arrives.
     */
    private ListItemDataAdapter newsAdapter;
    /**
     * The last list posted by loadNews; null until the first successful request, and read by
     * onHeaderTapped.
     */
    private final MutableLiveData<MediaListEntity> mediaList = new MutableLiveData<>();
    /**
     * Kept so bindItem can re-attach its mediaList observer to the same lifecycle.
     */
    private final LifecycleOwner lifecycleOwner;

    public NewsRecommendCardViewHolder(Context context, ViewGroup parent,
            LifecycleOwner lifecycleOwner) {
        super(context, parent, "NEWS");
        this.lifecycleOwner = lifecycleOwner;
        // Registered once per holder; the callbacks use getData() at call time, so they follow
        // whatever entity is currently bound.
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updatePlayingState();
            }
        });
        // A new source key can change both whether this card is the playing source and which cover
        // applies, so both views are refreshed.
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshSelectedList();
                updatePlayingState();
            }
        });
        PlaybackBindings.bindCoverUrl(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshSelectedList();
            }
        });
        VtsViewUtils.registerScrollListener(binding2.recyclerView);
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected String formatTitle(RecommendEntity item) {
        return item.title;
    }

    @Override
    protected void bindItem() {
        super.bindItem();
        // Runs after super.bindItem(), so the labels use whatever title text txtTitle holds at
        // that point.
        VtsUtils.bindVtsLabels("NEWS", binding2.imgCover, binding2.btnPlay,
                binding2.txtTitle.getText().toString());
        // Only an entity without items triggers a request; rebinding an entity that already has
        // items skips both the observer and the load.
        if (ListUtils.isEmpty(getData().items)) {
            // Clearing earlier observers first keeps one observer per holder; without it each
            // rebind would add another that rebuilds the adapter on every post.
            mediaList.removeObservers(lifecycleOwner);
            mediaList.observe(lifecycleOwner, new Observer<MediaListEntity>() {
                @Override
                public void onChanged(MediaListEntity newMediaList) {
                    onDataReceived(newMediaList);
                }

                private void onDataReceived(MediaListEntity data) {
                    // Stops the pull-to-refresh spinner whether or not the new list has items.
                    getBinding().refreshLayout.finishRefresh();
                    // An empty or null play list only sets EMPTY and returns, leaving the entity's
                    // items untouched.
                    if (ListUtils.isEmpty(data.getPlayItems())) {
                        mediaItems.set(LoadState.EMPTY);
                        return;
                    }
                    Log.d("RecommendCardViewHolder", "receive data = " + data);
                    // Module and mappingKey are copied before updatePlayingState so the comparison
                    // uses the new entity values.
                    getData().module = data.getModule();
                    getData().mappingKey = data.getMappingKey();
                    updatePlayingState();

                    // A fresh list replaces the old items; each PlayItem is copied in order, with
                    // the list-level mappingKey and module.
                    getData().items = new ArrayList<>();
                    for (PlayItem playItem : data.getPlayItems()) {
                        RecommendItem item = new RecommendItem();
                        item.title = playItem.getTitle();
                        item.subTitle = playItem.getSubTitle1();
                        item.cover = playItem.getCoverUrl();
                        item.mappingKey = data.getMappingKey();
                        item.id = playItem.getId();
                        item.module = data.getModule();
                        getData().items.add(item);
                    }

                    // items was just assigned and the early return ensures at least one entry, so
                    // get(0) cannot go out of range.
                    if (getData().items != null) {
                        String url = getData().items.get(0).cover;
                        loadCoverImage(url);

                        newsAdapter = new ListItemDataAdapter(getBinding().getRoot().getContext(),
                                getData().items);
                        // The adapter index is used directly as the start index into the same
                        // MediaListEntity, which holds because items were built in getPlayItems
                        // order.
                        newsAdapter.setOnListItemClickListener(index -> {
                            playItem(data, index);
                        });

                        bindAdapter(newsAdapter);
                    }
                }

                private void playItem(MediaListEntity data, int index) {
                    // The cover is read before the request and loaded right after it is issued,
                    // not after onSuccess.
                    String coverUrl = getData().items.get(index).cover;

                    // All three callbacks only log; a failed play leaves no trace in the UI.
                    CarRadioSdk.getMediaHelper().playMediaList(data, index, true, true,
                            new CarRadioDataCallback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    Log.d("RecommendCardViewHolder",
                                            "onSuccess() called with: data = [" + data + "]");

                                }

                                @Override
                                public void onStart() {
                                    Log.d("RecommendCardViewHolder", "onStart() called");
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    Log.d("RecommendCardViewHolder",
                                            "onFailed() called with: code = [" + code
                                                    + "], msg = [" + msg + "]");
                                }
                            });

                    loadCoverImage(coverUrl);
                }
            });
            // Called after the observer is attached, so the value posted by this load reaches it.
            loadNews(mediaList, false);
        }
    }

    @Override
    protected void onHeaderTapped() {
        MediaListEntity mediaListEntity = mediaList.getValue();

        // && binds tighter than ||. The error is spoken when no list has arrived yet, or when the
        // device is offline and the list has no items. Offline with a non-empty list is still
        // played.
        if (mediaListEntity == null || !NetStateManager.getInstance().isConnected() && (
                mediaListEntity.getPlayItems() == null ||
                        mediaListEntity.getPlayItems().isEmpty())) {
            PlaybackController.getInstance()
                    .play(getBinding().getRoot().getContext().getString(R.string.net_work_error));
        } else {
            playMedia(mediaListEntity);
        }
    }

    @Override
    protected void onCoverTapped() {
        // Opens the full list for this card's module, title and mappingKey.
        PureListActivity.start(getBinding().getRoot().getContext(), getData().module,
                getData().title, getData().mappingKey);
    }

    @Override
    protected void onNetworkReady() {
        // Network becoming available forces a reload, which also takes the connectivity check in
        // loadNews.
        loadNews(mediaList, true);
    }

    /**
     * With forceLoad, an offline device stops the refresh and speaks the error without calling the
     * API. Without it, the request is always sent. LOADING and ERROR are set only while the entity
     * has no items, so existing rows stay visible during a reload or after a failure.
     */
    private void loadNews(MutableLiveData<MediaListEntity> liveData, boolean forceLoad) {
        if (forceLoad && !NetStateManager.getInstance().isConnected()) {
            getBinding().refreshLayout.finishRefresh();
            PlaybackController.getInstance()
                    .play(getBinding().getRoot().getContext().getString(R.string.net_work_error));
            return;
        }

        CarRadioSdk.getNewsApi().loadNewsList(getData().mappingKey, new CarRadioDataCallback() {
            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: a result that is not a MediaListEntity throws ClassCastException
                // here.
                handleEntity((MediaListEntity) result);
            }

            @Override
            public void onStart() {
                if (ListUtils.isEmpty(getData().items)) {
                    mediaItems.set(LoadState.LOADING);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                getBinding().refreshLayout.finishRefresh();
                if (ListUtils.isEmpty(getData().items)) {
                    mediaItems.set(LoadState.ERROR);
                }
            }

            public void handleEntity(MediaListEntity result) {
                mediaItems.set(LoadState.FINISH);
                // postValue hands the list to the main thread; if several posts happen before
                // delivery, the observer sees only the last.
                liveData.postValue(result);
            }
        }, forceLoad, false);
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Load-more sends no request; finishLoadMoreWithNoMoreData() is the only call made.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Pull-to-refresh always forces a reload.
        loadNews(mediaList, true);
    }

    private void refreshSelectedList() {
        // Shows the global cover only when this card is the current playback source; for example,
        // if sourceKey equals the composite key, coverUrl is used, otherwise null is passed to
        // loadCoverImage.
        String url =
                (getData() != null && TextUtils
                        .equals(PlaybackBindings.sourceKey.get(), getData().getCompositeKey())) ?
                        PlaybackBindings.coverUrl.get() : null;
        loadCoverImage(url);
    }

    private void updatePlayingState() {
        // Playing is shown only when playback is active and this card is the source; the null
        // check covers callbacks that fire before the first bind.
        binding2.btnPlay.setPlaying(getData() != null && PlaybackBindings.isPlaying.get() && TextUtils
                .equals(PlaybackBindings.sourceKey.get(), getData().getCompositeKey()));
    }
}
