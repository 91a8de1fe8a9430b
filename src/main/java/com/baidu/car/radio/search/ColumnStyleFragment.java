/*
 * Shows paged search results as a numbered two-column grid and starts playback when a row is
 * tapped. setupViews wires the list, its refresh and retry controls, then observes the result
 * stream. Each page's play items become MusicSelectionState rows in albumItems, and the page is
 * merged into the held MediaListEntity according to its behavior. The adapter reads albumItems,
 * and each holder plays from the held entity at its own position. Scroll and rect events go to a
 * loading helper built in onCreate, so onCreate must run before setupViews.
 */
package com.baidu.car.radio.search;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.CategoryPageBindingBase;
import com.baidu.car.radio.databinding.LoadingRecyclerBindingBase;
import com.baidu.car.radio.home.news.adapter.TagAdapter;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 多列扁平样式
 */
public abstract class ColumnStyleFragment extends BaseSearchListFragment implements BackHandler, ScrollListener,
        RectListener, ResultSource<MediaListEntity>, SuggestionProvider {
    /**
     * Single shared instance of an empty nested class with a private constructor.
     */
    public static final Companion Companion = new Companion();
    /**
     * Created in onCreate, so it is null before then and every use checks for null.
     */
    private ScrollableLoadingHelper tracker;
    @Nullable
    private MediaListEntity mediaListEntity;
    @Nullable
    private ColumnAdapter adapter;

    /**
     * 显示封面
     * @return 布尔值
     */
    protected abstract boolean showCover();

    /**
     * 创建view holder
     * @param parent 父view group
     * @return holder
     */
    protected BaseBindingHolder<?, ?> createViewHolder(ViewGroup parent) {
        // Subclasses may override this to use another row layout, but the inflated binding must be
        // a CategoryPageBindingBase or the cast below throws.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_global_search_music, parent, false);
        CategoryPageBindingBase categoryBinding = (CategoryPageBindingBase) binding;
        return new ColumnItemViewHolder(categoryBinding);
    }

    /**
     * 是否循环播放
     * @return 布尔值
     */
    protected boolean isLoopPlay() {
        // Passed as the loop flag to playMediaList when a whole list is played.
        return false;
    }

    /**
     * 是否应该插播当前
     * @param mediaListEntity
     * @return 布尔
     */
    protected boolean shouldInsertAfterCurrent(MediaListEntity mediaListEntity) {
        // When true, a tap queues only the tapped item after the current one instead of replacing
        // the play queue.
        return false;
    }

    /**
     * 绑定完成
     * @param binding CategoryPageBindingBase
     */
    protected void onBindingReady(CategoryPageBindingBase binding) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both scroll and rect events are forwarded here; the helper is bound to the loading views
        // in setupViews.
        tracker = new ScrollableLoadingHelper("ColumnStyleFragment", this);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Skipped when the helper does not exist yet.
        ScrollableLoadingHelper scrollableLoadingHelper = this.tracker;
        if (scrollableLoadingHelper == null) {
            return;
        }
        scrollableLoadingHelper.onScrolled(dx, dy);
    }

    @Override
    public void onRectChanged(Rect rect) {
        // Same null guard as onScrolled.
        ScrollableLoadingHelper scrollableLoadingHelper = this.tracker;
        if (scrollableLoadingHelper == null) {
            return;
        }
        scrollableLoadingHelper.onRectChanged(rect);
    }

    @Nullable
    protected final MediaListEntity getMediaListEntity() {
        return this.mediaListEntity;
    }

    protected final void setMediaListEntity(@Nullable MediaListEntity mediaListEntity) {
        this.mediaListEntity = mediaListEntity;
    }

    @Nullable
    protected final ColumnAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Maps each play item to one row in order, so row i corresponds to play item i of the page.
     */
    public List<MusicSelectionState> convertToItems(MediaListEntity mediaListEntity) {
        List<MusicSelectionState> stateList = new ArrayList<>();
        for (PlayItem item : mediaListEntity.getPlayItems()) {
            MusicSelectionState state = new MusicSelectionState();
            // The row shows itemTitle; title carries the id, which the row's binding matches
            // against the playing item's id to mark the playing row.
            state.itemTitle = item.getTitle();
            // The subtitle line of a row shows this label.
            state.setLabel(item.getSubTitle1());
            state.setTitle(item.getId());
            state.setId(item.getId());
            List<String> tags = new ArrayList<>();
            state.setIds(tags);
            state.module = mediaListEntity.getModule();
            state.mappingKey = mediaListEntity.getMappingKey();
            // The subtitle field carries the cover URL, which the holder loads with Glide.
            state.setSubtitle(item.getCoverUrl());
            if (item.isVip()) {
                // The ids list serves as the row's tag list and is shown through TagAdapter; a VIP
                // item with a non-STD source type gets two tags.
                List<String> ids = state.getIds();
                if (ids != null) {
                    String string = getString(R.string.vip);
                    ids.add(string);
                }
            }
            // A null or STD source type adds no tag; any other value adds its enum name.
            if (!(item.getAudioSourceType() == null
                    || item.getAudioSourceType() == PlayItem.AudioSourceType.STD)) {
                List<String> ids2 = state.getIds();
                if (ids2 != null) {
                    ids2.add(item.getAudioSourceType().name());
                }
            }
            stateList.add(state);
        }
        return stateList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Sets views.
     */
    protected final void setupViews() {
        ScrollableLoadingHelper scrollableLoadingHelper = this.tracker;
        if (scrollableLoadingHelper != null) {
            // Binds the helper to the loading views only when onCreate has already created it.
            LoadingRecyclerBindingBase loadingBinding = binding;
            scrollableLoadingHelper.bind(loadingBinding);
        }
        // Two columns: positions 0 and 1 share the first row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        this.adapter = new ColumnAdapter();
        binding.recyclerView.setAdapter(this.adapter);
        binding.refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        binding.noDataBinding.setMessage(getQuery());
        binding.loadErrorBinding.retryButton.setOnClickListener(v -> {
            // When offline, the network-error string is handed to the playback controller and no
            // reload is attempted.
            if (!NetStateManager.getInstance().isConnected()) {
                PlaybackController.getInstance().play(getString(R.string.net_work_error));
            } else {
                reload();
            }
        });
        getResult().observe(getViewLifecycleOwner(), it -> {
            // each result is handled only once
            if (it.selected) {
                return;
            }
            // Stops the refresh indicator before the page is merged.
            finishRefresh();
            it.selected = true;
            MediaListEntity mediaListEntity = (MediaListEntity) it.value;
            // An empty next-page value ends load-more; otherwise the URL is kept for the next
            // request.
            if (TextUtils.isEmpty(mediaListEntity.getNextPage())) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                binding.refreshLayout.finishLoadMore();
                this.nextPageUrl = mediaListEntity.getNextPage();
            }
            List<MusicSelectionState> list = convertToItems(mediaListEntity);
            String behavior = mediaListEntity.getBehavior();
            if (behavior != null) {
                int hashCode = behavior.hashCode();
                // The hash comparisons only narrow the choice, and each branch confirms with
                // equals, so a string with a matching hash but different text still reaches the
                // error log.
                if (hashCode != 399615854) {
                    if (hashCode != 1812479636) {
                        if (hashCode == 1937228570 && behavior.equals("APPEND")) {
                            // isDisabled finds play items in this entity by adapter position, so
                            // its order must match albumItems.
                            MediaListEntity entity = getMediaListEntity();
                            entity.appendList(mediaListEntity);
                        } else {
                            Logger.error("ColumnStyleFragment", "receive data but behavior is unknown");
                        }
                    } else if (behavior.equals("REPLACE")) {
                        // The old rows are dropped here, and the unconditional addAll below then
                        // leaves only this page's rows.
                        albumItems.clear();
                        setMediaListEntity(mediaListEntity);
                    } else {
                        Logger.error("ColumnStyleFragment", "receive data but behavior is unknown");
                    }
                } else if (behavior.equals("PREPEND")) {
                    getMediaListEntity().prependList(mediaListEntity);
                    albumItems.addAll(0, list);
                    // Emptied so the addAll below does not add the same rows a second time.
                    list.clear();
                } else {
                    Logger.error("ColumnStyleFragment", "receive data but behavior is unknown");
                }
            } else {
                Logger.error("ColumnStyleFragment", "receive data but behavior is unknown");
            }
            // New rows are appended to albumItems, even when the behavior is unknown or null.
            // PREPEND rows were already placed at the front above.
            albumItems.addAll(list);
            ColumnAdapter adapter = getAdapter();
            // Rebinds every visible row, which also refreshes the position numbers.
            adapter.notifyDataSetChanged();
        });
        // Runs last, after the adapter and observer exist, so the first result has somewhere to
        // go.
        reload();
    }

    public final class ColumnAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every row uses the same holder type; the view type is ignored.
            bindItem((BaseBindingHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return albumItems.size();
        }

        public void bindItem(BaseBindingHolder<?, ?> holder, int position) {
            holder.bind(getItem(position));
        }

        public final SelectionState getItem(int position) {
            return ColumnStyleFragment.this.albumItems.get(position);
        }

        public BaseBindingHolder<?, ?> createHolder(ViewGroup parent, int type) {
            // Creation goes to the fragment so that subclasses can change the row layout.
            return ColumnStyleFragment.this.createViewHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }
    }

    public final class ColumnItemViewHolder extends BaseBindingHolder<CategoryPageBindingBase, MusicSelectionState> {
        private DecimalFormat indexFormat;
        private RequestOptions requestOptions;

        @Override
        protected void bindItem() {
            // Subclass hook called on every bind, before any data is set.
            onBindingReady(getBinding());
            getBinding().setTrack(getData());
            getBinding().setTitle(PlaybackBindings.sourceKey);
            getBinding().setSubtitle(PlaybackBindings.itemId);
            getBinding().setIsPlaying(PlaybackBindings.isPlaying);
            TextView titleView = getBinding().titleText;
            ColumnStyleFragment columnStyleFragment = ColumnStyleFragment.this;
            MusicSelectionState data = getData();
            // The title shown is the display title passed through buildSuggestion, not the title
            // field, which holds the id.
            titleView.setText(columnStyleFragment.buildSuggestion(data.itemTitle));
            // Numbers start at 1: position 0 shows "1", and the "0" pattern prints whole numbers.
            getBinding().numberText.setText(this.indexFormat.format(Integer.valueOf(getBindingAdapterPosition() + 1)));
            // 8 is View.GONE. The cover starts hidden and is shown (0 is VISIBLE) only when
            // showCover is true.
            getBinding().cover.setVisibility(8);
            if (showCover()) {
                getBinding().cover.setVisibility(0);
                RequestManager requestManager = Glide.with(getBinding().cover);
                RequestBuilder<Drawable> requestBuilder = requestManager.load(getData().getSubtitle());
                RequestOptions options = this.requestOptions;
                requestBuilder.apply(options).into(getBinding().cover);
            } else {
                getBinding().cover.setVisibility(8);
            }
            getBinding().subtitleText.setText(getData() == null ? null : getData().getLabel());
            boolean hasTags = false;
            // The tag strip is shown only when the ids list is non-empty; a new TagAdapter is
            // built on each bind.
            if ((getData() == null ? null : getData().getIds()) != null && getData().getIds().size() > 0) {
                hasTags = true;
            }
            if (hasTags) {
                getBinding().categoryTabLayout.setVisibility(0);
                TagAdapter tagAdapter = new TagAdapter(ColumnStyleFragment.this.context,
                        getData() == null ? null : getData().getIds(), true);
                getBinding().categoryTabLayout.setAdapter(tagAdapter);
                // Returns early so the strip is not hidden again below.
                return;
            }
            getBinding().categoryTabLayout.setVisibility(8);
        }

        @Override
        protected boolean isDisabled() {
            // Builds a new entity from the held one and turns the HTML in each of its titles into
            // plain text before handing it to playback.
            MediaListEntity entity = new MediaListEntity(ColumnStyleFragment.this.getMediaListEntity());
            for (PlayItem item : entity.getPlayItems()) {
                item.setTitle(HtmlCompat.fromHtml(item.getTitle(), 0).toString());
            }
            if (ColumnStyleFragment.this.shouldInsertAfterCurrent(entity)) {
                // Only the tapped item is queued, taken by its adapter position.
                CarRadioSdk.getMediaHelper()
                        .insertAfterCurrent(entity.getPlayItems().get(getBindingAdapterPosition()),
                                true, true);
            } else {
                // Plays the whole list from the tapped position, with looping chosen by
                // isLoopPlay.
                CarRadioSdk.getMediaHelper()
                        .playMediaList(entity, getBindingAdapterPosition(), true, true,
                                new PlayMediaCallback(), ColumnStyleFragment.this.isLoopPlay());
            }
            // Always reports true once playback has been requested.
            return true;
        }

        public ColumnItemViewHolder(CategoryPageBindingBase binding) {
            super(binding);
            DecimalFormat decimalFormat = new DecimalFormat("0");
            this.indexFormat = decimalFormat;
            // Glide center-crops each cover first, then rounds its corners with a radius of 12
            // pixels.
            this.requestOptions = new RequestOptions().transform(new Transformation[]{new CenterCrop(), new RoundedCorners(12)});
            // Ties the number view's selected state to the fragment's view lifecycle.
            VtsViewUtils.bindSelected(binding.numberText, ColumnStyleFragment.this.getContext(),
                    ColumnStyleFragment.this.getViewLifecycleOwner());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
