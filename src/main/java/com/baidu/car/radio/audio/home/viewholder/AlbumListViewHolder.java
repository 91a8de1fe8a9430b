/*
 * Shows one group of audio albums as a banner card with a horizontal album list, keeps the card's
 * play button in step with the player, and starts album playback from taps. Three observers
 * (player source key, playing flag, selected config page) and bindItem all lead into
 * updatePlayingState and preloadCurrentAlbums, which read the shared currentItem and firstItem
 * fields. Playback goes through playAlbum, which loads an album's media list through
 * MediaListLoader and hands the first result to the SDK media helper. The nested adapter and item
 * holder render the albums and send row taps back to onItemClick.
 */
package com.baidu.car.radio.audio.home.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.home.card.BannerViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;
import com.baidu.car.radio.adapter.listener.OnItemClickListener;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.audio.home.model.HomeAlbumsItem;
import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.audio.home.recommend.AudioRecommendAlbumsActivity;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.BannerBaseBinding;
import com.baidu.car.radio.databinding.PlayCardBindingBase;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Banner card for one HomeAlbumsItem. Selected index 1 is the audio config page, so play state and
 * preloading only follow the player while that page is selected.
 */
public class AlbumListViewHolder extends BannerViewHolder<HomeAlbumsItem> implements OnRefreshLoadMoreListener {

    private final LifecycleOwner lifecycleOwner;
    /**
     * Seeded with the current time and used only to pick the refresh indicator delay.
     */
    private final Random random;

    /**
     * Pending load started by playAlbum. It is set back to null once its first value arrives, when
     * a newer playAlbum replaces it, or when updatePlayingState sees a page other than index 1;
     * that last case drops the playback that was waiting on it.
     */
    private LiveData<MediaListEntity> mediaListLiveData;
    /**
     * Created on the first bind and then reused; later binds only swap its items.
     */
    private AlbumListAdapter adapter;

    /**
     * 当前正在播放的专辑
     */
    private AudioItem currentItem;
    /**
     * 当前专辑列表的第一个专辑
     */
    private AudioItem firstItem;

    public AlbumListViewHolder(Context context, ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(context, parent, "AUDIO");
        this.lifecycleOwner = lifecycleOwner;
        this.random = new Random(System.currentTimeMillis());

        this.mediaItems.set(LoadState.FINISH);

        // A new playing source can change which album of this card is current, so currentItem is
        // recomputed before the button state and the preload read it.
        PlaybackBindings.bindSourceKey(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                currentItem = findCurrentItem();
                updatePlayingState();

                preloadCurrentAlbums();
            }
        });
        // Play and pause do not change which album is current, so currentItem is kept and only the
        // button and preload are refreshed.
        PlaybackBindings.bindPlaying(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updatePlayingState();
                preloadCurrentAlbums();
            }
        });
        // Switching config pages changes both the button state and which album's track list gets
        // preloaded.
        SelectedIndexHolder.observeChanges(lifecycleOwner, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updatePlayingState();
                preloadCurrentAlbums();
            }
        });
    }

    @Override
    protected String formatTitle(@NonNull HomeAlbumsItem data) {
        return data.title;
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    @Override
    protected void bindItem() {
        super.bindItem();

        setupAdapter();
        VtsViewUtils.registerScrollListener(binding2.recyclerView);
        VtsUtils.bindVtsLabels("AUDIO", ((PlayCardBindingBase) getBinding()).imgCover,
                ((PlayCardBindingBase) getBinding()).btnPlay, getData().title);

        // Both fields are refreshed on every bind because a reused holder may now show a different
        // HomeAlbumsItem; onHeaderTapped does nothing while firstItem is null.
        currentItem = findCurrentItem();
        firstItem = ListUtils.get(getData().albums, 0);

        updatePlayingState();
        preloadCurrentAlbums();
        // Besides the single targeted preload, every album in the group is requested for preload.
        preloadAlbums(getData().albums);
    }

    /**
     * Checks run in order and the first match wins: off the audio page while the first album is
     * the playing source, only switch to page 1; on the audio page while currentItem is the
     * source, stop; if the player's current AUDIO item maps to the first album's list, stop and
     * switch; otherwise load the first album without auto-play. Example: on page 0 with the first
     * album playing, a tap just moves to page 1.
     */
    @Override
    protected void onHeaderTapped() {
        if (firstItem == null) {
            return;
        }

        if (SelectedIndexHolder.getCurrentValue() != 1
            && isCurrentlyPlaying(firstItem) && PlaybackBindings.isPlaying.get()) {
            //如果当前config选中页不是音频且目前正在播放的是第一个专辑，并且也在播放，需要切换到音频config
            SelectedIndexHolder.setCurrent(1);
            return;
        }

        if (currentItem != null && isCurrentlyPlaying(currentItem)
            && SelectedIndexHolder.getCurrentValue() == 1) {
            PlayManager.getInstance().stop();
            return;
        }

        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item != null
            && TextUtils.equals(item.getMappingKey(), firstItem.getMediaListId())
            && "AUDIO".equals(item.getModule())) {
            PlayManager.getInstance().stop();
            SelectedIndexHolder.setCurrent(1);
            return;
        }

        playAlbum(firstItem, false);

        // The page switch is queued on the main thread instead of being set directly here.
        ThreadUtils.post(AlbumListViewHolder::resetSelection);
    }

    /**
     * Opens the recommended-albums screen with the group's whole list; a null or empty list does
     * nothing.
     */
    @Override
    protected void onCoverTapped() {
        final List<AudioItem> items = getData().albums;
        if (items == null || items.isEmpty()) {
            return;
        }
        final Context context = getBinding().getRoot().getContext();
        AudioRecommendAlbumsActivity.start(context, items);
    }

    /**
     * An album that is not the current source is loaded and auto-played, while the one already
     * playing only brings the AUDIO player forward; in both cases the config page is then set to
     * audio.
     */
    private void onItemClick(int position, AudioItem item) {
        if (!isCurrentlyPlaying(item)) {
            playAlbum(item, true);
        } else {
            MediaUtils.activatePlayer("AUDIO");
        }

        SelectedIndexHolder.setCurrent(1);
    }

    /**
     * Albums without a media list id are ignored. Any earlier pending load is detached first, so
     * only the latest request can start playback. The loader callbacks drive the button's loading
     * spinner and the network error prompt.
     */
    private void playAlbum(AudioItem item, boolean autoPlay) {
        final String mediaListKey = item.getMediaListId();
        if (mediaListKey == null) {
            return;
        }

        if (mediaListLiveData != null) {
            mediaListLiveData.removeObservers(lifecycleOwner);
            mediaListLiveData = null;
        }

        mediaListLiveData = MediaListLoader.getInstance().load(
                mediaListKey,
                this::showLoading,
                this::hideLoading,
                this::showNetworkError);

        // The observer removes itself on the first value, so a later LiveData update cannot start
        // playback again; a null entity ends the attempt without playing.
        mediaListLiveData.observe(lifecycleOwner, new Observer<MediaListEntity>() {
            @Override
            public void onChanged(MediaListEntity mediaListEntity) {
                if (mediaListLiveData != null) {
                    mediaListLiveData.removeObserver(this);
                    mediaListLiveData = null;
                }

                if (mediaListEntity == null) {
                    return;
                }
                CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, autoPlay, true, null);
            }
        });
    }

    /**
     * Requires a non-null list.
     */
    private void preloadAlbums(List<AudioItem> items) {
        for (AudioItem item : items) {
            MediaListLoader.getInstance().preload(item.getMediaListId());
        }
    }

    /**
     * Only the source key is compared, so a paused album still counts; null items and items
     * without a key never count.
     */
    private boolean isCurrentlyPlaying(AudioItem item) {
        if (item == null) {
            return false;
        }
        String sourceKey = item.getSourceKey();

        return (sourceKey != null) && sourceKey.equals(PlaybackBindings.sourceKey.get());
    }

    /**
     * Compares the album's key against the player's, so a null player key simply does not match.
     */
    private static boolean matchesSourceKey(String sourceKey, AudioItem albumInfo) {
        return albumInfo.getSourceKey().equals(sourceKey);
    }

    /**
     * The adapter is attached once; each later call replaces its items, which redraws the whole
     * list.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new AlbumListAdapter(context);
            adapter.setOnItemClickListener((position, item) -> {
                onItemClick(position, item);
            });

            bindAdapter(adapter);
        }

        adapter.setItems(getData().albums);
        preloadCurrentAlbums();
    }

    /**
     * Off the audio page the button is forced idle and any pending album load is dropped, so a
     * load started from this card cannot begin playback after the user leaves. On the audio page
     * the button shows playing only when an album of this card is the source and the player is
     * playing.
     */
    private void updatePlayingState() {
        if (SelectedIndexHolder.getCurrentValue() != 1) {
            binding2.btnPlay.setPlaying(false);
            binding2.btnPlay.setLoading(false);

            if (mediaListLiveData != null) {
                mediaListLiveData.removeObservers(lifecycleOwner);
                mediaListLiveData = null;
            }
            return;
        }

        if (currentItem != null && PlaybackBindings.isPlaying.get()) {
            binding2.btnPlay.setPlaying(true);
        } else {
            binding2.btnPlay.setPlaying(false);
        }
    }

    /**
     * Example: on page 0 with this card's second album playing, the first album is still
     * preloaded, because currentItem is only used on page 1.
     */
    private void preloadCurrentAlbums() {
        AudioItem targetItem = null;
        if (SelectedIndexHolder.getCurrentValue() == 1 && currentItem != null) {
            //当前config选中页为音频，并且列表中有正在播放的专辑，预加载正在播放的专辑的曲目
            targetItem = currentItem;
        } else {
            //其余情况，预加载第一个专辑的曲目
            targetItem = firstItem;
        }

        if (targetItem != null) {
            MediaListLoader.getInstance().preload(targetItem.getMediaListId());
        }
    }

    /**
     * The key is read once, so every album is compared against the same value.
     */
    private AudioItem findCurrentItem() {
        final String key = PlaybackBindings.sourceKey.get();
        return Iterables.find(getData().albums, (albumInfo) -> matchesSourceKey(key, albumInfo));
    }

    /**
     * Clears the spinner and passes the localized network error text to PlaybackController.play.
     */
    private void showNetworkError() {
        binding2.btnPlay.setLoading(false);
        PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
    }

    private void hideLoading() {
        binding2.btnPlay.setLoading(false);
    }

    private void showLoading() {
        binding2.btnPlay.setLoading(true);
    }

    /**
     * Load-more is acknowledged at once without fetching anything.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    /**
     * Refresh fetches nothing; it only holds the indicator for a random delay.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(randomRefreshDelay());
    }

    private int randomRefreshDelay() {
        // nextFloat returns a value in [0, 1), so the delay runs from 500 to just under 3000 ms;
        // for example, 0.4 gives 500 + 1000 = 1500.
        return (int) (500 + random.nextFloat() * 2500);
    }

    private static void resetSelection() {
        SelectedIndexHolder.setCurrent(1);
    }

    /**
     * Each row binds straight to the shared source key, playing flag and selected page
     * observables, so rows update without being bound again; it also registers a voice node named
     * after the album title in the adapter's vtsMap.
     */
    private class AlbumItemViewHolder extends BaseBindingHolder<BannerBaseBinding, AudioItem> {

        public AlbumItemViewHolder(@NonNull BannerBaseBinding binding) {
            super(binding);

            binding.setTitle(PlaybackBindings.sourceKey);
            binding.setPlaying(PlaybackBindings.isPlaying);
            binding.setSelectedIndex(SelectedIndexHolder.getCurrent());

            NodeBuilder<AudioItem> builder = new NodeBuilder<AudioItem>(adapter.vtsMap) {
                @Override
                protected int getIndex() {
                    // Voice indexes start at 1, so adapter position 0 is spoken as item 1.
                    return getBindingAdapterPosition() + 1;
                }

                @Override
                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int position, AudioItem audioItem) {
                    builder.setName(audioItem.title)
                           .addUtterances(VtsUtterances.playTitleUtterances(audioItem.title));
                }

                @Override
                protected AudioItem getKey() {
                    // The bound AudioItem itself is the key into vtsMap.
                    return getData();
                }
            };
            VtsTagUtils.addNodeFinder(binding.getRoot(), builder);
        }

        @Override
        protected boolean isDisabled() {
            return false;
        }

        @Override
        protected void bindItem() {
            getBinding().setAudioItem(getData());
        }
    }

    /**
     * Keeps its own copy of the albums, which setItems replaces in full.
     */
    private class AlbumListAdapter extends RecyclerView.Adapter {

        private final Context context;
        private final List<AudioItem> items;
        /**
         * Voice node info for each album, filled in by the item holders' NodeBuilder.
         */
        private final Map<AudioItem, VtsNodeInfo> vtsMap = new HashMap<>();
        private OnItemClickListener<AudioItem> listener;

        public AlbumListAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public BaseBindingHolder<?, ?> createItemHolder(ViewGroup parent, int viewType) {
            BannerBaseBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_home_audio_album_list_item,
                    parent,
                    false);

            AlbumItemViewHolder holder = new AlbumItemViewHolder(itemBinding);
            // Row taps pass through the adapter's listener, which setupAdapter points at the outer
            // onItemClick; before a listener is set, taps are ignored.
            holder.setOnItemClickListener((position, item) -> {
                onItemClick(position, item);
            });

            return holder;
        }

        public void bindItemHolder(BaseBindingHolder<?, ?> holder, int position) {
            holder.bind(items.get(position));
        }

        /**
         * Requires a non-null list; the elements are copied, so later changes to the caller's list
         * show only after the next setItems.
         */
        public void setItems(List<AudioItem> items) {
            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();
        }

        private void onItemClick(int position, AudioItem item) {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseBindingHolder<?, ?>) holder, position);
        }

        @NonNull
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void setOnItemClickListener(OnItemClickListener<AudioItem> listener) {
            this.listener = listener;
        }
    }
}
