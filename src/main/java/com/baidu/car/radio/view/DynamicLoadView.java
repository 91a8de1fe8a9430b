/*
 * Shows a paged list of music items inside a pull-to-refresh container and switches between a
 * content layer, an error layer and a loading layer. The constructor reads every layout option
 * from XML attributes once, and initViews then builds the recycler view and wires refresh,
 * load-more and the retry button back to this view. setAdapter must run before any data is shown.
 * A view model and URL must also be set so that loadMusic has something to request. Data is pushed
 * in through showPlayList or setPlayItems. Both fill the adapter, and showPlayList also remembers
 * the paging URLs; both then close any running refresh or load-more animation.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerManager;
import com.baidu.car.radio.common.ui.view.recyclerview.EdgeSpacingDecoration;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.adapter.MusicAdapter;
import com.baidu.car.radio.home.music.rank.RankViewModel;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Random;

public class DynamicLoadView extends skin.support.constraint.SkinCompatConstraintLayout implements View.OnClickListener, OnRefreshListener, OnRefreshLoadMoreListener {
    /**
     * Base URL, used by the retry button and by refresh when no previous-page URL is known.
     */
    private String url;
    /**
     * Both paging URLs come from the last entity passed to showPlayList; an empty nextPageUrl
     * means load-more has nothing left to fetch.
     */
    private String previousPageUrl;
    private String nextPageUrl;
    private InnerRecyclerView recyclerView;
    private TextView refreshButton;
    /**
     * Read once from attributes; the span count sizes the grid, and gridType picks the grid
     * decoration and is also handed to the adapter.
     */
    public final int gridSpanCount;
    public final int gridType;
    private MusicAdapter adapter;
    /**
     * 0 builds a vertical list and 1 a grid; the value is also passed to the adapter in
     * setAdapter.
     */
    private int viewType;
    private com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    /**
     * Seeded from the clock and used only by randomDelay to vary how long the refresh header stays
     * open.
     */
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * Layer 1 holds the error view and layer 2 the loading view (both inflated in initViews);
     * layer 0 is selected whenever data is shown.
     */
    private final LayerManager layerLayout;
    private final int itemMarginLeft;
    private final int itemHeight;
    private final boolean subtitleBold;
    /**
     * Optional hook that can take over refresh and load-more before the default loadMusic path
     * runs.
     */
    private DynamicLoadView.CustomRequestCallbacks customRequestCallbacks;
    /**
     * Target of loadMusic; its runtime type decides which request method is called.
     */
    private com.baidu.car.radio.common.business.status.AppViewModel musicViewModel;
    private final int scrollBarPaddingTop;
    private final int scrollBarPaddingBottom;
    private final int fadingEdgeLength;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;
    private final boolean enableRefresh;
    private final boolean enableLoadMore;
    private final boolean supportVerticalScroll;
    private final boolean showScrollbar;
    private final boolean vtsEnabled;
    /**
     * Chooses compact or large error and loading layers, and also which id is looked up as the
     * retry button.
     */
    private final boolean smallLayout;
    private final int rightGuideLine;
    private final int midGuideLine;
    private final int scrollBarStyle;

    public DynamicLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Created before inflation so initViews can inflate its layers, and onFinishInflate later
        // lets it finish setting up.
        layerLayout = new LayerManager(context, this);

        // Every attribute is copied into a field here because the TypedArray is recycled before
        // initViews runs.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicLoadView);
        viewType = typedArray.getInt(23, 0);

        gridSpanCount = typedArray.getInteger(9, 2);
        gridType = typedArray.getInt(10, 1);

        itemMarginLeft = typedArray.getDimensionPixelOffset(20,
                ResourceUtils.getDimensionPixelSize(R.dimen.home_banner_item_padding_left));
        itemHeight = typedArray.getDimensionPixelOffset(19,
                ResourceUtils.getDimensionPixelSize(R.dimen.home_listen_music_list_item_height));
        subtitleBold = typedArray.getBoolean(21, false);
        scrollBarPaddingTop = typedArray.getDimensionPixelSize(18, 0);
        scrollBarPaddingBottom = typedArray.getDimensionPixelSize(17, 0);

        fadingEdgeLength = typedArray.getDimensionPixelOffset(8, 0);
        // One padding value is the default for every side, and a per-side attribute overrides only
        // that side; e.g. padding 16 with only a left value of 8 gives left 8 and top, right and
        // bottom 16.
        final int padding = typedArray.getDimensionPixelSize(12, 0);
        paddingLeft = typedArray.getDimensionPixelSize(14, padding);
        paddingRight = typedArray.getDimensionPixelSize(15, padding);
        paddingTop = typedArray.getDimensionPixelSize(16, padding);
        paddingBottom = typedArray.getDimensionPixelSize(13, padding);

        enableRefresh = typedArray.getBoolean(5, true);
        enableLoadMore = typedArray.getBoolean(4, true);
        supportVerticalScroll = typedArray.getBoolean(6, true);
        showScrollbar = typedArray.getBoolean(2, false);
        vtsEnabled = typedArray.getBoolean(24, true);

        smallLayout = typedArray.getBoolean(3, true);
        rightGuideLine = typedArray.getDimensionPixelOffset(1,
                ResourceUtils.getDimensionPixelSize(R.dimen.home_banner_guide_right_line));
        midGuideLine = typedArray.getDimensionPixelOffset(7,
                ResourceUtils.getDimensionPixelSize(R.dimen.home_banner_guide_mid_line));
        if (typedArray.hasValue(0)) {
            scrollBarStyle = typedArray.getInt(0, 0);
        } else {
            scrollBarStyle = 0;
        }
        typedArray.recycle();
        // The layout is attached to this view as root, so findViewById on this or on rootView
        // reaches the same children.
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dynamic_load_layout, this, true);
        initViews(rootView);
    }

    /**
     * Calls the request method that matches the view model's type. The guess-like model ignores
     * both arguments, and the rank model ignores load. If no view model is set or its type matches
     * none of the checks, nothing is requested.
     */
    private void loadMusic(String urlPath, boolean load) {
        if (musicViewModel instanceof com.baidu.car.radio.home.music.viewmodel.MusicGuessLikeViewModel) {
            ((com.baidu.car.radio.home.music.viewmodel.MusicGuessLikeViewModel) musicViewModel).loadGuessLikeAsync();
        } else if (musicViewModel instanceof com.baidu.car.radio.home.music.viewmodel.MusicListLoadViewModel) {
            ((com.baidu.car.radio.home.music.viewmodel.MusicListLoadViewModel) musicViewModel).loadMusicListAsync(urlPath, load);
        } else if (musicViewModel instanceof com.baidu.car.radio.home.music.category.CategoryViewModel) {
            ((com.baidu.car.radio.home.music.category.CategoryViewModel) musicViewModel).requestMusicList(urlPath, load);
        } else if (musicViewModel instanceof com.baidu.car.radio.home.music.detail.DetailViewModel) {
            ((com.baidu.car.radio.home.music.detail.DetailViewModel) musicViewModel).requestMusicList(urlPath, load);
        } else if (musicViewModel instanceof RankViewModel) {
            ((RankViewModel) musicViewModel).requestMusicList(urlPath);
        }
    }

    /**
     * Matching relies on PlayItem.equals; showPlayList uses it to find the playing item's index
     * among the adapter items.
     */
    private static boolean isSameMediaItem(PlayItem playItem, PlayItem item) {
        return playItem.equals(item);
    }

    /**
     * 初始化UI
     */
    private void initViews(View view) {
        // smallLayout picks the compact or full-size variant of both the error layer and the
        // loading layer.
        layerLayout.inflateLayer(1,
                smallLayout ? R.layout.layout_load_error_small
                        : R.layout.layout_load_error_large);
        layerLayout.inflateLayer(2,
                smallLayout ? R.layout.shimmer_loading_indicator
                        : R.layout.layout_common_loading_view);
        // The refresh view is registered with VtsIndexer under the refresh scope name only if it
        // is found and is a TextView.
        View vtsRefresh = findViewById(R.id.bt_refresh);
        if (vtsRefresh instanceof TextView) {
            VtsIndexer.bindTextViewNodeByName((TextView) vtsRefresh, getContext().getResources().getString(R.string.vts_scope_refresh));
        }
        refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        FrameLayout recyclerviewFrameLayout = view.findViewById(R.id.refresh_frame_layout);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // The recycler view is inflated unattached, configured, and then added to the frame
        // layout; whether a scrollbar shows depends only on which layout file is used.
        recyclerView = (InnerRecyclerView) inflater.inflate(showScrollbar ? R.layout.layout_recyclervew_with_scrollbar :
                R.layout.layout_recyclervew_without_scrollbar, this, false);

        recyclerView.setScrollBarPaddingTop(scrollBarPaddingTop);
        recyclerView.setScrollBarPaddingBottom(scrollBarPaddingBottom);

        // A fading edge is turned on only when a positive length was given.
        if (fadingEdgeLength > 0) {
            recyclerView.setFadingEdgeLength(fadingEdgeLength);
            recyclerView.setVerticalFadingEdgeEnabled(true);
        }
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        recyclerView.setScrollBarStyle(scrollBarStyle);

        VtsViewUtils.speakScrollCommands(recyclerView, 1);

        recyclerviewFrameLayout.addView(recyclerView);

        // The small error layer names its refresh button retry_button, the large one bt_refresh.
        refreshButton = view.findViewById(smallLayout ? R.id.retry_button : R.id.bt_refresh);

        // Vertical scrolling and nested scrolling are driven by the same flag.
        recyclerView.setSupportVerticalScroll(supportVerticalScroll);
        recyclerView.setNestedScrollingEnabled(supportVerticalScroll);

        // Any viewType other than 0 or 1 leaves no layout manager set by this method.
        if (viewType == 0) {
            //创建一个纵向的List
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        } else if (viewType == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridSpanCount));
            // gridType 1 adds a right-edge spacing of R.dimen.dp_30; every other grid type uses
            // SpreadItemDecoration instead.
            if (gridType == 1) {
                int guideRightLine = ResourceUtils.getDimensionPixelSize(R.dimen.dp_30);
                recyclerView.addItemDecoration(new EdgeSpacingDecoration(0, 0, guideRightLine, 0));
            } else {
                recyclerView.addItemDecoration(new SpreadItemDecoration());
            }
        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshButton.setOnClickListener(this);
        // This class handles both pull-down refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        refreshLayout.setEnableRefresh(enableRefresh);
        // Auto load-more and manual load-more follow the same attribute.
        refreshLayout.setEnableAutoLoadMore(enableLoadMore);
        refreshLayout.setEnableLoadMore(enableLoadMore);

        if (vtsEnabled) {
            // The scroll listener is registered only when the attribute allows it, whereas
            // speakScrollCommands above is always applied.
            VtsViewUtils.registerScrollListener(recyclerView);
        }
    }

    /**
     * Closes whichever animation is running. Load-more is closed with no delay and marked as
     * having no more data when nextPageUrl is empty, as it is after a last page that returned no
     * next page.
     */
    private void finishLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0, true, TextUtils.isEmpty(nextPageUrl));
        }
    }

    /**
     * Delay in milliseconds from 500 up to just under 3000: nextFloat() lies in [0,1) and is
     * scaled by 2500 and shifted by 500, so 0.4 gives 1500.
     */
    private int randomDelay() {
        return (int) (random.nextFloat() * 2500f + 500f);
    }

    /**
     * Shows the whole list and allows playback; -1 means no size limit.
     */
    public List<PlayItem> showPlayList(MediaListEntity mediaListEntity) {
        return showPlayList(mediaListEntity, -1);
    }

    public List<PlayItem> showPlayList(MediaListEntity mediaListEntity, int size) {
        return showPlayList(mediaListEntity, size, true);
    }

    /**
     * Records the paging URLs, switches to the content layer, then adds or replaces the adapter
     * items according to the entity's behavior, which defaults to REPLACE when empty. Returns the
     * items shown, or null when the entity had none.
     */
    public List<PlayItem> showPlayList(MediaListEntity mediaListEntity, int size, boolean play) {
        Logger.warn("DynamicLoadView", "showPlayList: mediaListEntity = " + mediaListEntity);
        previousPageUrl = mediaListEntity.getPreviousPage();
        nextPageUrl = mediaListEntity.getNextPage();
        Logger.warn("DynamicLoadView", "showPlayList: mPreviousPageUrl = " + previousPageUrl);
        Logger.warn("DynamicLoadView", "showPlayList: nextPageUrl = " + nextPageUrl);


        String behavior = "REPLACE";
        if (!TextUtils.isEmpty(mediaListEntity.getBehavior())) {
            behavior = mediaListEntity.getBehavior();
        }
        Logger.warn("DynamicLoadView", "showPlayList: behavior = " + behavior);
        setLayer(0);
        List<PlayItem> list = mediaListEntity.getPlayItems();
        List<PlayItem> playItems = null;
        if (null != list && !list.isEmpty()) {
            int listSize = list.size();
            playItems = list;
            // size trims only when it is positive and smaller than the list; e.g. size 6 on 10
            // items shows the first 6, while -1 or 0 keeps all 10.
            if (size != -1 && size > 0 && listSize > size) {
                playItems = list.subList(0, size);
            }

            // Only APPEND and REPLACE change the adapter; any other behavior value leaves the
            // items as they were.
            switch (behavior) {
                case "APPEND":
                    adapter.addItems(playItems);
                    adapter.updateMediaList(mediaListEntity);
                    break;
                case "REPLACE":
                    adapter.setItems(playItems);
                    adapter.updateMediaList(mediaListEntity);
                    break;
            }

            // Read back from the adapter after updateMediaList, so playback uses the list the
            // adapter now holds.
            MediaListEntity entity = adapter.getMediaList();

            if (play) {
                PlayItem current = PlayManager.getInstance().getCurrentItem();
                // Playback is handed to the media helper only when this list's mapping key equals
                // the album id held by BaseHomeViewHolder and an item is currently playing. It
                // starts at that item's index among the adapter items.
                if (entity.getMappingKey().equals(BaseHomeViewHolder.getCurrentAlbumId()) && current != null) {
                    int playIndex = Iterables.indexOf((List<PlayItem>) adapter.getItems(), playItem -> isSameMediaItem(current, playItem));
                    CarRadioSdk.getMediaHelper().playMediaList(entity, playIndex, false, false, new CarRadioDataCallback<Object>() {
                        @Override
                        public void onFailed(int code, String msg) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object data) {

                        }
                    });
                }
            }
        }
        // Runs even when no items arrived, so an empty page still stops the spinners and sets the
        // no-more-data state.
        finishLoading();
        return playItems;
    }

    /**
     * Replaces the items with at most pageSize entries, and a negative pageSize shows all; e.g.
     * pageSize 0 on 5 items shows none. The item list must be non-null. Unlike showPlayList, it
     * leaves the paging URLs untouched and never starts playback.
     */
    public void setPlayItems(MediaListEntity mediaListEntity, int pageSize) {
        setLayer(0);
        if (pageSize < 0 || mediaListEntity.getPlayItems().size() <= pageSize) {
            adapter.setItems(mediaListEntity.getPlayItems());
        } else {
            adapter.setItems(mediaListEntity.getPlayItems().subList(0, pageSize));
        }
        adapter.updateMediaList(mediaListEntity);
        finishLoading();
    }

    public void removeLoadingItem() {
        adapter.resetPlayStatus(-2);
    }

    public int getLayer() {
        return layerLayout.getCurrentLayer();
    }

    @Override
    public void onClick(View v) {
        // Offline, the retry button only passes the network-error string to PlaybackController and
        // keeps the current layer.
        if (v == refreshButton) {
            if (NetStateManager.getInstance().isConnected()) {
                setLayer(2);
                // The loading layer is already showing when a custom handler intercepts, so that
                // handler must change the layer itself.
                if (customRequestCallbacks != null && customRequestCallbacks.interceptRefresh(true)) {
                    return;
                }
                // The default retry reloads from the base URL with load set to true.
                loadMusic(url, true);
            } else {
                PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layerLayout.onInflateFinished();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Returning true from interceptLoadMore replaces the default paging.
        if (customRequestCallbacks != null && customRequestCallbacks.interceptLoadMore()) {
            return;
        }
        Logger.debug("DynamicLoadView", "onLoadMore() called with: refreshLayout = [" + refreshLayout + "]");
        // With no next page, the footer switches to its no-more-data state instead of making a
        // request.
        if (!TextUtils.isEmpty(nextPageUrl)) {
            loadMusic(nextPageUrl, false);
        } else {
            this.refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (customRequestCallbacks != null && customRequestCallbacks.interceptRefresh(false)) {
            return;
        }
        Logger.debug("DynamicLoadView", "onRefresh() called with: refreshLayout = [" + refreshLayout + "]");
        // Reloads the previous page when one is known, otherwise the base URL. The header closes
        // after a random delay, or sooner if data reaches finishLoading first.
        loadMusic(TextUtils.isEmpty(previousPageUrl) ? url : previousPageUrl, true);
        refreshLayout.finishRefresh(randomDelay());
    }

    /**
     * Hands the attribute-driven layout values to MusicAdapter in a Bundle under the param_ keys,
     * so items are laid out to match this view. Must run before showPlayList or setPlayItems.
     */
    public void setAdapter(LifecycleOwner viewLifecycle) {
        Bundle bundle = new Bundle();
        bundle.putInt("param_view_type", viewType);
        bundle.putInt("param_grid_type", gridType);
        bundle.putInt("param_item_height", itemHeight);
        bundle.putInt("param_item_margin_left", itemMarginLeft);

        bundle.putInt("param_item_right_guide_line", rightGuideLine);
        bundle.putInt("param_item_mid_guide_line", midGuideLine);

        bundle.putBoolean("param_item_subtitle_bold", subtitleBold);
        adapter = new MusicAdapter(getContext(), bundle, viewLifecycle);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    public void setCustomRequestCallbacks(DynamicLoadView.CustomRequestCallbacks customRequestCallbacks) {
        this.customRequestCallbacks = customRequestCallbacks;
    }

    /**
     * Switching to any layer other than 0 also stops running refresh and load-more animations.
     * Every switch calls VtsHub.requestReportOnMain.
     */
    public void setLayer(int layer) {
        layerLayout.setCurrentLayer(layer);
        if (layer != 0) {
            finishLoading();
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    public void setMusicViewModel(com.baidu.car.radio.common.business.status.AppViewModel musicViewModel) {
        this.musicViewModel = musicViewModel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lets a host replace the default paging: returning true skips loadMusic. showRetry is true
     * when the call comes from the retry button and false when it comes from pull-to-refresh.
     */
    public interface CustomRequestCallbacks {
        boolean interceptLoadMore();

        boolean interceptRefresh(boolean showRetry);
    }
}
