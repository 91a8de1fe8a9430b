/*
 * A home-screen news card with a single cover and an embedded list. On bind, an entity without
 * items gets one lifecycle-independent observer on mediaList and a non-forced load. Each delivered
 * list fills the entity's items with SingleImageItem copies, sets the title, voice labels and
 * refresh mode, and installs a new adapter that plays the list from the tapped index. Shared
 * PlaybackBindings callbacks keep the cover and play button in step with global playback. A cover
 * click plays the last list or speaks a network error, and a play click forces a reload.
 */
package com.baidu.car.radio.home.news.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.card.CoverListViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.common.PureListActivity;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.home.news.adapter.ListItemDataAdapter;
import com.baidu.car.radio.home.news.bean.ModuleEntity;
import com.baidu.car.radio.home.news.bean.SingleImageItem;
import com.baidu.car.radio.sdk.base.log.Logger;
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
 * single image news view holder
 */
public class NewsSingleImgCardViewHolder extends CoverListViewHolder<ModuleEntity> {
    /**
     * Replaced on every delivered list; bindItem only notifies it when items already exist.
     */
    private ListItemDataAdapter newsAdapter;
    /**
     * The last posted list; null until a request succeeds, and read by onCoverClick.
     */
    private final MutableLiveData<MediaListEntity> mediaList = new MutableLiveData<>();

    public NewsSingleImgCardViewHolder(Context context, ViewGroup parent,
            LifecycleOwner lifecycleOwner) {
        super(context, parent, "NEWS");
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updatePlayingState();
            }
        });
        // A new source key can change whether this card is the source, so both cover and play
        // state are recomputed.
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
        VtsViewUtils.registerScrollListener(getBinding().recyclerView);
    }

    @Override
    protected void renderItem(ModuleEntity item) {
        // The item argument is not used; the list screen opens for the bound entity's module,
        // title and mappingKey.
        PureListActivity.start(getBinding().getRoot().getContext(), getData().module, getData().title,
                getData().mappingKey);
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        // Refresh and load-more start disabled on every bind; updateRefreshMode enables them later
        // based on the loaded module.
        getBinding().refreshLayout.setEnableRefresh(false);
        getBinding().refreshLayout.setEnableLoadMore(false);
        getBinding().recyclerView.setSupportVerticalScroll(true);
        // The entity's own cover shows first; refreshSelectedList may later replace it.
        loadCoverImage(getData().coverUrl);
        if (ListUtils.isEmpty(getData().items)) {
            // observeForever is not tied to a lifecycle, so the hasObservers guard keeps this
            // holder at one observer across rebinds.
            if (!mediaList.hasObservers()) {
                mediaList.observeForever(NewsSingleImgCardViewHolder.this::onDataReceived);
            }
            loadNews(mediaList, false);
        } else {
            // An entity that already has items sends no request; it refreshes the existing adapter
            // and reapplies the refresh mode for its module.
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            updateRefreshMode();
        }
    }

    @Override
    protected void onCoverClick() {
        // mediaList.getValue() is null until a request has succeeded.
        MediaListEntity mediaListEntity = mediaList.getValue();
        // && binds tighter than ||. The error is spoken when no list has arrived yet, or when the
        // device is offline and the list is empty. Otherwise the cached list is played.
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
    protected void onPlayClick() {
        // The play button starts no playback itself; it forces a reload, and the delivered list
        // rebuilds the rows.
        loadNews(mediaList, true);
    }

    /**
     * With forceLoad, offline stops the refresh and speaks the error without a request. Otherwise
     * the API is always called. LOADING and ERROR are set only while the entity has no items, so
     * existing rows stay visible.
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
                // Unchecked cast: a result of any other type throws ClassCastException.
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
                // postValue delivers on the main thread, so onDataReceived runs later;
                // back-to-back posts before delivery reach it only once.
                liveData.postValue(result);
            }
        }, forceLoad, false);
    }

    /**
     * Unlike an empty check, a list without play items still installs an empty adapter. Module is
     * set before updateRefreshMode because the switch reads it, and the title is set before the
     * voice labels read txtTitle.
     */
    private void onDataReceived(MediaListEntity data) {
        getBinding().refreshLayout.finishRefresh();
        Logger.debug("SingleImgCardViewHolder", String.format("receive data = %s", data));
        getData().module = data.getModule();
        getData().mappingKey = data.getMappingKey();
        updateRefreshMode();
        binding3.txtTitle.setText(getData().title);
        refreshSelectedList();
        updatePlayingState();

        // A null play list leaves items as an empty list rather than null.
        getData().items = new ArrayList<>();
        if (data.getPlayItems() != null) {
            for (PlayItem playItem : data.getPlayItems()) {
                SingleImageItem item = new SingleImageItem();
                item.title = playItem.getTitle();
                item.subTitle = playItem.getSubTitle1();
                item.cover = playItem.getCoverUrl();
                item.mappingKey = data.getMappingKey();
                item.id = playItem.getId();
                item.module = data.getModule();
                getData().items.add(item);
            }
        }

        // Reads txtTitle after it was set from getData().title, so the labels carry the entity
        // title.
        VtsUtils.bindVtsLabels("NEWS", binding3.imgForeground, binding3.btnPlay,
                binding3.txtTitle.getText().toString());

        // Always true after the assignment above; a new layout manager and adapter are installed
        // on every delivery.
        if (getData().items != null) {
            getBinding().recyclerView.setLayoutManager(
                    new LinearLayoutManager(getBinding().getRoot().getContext()));

            newsAdapter = new ListItemDataAdapter(getBinding().getRoot().getContext(),
                    getData().items);
            // The tapped row index is the start index into the same list, valid because items were
            // copied in getPlayItems order.
            newsAdapter.setOnListItemClickListener(index -> playMedia(data, index));
            getBinding().recyclerView.setAdapter(newsAdapter);
        }
    }

    private void playMedia(MediaListEntity data, int index) {
        // Each callback only logs; a failure shows nothing in the UI.
        CarRadioSdk.getMediaHelper().playMediaList(data, index, true, true,
                new CarRadioDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        Logger.debug("SingleImgCardViewHolder",
                                String.format("onSuccess() called with: data = [%s]", data));
                    }

                    @Override
                    public void onStart() {
                        Logger.debug("SingleImgCardViewHolder", "onStart() called");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.warn("SingleImgCardViewHolder",
                                String.format("onFailed() called with: code=%d,msg=%s", code, msg));
                    }
                });
    }

    private void refreshSelectedList() {
        // Uses the global cover only when this card is the playback source; any other source
        // passes null.
        String url =
                (getData() != null && TextUtils
                        .equals(PlaybackBindings.sourceKey.get(), getData().getCompositeKey())) ?
                        PlaybackBindings.coverUrl.get() : null;
        loadCoverImage(url);
    }

    private void updatePlayingState() {
        // The null check covers playback callbacks that fire before any entity is bound.
        binding3.btnPlay.setPlaying(getData() != null && TextUtils
                .equals(PlaybackBindings.sourceKey.get(), getData().getCompositeKey()) &&
                PlaybackBindings.isPlaying.get());
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Used only as the refresh listener installed for the NEWS module.
        loadNews(mediaList, true);
    }

    // pull-to-refresh and load-more depend on the module of the loaded list
    private void updateRefreshMode() {
        // A null module is treated like an unknown one, since a switch on a null String throws.
        switch (getData().module == null ? "" : getData().module) {
            // NEWS turns on refresh with a forced reload and marks load-more as having no more
            // data, so pulling up loads nothing.
            case "NEWS":
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                getBinding().refreshLayout.setEnableLoadMore(true);
                getBinding().refreshLayout.setEnableRefresh(true);
                getBinding().refreshLayout
                        .setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) NewsSingleImgCardViewHolder.this::onRefresh);
                break;

            // AUDIO enables both gestures but installs no refresh listener here.
            case "AUDIO":
                getBinding().refreshLayout.setEnableRefresh(true);
                getBinding().refreshLayout.setEnableLoadMore(true);
                break;

            // Any other module, including null, disables both gestures.
            default:
                getBinding().refreshLayout.setEnableRefresh(false);
                getBinding().refreshLayout.setEnableLoadMore(false);
                break;
        }
    }
}
