/*
 * Shows global search results as a five-column grid of album cards and lets each card be loaded
 * and played. onCreate creates the scroll helper, and onViewCreated runs setupViews and then
 * loadData. loadData observes getResult, turns each delivered page into MusicSelectionState items
 * in albumItems, and then calls reload. AlbumAdapter reads albumItems directly and builds its
 * holders through createViewHolder. Each AlbumViewHolder binds one card, loads its cover with
 * Glide and starts a MusicListLoader when the item's counter is 0. Subclasses supply the cover
 * drawable, whether the index badge shows, and the card click handling.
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
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.MusicAlbumFragment;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayerControlBindingBase;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.util.MusicListLoader;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Abstract fragment for displaying global search result
 * as a grid of album cards
 */
public abstract class CardStyleFragment extends BaseSearchListFragment
        implements BackHandler, ScrollListener, RectListener,
        ResultSource<RenderAlbumListEntity>, SuggestionProvider {

    /**
     * Holds no state, and its private constructor makes this field the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Created in onCreate, so it exists before setupViews binds it; the null checks cover scroll
     * or rect callbacks that arrive before onCreate.
     */
    private ScrollableLoadingHelper viewEventDelegate;

    /**
     * Stays null until setupViews runs, which is why the result observer checks getAdapter before
     * notifying.
     */
    private AlbumAdapter adapter;

    protected final AlbumAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init scroll event delegate
        viewEventDelegate = new ScrollableLoadingHelper("CardStyleFragment", this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupViews must run before loadData because the observer uses refreshLayout and the
        // adapter, which are set up there.
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadData();
    }

    /**
     * The returned int is passed to Glide as both the placeholder and the error drawable, so it
     * must be a drawable resource id.
     */
    protected abstract int getCoverSize();

    /**
     * Controls whether favoriteButton is visible; on each card that button shows the item's
     * 1-based position.
     */
    protected abstract boolean isIndexVisible();

    /**
     * Called from AlbumViewHolder.isDisabled with the card's bound item.
     */
    protected abstract void onItemClick(MusicSelectionState item);

    /**
     * Returning true stops playMedia for that card; the position is the holder's binding adapter
     * position.
     */
    public boolean shouldInterceptPlay(MediaListEntity mediaListEntity, int position) {
        return false;
    }

    protected void setupViews() {
        if (viewEventDelegate != null) {
            viewEventDelegate.bind(binding);
        }
        // When offline, retry passes the network-error string to PlaybackController.play instead
        // of reloading.
        binding.loadErrorBinding.retryButton.setOnClickListener(view -> {
            if (!NetStateManager.getInstance().isConnected()) {
                PlaybackController.getInstance().play(getString(R.string.net_work_error));
            } else {
                reload();
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        // Five columns with a grid spacing of 64.
        binding.recyclerView.addItemDecoration(new MusicAlbumFragment.GridSpacingDecoration(64));
        adapter = new AlbumAdapter();
        binding.recyclerView.setAdapter(adapter);

        // Load-more gestures are off, but the observer still calls the finishLoadMore methods and
        // records nextPageUrl.
        binding.refreshLayout.setEnableLoadMore(false);
        // Add padding to the right edge
        binding.recyclerView.setPadding(0, 0, 29, 0);
    }

    protected void loadData() {
        // Observe loaded result
        getResult().observe(getViewLifecycleOwner(), resultWrapper -> {
            if (resultWrapper.selected) {
                return;
            }
            resultWrapper.selected = true;
            RenderAlbumListEntity albumListEntity = resultWrapper.value;
            finishRefresh();
            // Fill next page url
            if (TextUtils.isEmpty(albumListEntity.getNextPageUrl())) {
                // With an empty next page url, loading is finished with no more data and
                // nextPageUrl keeps its previous value.
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                binding.refreshLayout.finishLoadMore();
                nextPageUrl = albumListEntity.getNextPageUrl();
            }
            // Handle music item list
            List<MusicSelectionState> items = toMusicItems(albumListEntity);
            // Only the "REPLACE" behavior clears the list; any other value, null included,
            // appends. Example: 10 items plus a page of 5 gives 15 on append, but 5 on REPLACE.
            if ("REPLACE".equals(albumListEntity.getBehavior())) {
                albumItems.clear();
            }
            albumItems.addAll(items);
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        });
        reload();
    }

    protected BaseBindingHolder<?, ?> createViewHolder(ViewGroup parent) {
        // Inflates item_global_search_album and casts the binding to PlayerControlBindingBase;
        // AlbumAdapter creates every holder through this method.
        final PlayerControlBindingBase binding =
                (PlayerControlBindingBase) DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_global_search_album, parent, false);
        return new AlbumViewHolder(binding);
    }

    /**
     * Builds one item per album in list order, copying title, id, cover url and the list's module;
     * the id is set both through setId and on the id field. An empty album list gives an empty
     * result.
     */
    public List<MusicSelectionState> toMusicItems(RenderAlbumListEntity src) {
        List<MusicSelectionState> musicItems = new ArrayList<>();
        for (RenderAlbumEntity albumEntity : src.getAlbumList()) {
            final MusicSelectionState musicItem = new MusicSelectionState();
            musicItem.setTitle(albumEntity.getTitle());
            musicItem.setId(albumEntity.getId());
            musicItem.setCoverUrl(albumEntity.getCoverUrl());
            musicItem.module = src.getModule();
            musicItem.id = albumEntity.getId();
            musicItems.add(musicItem);
        }
        return musicItems;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Scroll and rect events are forwarded only once the helper exists.
        if (viewEventDelegate != null) {
            viewEventDelegate.onScrolled(dx, dy);
        }
    }

    @Override
    public void onRectChanged(@NonNull Rect localVisibleRect) {
        if (viewEventDelegate != null) {
            viewEventDelegate.onRectChanged(localVisibleRect);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Binds one MusicSelectionState to an album card and handles play taps.
     */
    public final class AlbumViewHolder
            extends BaseMediaBinding<PlayerControlBindingBase, MusicSelectionState> {

        public AlbumViewHolder(@NonNull PlayerControlBindingBase binding) {
            super(binding);
            // Enlarges the play button's touch area within the card root, and gives the binding
            // the view lifecycle and a VtsStateViewModel from the application's provider.
            ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(), binding.playButton,
                    ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));
            binding.setLifecycleOwner(getViewLifecycleOwner());
            binding.setViewModel(ExApplication.createViewModelProvider(getContext())
                    .get(VtsStateViewModel.class));
        }

        @Override
        protected void bindItem() {
            getBinding().setNewsItem(getData());
            getBinding().setLoadState(getData().getLoadState());
            getBinding().setTitle(PlaybackBindings.sourceKey);
            getBinding().setPlaying(PlaybackBindings.isPlaying);
            // The favorite list comes from GlobalSearchActivity's cached result for the item's
            // keyword.
            getBinding().setFavoriteList(GlobalSearchActivity.Companion.getCachedResult(getData().getKeyword()));
            getBinding().favoriteButton.setVisibility(isIndexVisible() ? View.VISIBLE : View.GONE);
            getBinding().subtitleView.setText(highLightTextHelper.highlight(getData().getTitle()));

            // An empty label hides titleView and lets the subtitle take two lines; otherwise each
            // view gets one highlighted line.
            if (TextUtils.isEmpty(getData().getLabel())) {
                getBinding().titleView.setVisibility(View.GONE);
                getBinding().subtitleView.setMaxLines(2);
            } else {
                getBinding().titleView.setVisibility(View.VISIBLE);
                getBinding().subtitleView.setMaxLines(1);
                getBinding().titleView.setText(highLightTextHelper.highlight(getData().getLabel()));
            }
            // Shows the 1-based position: the holder at adapter position 0 displays "1".
            getBinding().favoriteButton.setText(String.valueOf(getBindingAdapterPosition() + 1));
            getBinding().playButton.setOnClickListener(view -> {
                // A counter of 0 starts a load with network feedback, a counter of 2 plays the
                // item's media list unless shouldInterceptPlay returns true, and any other value
                // passes the data-loading string to PlaybackController.play.
                if (getData().getCounter().get() == 0) {
                    requestLike(true);
                } else if (getData().getCounter().get() == 2) {
                    // Intercept play if true
                    if (shouldInterceptPlay(getData().mediaListEntity, getBindingAdapterPosition())) {
                        return;
                    }
                    playMedia(getData().mediaListEntity);
                } else {
                    PlaybackController.getInstance().play(getString(R.string.str_data_loading));
                }
            });

            Glide.with(getBinding().cover)
                    .asBitmap()
                    .load(getData().getCoverUrl())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Bitmap> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, @NonNull Object model,
                                                       Target<Bitmap> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            getBinding().coverBlur.setOriginBitmap(resource);
                            getBinding().favoriteButton.setOriginBitmap(resource);
                            return false;
                        }
                    })
                    .placeholder(getCoverSize())
                    .error(getCoverSize())
                    .into(getBinding().cover);
            // Binding a card whose counter is 0 starts a silent load, so a later tap on play may
            // find the media ready.
            if (getData().getCounter().get() == 0) {
                requestLike(false);
            }
        }

        private void requestLike(boolean toast) {
            // Only loads started by a tap (toast true) check the network first; silent loads go
            // straight to MusicListLoader.
            if (toast && !NetStateManager.getInstance().isConnected()) {
                PlaybackController.getInstance().play(getBinding().getRoot().getContext().getString(R.string.net_work_error));
                return;
            }
            new MusicListLoader(getData()).loadMusic(toast);
        }

        @Override
        protected boolean isDisabled() {
            // Passes the item to onItemClick and always returns true; requireNonNull throws if the
            // holder has no data.
            onItemClick(Objects.requireNonNull(getData()));
            return true;
        }
    }

    /**
     * Uses a single view type and takes every item straight from the fragment's albumItems.
     */
    public final class AlbumAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return createHolder(parent, i);
        }

        @NonNull
        public BaseBindingHolder<?, ?> createHolder(@NonNull ViewGroup parent, int i) {
            return CardStyleFragment.this.createViewHolder(parent);
        }

        /**
         * @param position index
         * @return item
         */
        public final SelectionState getItem(final int position) {
            return albumItems.get(position);
        }

        public void bindHolder(BaseBindingHolder<?, ?> holder, int position) {
            ((BaseBindingHolder) holder).bind(getItem(position));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindHolder((BaseBindingHolder<?, ?>) viewHolder, position);
        }

        @Override
        public int getItemCount() {
            // The count follows albumItems, which the observer changes before it calls
            // notifyDataSetChanged.
            return albumItems.size();
        }
    }
}
