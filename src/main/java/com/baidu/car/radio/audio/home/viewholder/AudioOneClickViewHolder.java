/*
 * Shows a home card listing albums from the view model, with a play button and a cover that mirror
 * what is playing. The constructor sets up the list, subscribes to the view model's LiveData and
 * to the shared playback and tab observables, then asks for a forced load. Each album list that
 * arrives is stored, recomputes the playing and first albums, goes to the adapter, and refreshes
 * the button and cover. Clicking an album or the cover loads that album's media list once through
 * MediaListLoader and plays it. Tab value 4 is this card's tab: only while it is current does the
 * button show playing and the cover show the playing album.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.home.card.CoverListViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.adapter.listener.OnItemClickListener;
import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickListActivity;
import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.AlbumInfoBinding;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一键听列表ViewHolder
 */
public class AudioOneClickViewHolder extends CoverListViewHolder<HomeCardItem> implements OnRefreshLoadMoreListener {
    /**
     * Passed as the source to the base class and to the player, and used as the prefix of a
     * playback source key: an album with id "12" matches the source key "AUDIO12".
     */
    private static final String SOURCE = "AUDIO";

    private final LifecycleOwner lifecycleOwner;
    /**
     * Last album list received; findPlayingAlbum searches it, and it stays null until the first
     * list arrives.
     */
    private RenderAlbumListEntity albumListEntity;

    private AlbumListAdapter adapter;
    private AudioOneClickViewModel oneClickViewModel;

    /**
     * At most one pending media list load; it is cleared when its first value arrives, when a new
     * load replaces it, or when the tab leaves 4.
     */
    private LiveData<MediaListEntity> mediaListLiveData;

    /**
     * 列表中正在播放的专辑
     */
    private RenderAlbumEntity playingAlbum;

    /**
     * 列表第一个专辑，点击封面时播放
     */
    private RenderAlbumEntity firstAlbum;

    /**
     * The views are bound before the observers because observing can deliver a cached album list
     * right away if the owner is already started, and updateAlbumList needs the adapter to exist.
     */
    public AudioOneClickViewHolder(final Context context, final ViewGroup parent, final AudioOneClickViewModel oneClickViewModel,
                                   final LifecycleOwner lifecycleOwner) {
        super(context, parent, SOURCE);
        this.oneClickViewModel = oneClickViewModel;
        this.lifecycleOwner = lifecycleOwner;

        bindViews();
        bindObservers();

        // The first load is forced and does not auto-play.
        refreshData(true, false);
    }

    /**
     * 设置recycler view
     */
    private void setupRecyclerView(final Context context, final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AlbumListAdapter(context, this::onAlbumClick);
        recyclerView.setAdapter(adapter);
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    /**
     * 专辑列表项点击
     *
     * @param index 索引
     * @param album 专辑信息
     */
    private void onAlbumClick(int index, RenderAlbumEntity album) {
        if (album == null) {
            return;
        }

        // If the source key already points at this album, the player is brought forward instead of
        // reloading the list; either way the tab then becomes 4.
        if (isCurrentAlbumPlaying(album)) {
            MediaUtils.activatePlayer(SOURCE);
        } else {
            playAlbum(album, true);
        }
        SelectedIndexHolder.setCurrent(4);
    }

    /**
     * 加载并播放专辑
     *
     * @param album    专辑信息
     * @param needTone 传给播放接口的标志
     */
    private void playAlbum(final RenderAlbumEntity album, final boolean needTone) {
        // An album without an id starts no load.
        final String albumId = album.getId();
        if (albumId == null) {
            return;
        }
        // Drops the observers of an earlier load, so a list for a previously clicked album that
        // arrives late cannot start playback.
        if (mediaListLiveData != null) {
            mediaListLiveData.removeObservers(lifecycleOwner);
            mediaListLiveData = null;
        }
        // The three callbacks drive the play button's loading spinner and the network error prompt
        // while the list loads.
        mediaListLiveData = MediaListLoader.getInstance()
                .load(
                        albumId,
                        this::showLoading,
                        this::hideLoading,
                        this::showNetworkError
                );

        // An anonymous class is used so the observer can pass itself to removeObserver.
        mediaListLiveData.observe(lifecycleOwner, new Observer<MediaListEntity>() {
            @Override
            public void onChanged(MediaListEntity mediaList) {
                handleMediaList(mediaList);
            }

            private void handleMediaList(MediaListEntity mediaList) {
                // One-shot: the observer unsubscribes on its first value, so later emissions of
                // the same LiveData never restart playback; a null list is dropped only after
                // unsubscribing.
                if (mediaListLiveData != null) {
                    mediaListLiveData.removeObserver(this);
                    mediaListLiveData = null;
                }
                if (mediaList == null) {
                    return;
                }
                // needTone is true for list clicks and false for cover clicks.
                CarRadioSdk.getMediaHelper()
                        .playMediaList(mediaList, needTone, true, null);
            }
        });
    }

    /**
     * 显示加载中UI
     */
    private void showLoading() {
        getBinding().btnPlay.setLoading(true);
    }

    /**
     * 隐藏加载中UI
     */
    private void hideLoading() {
        getBinding().btnPlay.setLoading(false);
    }

    /**
     * 显示无网UI
     */
    private void showNetworkError() {
        // 取消加载中状态
        getBinding().btnPlay.setLoading(false);
        // 错误提示
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
    }

    /**
     * 切换为一键听页面
     */
    private static void switchToAudioTab() {
        // Static so it can be posted to the main thread as a method reference from onCoverClick.
        SelectedIndexHolder.setCurrent(4);
    }

    /**
     * 初始化刷新控件和列表
     */
    private void bindViews() {
        bindRefreshLayout(binding3.refreshLayout);
        setupRecyclerView(binding3.recyclerView.getContext(), binding3.recyclerView);
    }

    /**
     * 设置刷新和加载更多监听
     */
    private void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 绑定viewmodel的事件
     */
    private void bindObservers() {
        // Each view model stream feeds one handler: cached albums to onAlbumListLoaded,
        // loading-more to onAutoPlayChanged, refreshing to updateLoadingState, initial loading to
        // updateErrorState, and the error message to bindCategory.
        oneClickViewModel.getCachedAlbums().observe(lifecycleOwner, this::onAlbumListLoaded);
        oneClickViewModel.getLoadingMore().observe(lifecycleOwner, this::onAutoPlayChanged);
        oneClickViewModel.getRefreshing().observe(lifecycleOwner, this::updateLoadingState);
        oneClickViewModel.getInitialLoading().observe(lifecycleOwner, this::updateErrorState);
        oneClickViewModel.getErrorMessage().observe(lifecycleOwner, AudioOneClickViewHolder::bindCategory);
        // 音频播放事件
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updatePlayingState();
            }
        });
        // 播放内容变化事件
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // playingAlbum is recomputed first because both updates below read it.
                playingAlbum = findPlayingAlbum();
                updatePlayingState();
                updateCover();
            }
        });
        // 当前tab切换事件
        SelectedIndexHolder.observeChanges(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Leaving tab 4 stops observing a pending load, so its list will not be played;
                // returning to the tab does not resume it.
                if (SelectedIndexHolder.getCurrentValue() != 4
                        && mediaListLiveData != null) {
                    mediaListLiveData.removeObservers(lifecycleOwner);
                    mediaListLiveData = null;
                }
                // 当前Tab是否为本列表，影响播放标签和封面显示
                updatePlayingState();
                updateCover();
            }
        });
    }

    /**
     * 显示错误提示
     */
    private static void bindCategory(String category) {
        // A non-null message is spoken through PlaybackController; null is ignored.
        if (category != null) {
            PlaybackController.getInstance().play(category);
        }
    }

    private void onAutoPlayChanged(final Boolean autoPlayProcess) {
        // A true value ends the pull-to-refresh header, passing false to finishRefresh.
        if (autoPlayProcess) {
            binding3.refreshLayout.finishRefresh(false);
        }
    }

    /**
     * 加载中状态
     */
    private void updateLoadingState(final Boolean refreshing) {
        // True always sets LOADING, while false only moves LOADING to FINISH; an ERROR or FINISH
        // state set meanwhile is left as it is.
        if (refreshing) {
            mediaItems.set(LoadState.LOADING);
        } else if (mediaItems.get() == LoadState.LOADING) {
            // A first load that finds the cached album ids unchanged posts no list, so its end
            // finishes the loading state here.
            mediaItems.set(LoadState.FINISH);
        }
        // Asks the voice hub to report again on the main thread, since the visible state may have
        // changed.
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * 专辑列表加载完成
     */
    private void onAlbumListLoaded(final RenderAlbumListEntity listEntity) {
        // The list is applied before the refresh header is closed and the state is set to FINISH.
        updateAlbumList(listEntity);
        finishRefresh();
        mediaItems.set(LoadState.FINISH);
    }

    /**
     * 加载失败状态
     */
    private void updateErrorState(final Boolean initialLoading) {
        // Only true sets ERROR; false leaves the current state alone.
        if (initialLoading) {
            mediaItems.set(LoadState.ERROR);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * 刷新数据
     */
    private void refreshData(final boolean forceRefresh, final boolean autoPlay) {
        // Callers use (true, false) in the constructor, (false, true) on pull-to-refresh and
        // (true, true) from the play button.
        oneClickViewModel.loadAlbums(forceRefresh, autoPlay);
    }

    /**
     * 更新专辑列表
     */
    private void updateAlbumList(final RenderAlbumListEntity albumList) {
        albumListEntity = albumList;
        final List<RenderAlbumEntity> items = (albumList == null) ? null : albumList.getAlbumList();
        // A null or empty list clears both albums, so cover clicks then fall into the no-album
        // branch.
        if (items == null || items.isEmpty()) {
            playingAlbum = null;
            firstAlbum = null;
        } else {
            // firstAlbum is the album a cover click plays; playingAlbum is the entry whose id
            // matches the current source key.
            playingAlbum = findPlayingAlbum();
            firstAlbum = ListUtils.get(items, 0);
        }
        adapter.submitList(items);

        updatePlayingState();
        updateCover();
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        final SmartRefreshLayout refreshLayout = getBinding().refreshLayout;
        // Refresh and load-more are checked separately, so whichever is active gets closed.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void renderItem(HomeCardItem data) {
        // Opens the full album list screen instead of rendering the item here.
        AudioOneClickListActivity.start(itemView.getContext());
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(false, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 一键听没有加载更多
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 更新播放按钮状态
     */
    private void updatePlayingState() {
        final boolean isTabSelected =
                (SelectedIndexHolder.getCurrentValue() == 4);
        // Off tab 4 the button is reset to neither playing nor loading, whatever the player is
        // doing.
        if (!isTabSelected) {
            getBinding().btnPlay.setPlaying(false);
            getBinding().btnPlay.setLoading(false);
            return;
        }

        // Shows playing only when an album in this list is the current source and playback is
        // active.
        final boolean isPlaying = playingAlbum != null && PlaybackBindings.isPlaying.get();
        getBinding().btnPlay.setPlaying(isPlaying);
    }

    /**
     * 更新封面
     */
    private void updateCover() {
        final boolean isTabSelected =
                (SelectedIndexHolder.getCurrentValue() == 4);
        // Off tab 4, or with no matching album, a null URL is passed to loadCoverImage.
        final RenderAlbumEntity currentAlbum = isTabSelected ? playingAlbum : null;
        final String coverUrl = (currentAlbum != null) ? currentAlbum.getCoverUrl() : null;

        loadCoverImage(coverUrl);
    }

    @Override
    protected void bindItem() {
        binding3.txtTitle.setText(getData().title);
        VtsUtils.bindVtsIfMissing(SOURCE, binding3.imgForeground, binding3.btnPlay, getData().title);
    }

    @Override
    protected void onPlayClick() {
        // The play button forces a reload with auto-play instead of acting on a cached album.
        refreshData(true, true);
    }

    @Override
    protected void onCoverClick() {
        // With no first album, the network error is spoken only while disconnected; otherwise the
        // click does nothing.
        if (firstAlbum == null) {
            if (!NetStateManager.getInstance().isConnected()) {
                PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
            }
            return;
        }

        // 当前为其它Tab，且当前音源是第一个专辑，且播放中
        if (SelectedIndexHolder.getCurrentValue() != 4
                && isCurrentAlbumPlaying(firstAlbum) && PlaybackBindings.isPlaying.get()) {
            SelectedIndexHolder.setCurrent(4);
            return;
        }

        // 当前Tab是一键听列表，且当前音源是列表中的专辑
        // The button pauses it while playing and resumes it while paused.
        if (playingAlbum != null && isCurrentAlbumPlaying(playingAlbum)
                && SelectedIndexHolder.getCurrentValue() == 4) {
            PlayManager.getInstance().togglePlayOrPause();
            return;
        }

        // Reached when neither branch above matched: a current item from the AUDIO module whose
        // mapping key equals the first album's id is paused and the tab switched to 4, with no
        // load.
        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem != null && TextUtils.equals(currentItem.getMappingKey(), firstAlbum.getId())
                && SOURCE.equals(currentItem.getModule())) {
            PlayManager.getInstance().pause();
            SelectedIndexHolder.setCurrent(4);
            return;
        }

        // 加载并播放第一个专辑
        playAlbum(firstAlbum, false);

        // 切换到一键听页面
        ThreadUtils.runOnMainThread(AudioOneClickViewHolder::switchToAudioTab);
    }

    /**
     * @return 查找正在播放的专辑
     */
    private RenderAlbumEntity findPlayingAlbum() {
        // With no list received yet there is nothing to match, so null is returned.
        if (albumListEntity == null) {
            return null;
        }

        final String sourceKey = PlaybackBindings.sourceKey.get();
        // Uses Iterables.find with matchesAlbumId against the current source key.
        return Iterables.find(albumListEntity.getAlbumList(),
                item -> AudioOneClickViewHolder.matchesAlbumId(sourceKey, item));
    }

    private static boolean matchesAlbumId(String sourceKey, RenderAlbumEntity item) {
        // Builds the key the same way as isCurrentAlbumPlaying: "AUDIO" followed by the album id.
        return (SOURCE + item.getId()).equals(sourceKey);
    }

    /**
     * @return 当前给的专辑是否正在播放
     */
    private boolean isCurrentAlbumPlaying(final RenderAlbumEntity album) {
        if (album == null) {
            return false;
        }
        final String sourceKey = SOURCE + album.getId();
        return sourceKey != null && sourceKey.equals(PlaybackBindings.sourceKey.get());
    }

    /**
     * 专辑列表
     */
    public static class AlbumListAdapter extends ListAdapter<RenderAlbumEntity, AlbumListAdapter.AlbumItemViewHolder> {
        /**
         * Shared by every item holder's NodeBuilder and keyed by album entity; it belongs to the
         * adapter, not to any one holder.
         */
        private final Map<RenderAlbumEntity, VtsNodeInfo> viewHolderVtsMap = new HashMap<>();

        private final Context context;
        private final OnItemClickListener<RenderAlbumEntity> itemClickListener;

        /**
         * 专辑列表
         *
         * @param itemClickListener 选项点击监听
         */
        public AlbumListAdapter(Context context, final OnItemClickListener<RenderAlbumEntity> itemClickListener) {
            // Items count as the same only when they are the same instance, and contents always
            // count as equal, so an album object that is reused is never rebound by a diff.
            super(new DiffUtil.ItemCallback<RenderAlbumEntity>() {
                @Override
                public boolean areItemsTheSame(RenderAlbumEntity oldItem, RenderAlbumEntity newItem) {
                    return oldItem == newItem;
                }

                @Override
                public boolean areContentsTheSame(RenderAlbumEntity oldItem, RenderAlbumEntity newItem) {
                    return true;
                }
            });
            this.context = context;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public AlbumItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final AlbumInfoBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_audio_oneclick_album_list_item,
                    parent,
                    false
            );
            AlbumItemViewHolder holder = new AlbumItemViewHolder(binding);
            // Every holder gets the click listener passed to the adapter, which is onAlbumClick in
            // this file.
            holder.setOnItemClickListener(itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(AlbumItemViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        /**
         * 专辑信息封装
         */
        public class AlbumItemViewHolder extends BaseMediaBinding<AlbumInfoBinding, RenderAlbumEntity> {
            public AlbumItemViewHolder(AlbumInfoBinding binding) {
                super(binding);
                // Registers a voice node for each row.
                VtsTagUtils.addNodeFinder(binding.getRoot(), new NodeBuilder<RenderAlbumEntity>(viewHolderVtsMap) {
                    @Override
                    protected int getIndex() {
                        // Voice indexes are 1-based: the row at adapter position 0 reports index
                        // 1.
                        return getBindingAdapterPosition() + 1;
                    }

                    @Override
                    protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int seq, RenderAlbumEntity album) {
                        // The node's name and its play utterances both come from the album title.
                        final String albumTitle = album.getTitle();
                        builder
                                .setName(albumTitle)
                                .addUtterances(VtsUtterances.playTitleUtterances(albumTitle));
                    }

                    protected RenderAlbumEntity getAlbum() {
                        return AlbumItemViewHolder.this.getData();
                    }

                    @Override
                    protected RenderAlbumEntity getKey() {
                        return getAlbum();
                    }
                });
            }

            @Override
            protected boolean isDisabled() {
                return false;
            }

            @Override
            protected void bindItem() {
                AlbumInfoBinding binding = getBinding();
                RenderAlbumEntity data = getData();
                // The shared observables themselves, not their current values, are handed to the
                // binding along with the tab holder.
                binding.setAlbum(data);
                binding.setIsPlaying(PlaybackBindings.isPlaying);
                binding.setSubTitle(PlaybackBindings.sourceKey);
                binding.setCount(SelectedIndexHolder.getCurrent());

                // 预加载mediaList
                MediaListLoader.getInstance().preload(data.getId());
            }
        }
    }
}
