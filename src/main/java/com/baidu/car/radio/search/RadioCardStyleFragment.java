/*
 * Shows radio search results as a five-column grid of cards and starts playback from a card.
 * observeData registers an observer on getResult() and then calls reload(). Each new result
 * wrapper is mapped to MusicSelectionState beans by convertToBeans and merged into albumItems
 * according to its behavior. The stored MediaListEntity is then replaced or extended to match.
 * Card binding and playback both index that entity's play items by adapter position, so albumItems
 * and the entity must stay aligned. Scroll and rect events go to a ScrollableLoadingHelper created
 * in onCreate.
 */
package com.baidu.car.radio.search;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.MusicAlbumFragment;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.AlbumBaseBinding;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the grid search pages that show radio cards. The adapter renders albumItems, while playback
 * and per-row lookups read mediaListEntity by the same adapter position, so both must keep the
 * same order and length.
 */
public abstract class RadioCardStyleFragment extends BaseSearchListFragment
        implements BackHandler, ScrollListener, RectListener, ResultSource<MediaListEntity>, SuggestionProvider {
    /**
     * Created in setupViews, so it is null until onViewCreated has run.
     */
    private ResultAdapter adapter;
    /**
     * Backs playback and per-card lookups. It is set on a REPLACE page and extended in place on
     * APPEND and PREPEND pages.
     */
    private MediaListEntity mediaListEntity;
    /**
     * Created in onCreate, before any view exists. The null checks in the forwarding methods cover
     * calls that arrive before that.
     */
    private ScrollableLoadingHelper playerHelper;

    /**
     * Inflates the radio card layout without attaching it to parent, leaving that to the
     * RecyclerView, and wraps it in an ItemViewHolder.
     */
    protected BaseBindingHolder<?, ?> createViewHolder(final ViewGroup parent) {
        final AlbumBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_global_search_radio, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onScrolled(final int dx, final int dy) {
        if (null != playerHelper) {
            playerHelper.onScrolled(dx, dy);
        }
    }

    @Override
    public void onRectChanged(final Rect rect) {
        if (null != playerHelper) {
            playerHelper.onRectChanged(rect);
        }
    }

    /**
     * Only stores the reference and leaves albumItems as it is, so callers must keep the two
     * aligned themselves.
     */
    protected final void setMediaListEntity(final MediaListEntity mediaListEntity) {
        this.mediaListEntity = mediaListEntity;
    }

    /**
     * 作为 playMediaList 的最后一个参数传入，默认 false
     */
    protected boolean onItemLongClick() {
        return false;
    }

    /**
     * 将MediaListEntity转换成MusicSelectionState列表，处理数据
     *
     * @param src 接口数据回来的原始数据
     * @return 数据模型
     */
    public List<MusicSelectionState> convertToBeans(final MediaListEntity src) {
        // Builds one bean per play item in the same order, so bean index equals play item index.
        // An entity with no play items yields an empty list.
        final List<MusicSelectionState> beans = new ArrayList<>();
        for (PlayItem playItem : src.getPlayItems()) {
            final MusicSelectionState bean = new MusicSelectionState();
            bean.setTitle(playItem.getTitle());
            bean.setLabel(playItem.getSubTitle1());
            bean.setId(playItem.getId());
            // Each bean gets its own fresh tag list, which the badge checks below fill.
            bean.setIds(new ArrayList<>());
            bean.module = src.getModule();
            bean.mappingKey = src.getMappingKey();
            bean.setCoverUrl(playItem.getCoverUrl());
            // VIP items are tagged VIP first. A VIP item with a non-standard source type therefore
            // ends with two tags: VIP, then the type name.
            if (playItem.isVip()) {
                List<String> list = bean.getIds();
                if (null != list) {
                    list.add("VIP");
                }
            }
            // Items whose source type is null or STD get no type tag. Any other type adds its enum
            // constant name.
            if (null != playItem.getAudioSourceType()
                    && PlayItem.AudioSourceType.STD != playItem.getAudioSourceType()) {
                List<String> list = bean.getIds();
                if (null != list) {
                    list.add(playItem.getAudioSourceType().name());
                }
            }
            beans.add(bean);
        }
        return beans;
    }

    protected final MediaListEntity getMediaListEntity() {
        return mediaListEntity;
    }

    /**
     * With the default false, playFromItem hands the whole list to playMediaList. A subclass
     * returning true queues only the chosen item after the current one.
     */
    protected boolean canInsertAfterCurrent(final MediaListEntity mediaListEntity) {
        return false;
    }

    protected final ResultAdapter getAdapter() {
        return adapter;
    }

    /**
     * Must run after the binding exists and before observeData, because the observer calls
     * adapter.notifyDataSetChanged.
     */
    protected void setupViews() {

        if (null != playerHelper) {
            playerHelper.bind(binding);
        }

        binding.loadErrorBinding.retryButton.setOnClickListener(v -> onRetryClick());

        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        binding.recyclerView.addItemDecoration(new MusicAlbumFragment.GridSpacingDecoration(64));
        adapter = new ResultAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        binding.noDataBinding.setMessage(getQuery());
        binding.recyclerView.setPadding(0, 0, 29, 0);
    }

    /**
     * When offline it passes the network error string to PlaybackController.play instead of
     * retrying. When online it repeats the initial search through reload.
     */
    private void onRetryClick() {
        if (!NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error));
        } else {
            reload();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated, so that setupViews can bind it to the view binding.
        playerHelper = new ScrollableLoadingHelper("RadioCardStyleFragment", this);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setupViews creates the adapter that the observer registered by
        // observeData relies on.
        setupViews();
        observeData();
    }

    protected void observeData() {
        // The selected flag makes each wrapper apply only once. A value delivered again, for
        // example on resubscribe, is therefore not merged a second time.
        getResult().observe(getViewLifecycleOwner(), resultWrapper -> {
            if (!resultWrapper.selected) {
                resultWrapper.selected = true;
                MediaListEntity mediaListEntity = (MediaListEntity) resultWrapper.value;
                finishRefresh();

                // A null or empty next page marks the end of paging. Otherwise the URL is kept so
                // refreshData can request the following page.
                if (TextUtils.isEmpty(mediaListEntity.getNextPage())) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    binding.refreshLayout.finishLoadMore();
                    this.nextPageUrl = mediaListEntity.getNextPage();
                }
                List<MusicSelectionState> list = convertToBeans(mediaListEntity);
                // APPEND and PREPEND require that an earlier REPLACE already stored an entity. The
                // beans are added to albumItems whatever the behavior, including null or unknown
                // values.
                if (null != mediaListEntity.getBehavior()) {
                    // Example: a REPLACE page of 5 items clears albumItems and leaves 5 beans. A
                    // following APPEND page of 3 items leaves 8 beans, the new ones at positions 5
                    // to 7.
                    switch (mediaListEntity.getBehavior()) {
                        case "REPLACE":
                            albumItems.clear();
                            setMediaListEntity(mediaListEntity);
                            break;
                        case "APPEND":
                            getMediaListEntity().appendList(mediaListEntity);
                            break;
                        case "PREPEND":
                            getMediaListEntity().prependList(mediaListEntity);
                            // PREPEND inserts the beans at index 0 and then swaps in an empty
                            // list, so the shared addAll below adds nothing more.
                            albumItems.addAll(0, list);
                            list = new ArrayList<>();
                            break;
                        default:
                            Logger.error("RadioCardStyleFragment", "receive data but behavior is unknown");
                            break;
                    }
                } else {
                    Logger.error("RadioCardStyleFragment", "receive data but behavior is unknown");
                }
                albumItems.addAll(list);
                // A full rebind is used because rows may have been inserted at the front.
                adapter.notifyDataSetChanged();
            }
        });
        // Starts the first search right after the observer is registered, so its result reaches
        // this observer.
        reload();
    }

    /**
     * One card. Its playback controls act on the fragment's stored entity, not on the bound bean.
     */
    public final class ItemViewHolder extends BaseMediaBinding<AlbumBaseBinding, MusicSelectionState> {

        public ItemViewHolder(final AlbumBaseBinding binding) {
            super(binding);
            // Enlarges the play button's touch area inside the card root by the
            // play_button_touch_expand dimension.
            ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(), binding.playView, ResourceUtils
                    .getDimensionPixelSize(R.dimen.play_button_touch_expand));
            // Ties the card's bound observables to the fragment view lifecycle rather than the
            // fragment's.
            binding.setLifecycleOwner(getViewLifecycleOwner());
            binding.setVoiceHelper(ExApplication.createViewModelProvider(getContext()).get(VtsStateViewModel.class));
        }

        @Override
        protected boolean isDisabled() {
            playFromItem(true);
            return true;
        }

        private void playFromItem(final boolean autoPlay) {
            // work on a copy so the titles can be rewritten
            MediaListEntity mediaListForPlay = new MediaListEntity(getMediaListEntity());
            // HTML markup in each title is reduced to plain text before the list is handed to the
            // player.
            for (PlayItem item : mediaListForPlay.getPlayItems()) {
                item.setTitle(HtmlCompat.fromHtml(item.getTitle(), 0).toString());
            }
            // When insertion is enabled, only the play item at this adapter position is queued
            // after the current one. Otherwise the whole list plays from that position.
            if (canInsertAfterCurrent(mediaListForPlay)) {
                CarRadioSdk.getMediaHelper().insertAfterCurrent(
                        mediaListForPlay.getPlayItems().get(getBindingAdapterPosition()), autoPlay, true);
            } else {
                // The adapter position is used as the start index, which relies on albumItems and the
                // play items being aligned. The callback ignores start, success and failure alike.
                CarRadioSdk.getMediaHelper().playMediaList(
                        mediaListForPlay, getBindingAdapterPosition(), autoPlay, true,
                        new CarRadioDataCallback<Object>() {
                            @Override
                            public void onStart() {
                                // no-op
                            }

                            @Override
                            public void onSuccess(final Object data) {
                                // no-op
                            }

                            @Override
                            public void onFailed(final int code, final String msg) {
                                // no-op
                            }
                        }, onItemLongClick());
            }
        }

        @Override
        protected void bindItem() {
            getBinding().setNewsItem((NewsItem) getData());
            // The title text goes through the subclass's buildSuggestion, which decides how the
            // keyword is highlighted.
            getBinding().statusView.setText(buildSuggestion(getData().getTitle()));
            // The shared PlaybackBindings values are set on every card, so each card reads the
            // same playback state.
            getBinding().setTitle(PlaybackBindings.sourceKey);
            getBinding().setIsPlaying(PlaybackBindings.isPlaying);
            getBinding().setSubtitleObservable(PlaybackBindings.itemId);
            getBinding().setVisible(!TextUtils.isEmpty(getData().getLabel()));
            // The play item is looked up by adapter position in mediaListEntity, not in albumItems.
            PlayItem playItem = mediaListEntity.getPlayItems().get(getBindingAdapterPosition());
            getBinding().setSubtitle(playItem.getId());
            getBinding().subtitleView.setVisibility(View.VISIBLE);
            getBinding().statusView.setMaxLines(1);
            // An empty label shows the no-live-program tip. Otherwise the live prefix is followed
            // by the highlighted label.
            getBinding().subtitleView.setText(TextUtils.isEmpty(getData().getLabel())
                    ? RadioCardStyleFragment.this.context.getString(R.string.radio_tip_no_live_program) :
                    getString(R.string.str_live)
                            + buildSuggestion(getData().getLabel()));
            // The rank shown is one-based: position 0 displays 1.
            getBinding().blurView2.setText(String.valueOf(getBindingAdapterPosition() + 1));
            // The click handler keeps the play item that was resolved when this card was bound.
            getBinding().playView.setOnClickListener(view -> onPlayClick(playItem));
            // Loads the cover as a bitmap so the same image can also feed both blur views. The
            // placeholder and the error image are both the default radio cover.
            com.bumptech.glide.Glide.with(getBinding().cover)
                    .asBitmap()
                    .load(getData().getCoverUrl())
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(final Bitmap resource, final Object model,
                                         final com.bumptech.glide.request.target.Target<Bitmap> target,
                                         final com.bumptech.glide.load.DataSource dataSource,
                                         final boolean isFirstResource) {
                            getBinding().blurView.setOriginBitmap(resource);
                            getBinding().blurView2.setOriginBitmap(resource);
                            // Returning false lets Glide still set the bitmap on the cover target.
                            return false;

                        }

                        @Override
                        public boolean onLoadFailed(final GlideException glideException, final Object model,
                                         final com.bumptech.glide.request.target.Target<Bitmap> target,
                                         final boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable.
                            return false;

                        }
                    }
                    )
                    .placeholder(R.mipmap.cover_default_radio_long)
                    .error(R.mipmap.cover_default_radio_long)
                    .into(getBinding().cover);
        }

        /**
         * Tapping the card that is already current toggles between pause and play. Any other card
         * plays the list from its position with autoPlay false.
         */
        private void onPlayClick(final PlayItem playItem) {
            // The current item is matched by the stored entity's module and mapping key together
            // with the item id.
            if (CarRadioSdk.getMediaHelper().isCurrentItem(mediaListEntity.getModule(),
                    mediaListEntity.getMappingKey(),
                    playItem.getId())) {
                if (CarRadioSdk.getMediaHelper().isPlaying()) {
                    CarRadioSdk.getMediaHelper().pause();
                } else {
                    CarRadioSdk.getMediaHelper().play();
                }
            } else {
                playFromItem(false);
            }
        }

    }

    /**
     * Single view type. Rows come from albumItems, and every position must be below albumItems.size().
     */
    public final class ResultAdapter extends RecyclerView.Adapter {

        /**
         * There is a single view type, so viewType is ignored.
         */
        public BaseBindingHolder<?, ?> createHolder(@NonNull final ViewGroup parent, final int viewType) {
            return RadioCardStyleFragment.this.createViewHolder(parent);
        }

        public void bindHolder(@NonNull final BaseBindingHolder<?, ?> holder, final int position) {
            holder.bind(getItem(position));
        }

        public int getItemCount() {
            return albumItems.size();
        }

        /**
         * Throws IndexOutOfBoundsException for positions outside albumItems.
         */
        public final SelectionState getItem(final int position) {
            return albumItems.get(position);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Every holder comes from createViewHolder, which returns a BaseBindingHolder, so this
            // cast holds.
            bindHolder((BaseBindingHolder<?, ?>) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
