/*
 * Shows search results as a five-column album grid that fills as results arrive. onCreate creates
 * the scroll tracking helper, then onViewCreated runs initViews followed by observeViewModel. Each
 * result delivered by getResult() goes to onAlbumListLoaded, which merges it into totalAlbums,
 * numbers and highlights every album, and submits the merged list to the adapter. Scroll and rect
 * events are forwarded to the tracking helper when it exists.
 */
package com.baidu.car.radio.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter;
import com.baidu.car.radio.common.MusicAlbumFragment;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import java.util.List;

public abstract class AudioCardStyleFragment extends BaseSearchListFragment implements
        BackHandler, ScrollListener, RectListener, ResultSource<RenderAlbumListEntity>, SuggestionProvider {

    /**
     * Holds no state; the public constructor taking a marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * When offline, the network-error string goes to PlaybackController.play and nothing reloads;
     * otherwise the fragment reloads.
     */
    private static final void retryOnClick(AudioCardStyleFragment fragment, View view) {
        if (!NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(fragment.getString(R.string.net_work_error));
            return;
        }
        fragment.reload();
    }

    private static final void onAlbumListLoaded(AudioCardStyleFragment fragment, ItemWrapper<RenderAlbumListEntity> resultWrapper) {
        // A wrapper already handled, for example the same result delivered again to a new
        // observer, is skipped; marking it selected first makes later deliveries no-ops.
        if (resultWrapper.selected) {
            return;
        }
        resultWrapper.selected = true;
        RenderAlbumListEntity entity = resultWrapper.value;
        fragment.finishRefresh();
        // An empty or null next-page URL ends load-more with no more data and keeps the previous
        // nextPageUrl; otherwise the new URL is stored for the next page.
        if (TextUtils.isEmpty(entity.getNextPageUrl())) {
            fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            fragment.binding.refreshLayout.finishLoadMore();
            fragment.nextPageUrl = entity.getNextPageUrl();
        }
        // REPLACE and any unrecognised behavior make this result the new totals. APPEND and
        // PREPEND merge it into the current totals, and when no totals exist yet the result is
        // dropped.
        if ("REPLACE".equals(entity.getBehavior())) {
            if (entity.getAlbumList() == null || entity.getAlbumList().isEmpty()) {
                fragment.albumItems.clear();
            } else {
                fragment.albumItems.add(new SelectionState());
            }
            fragment.setTotalAlbums(entity);
        } else if ("APPEND".equals(entity.getBehavior())) {
            RenderAlbumListEntity totalAlbums = fragment.getTotalAlbums();
            if (totalAlbums != null) {
                totalAlbums.appendList(entity);
            }
            fragment.albumItems.add(new SelectionState());
        } else if ("PREPEND".equals(entity.getBehavior())) {
            RenderAlbumListEntity totalAlbums = fragment.getTotalAlbums();
            if (totalAlbums != null) {
                totalAlbums.prependList(entity);
            }
            fragment.albumItems.add(new SelectionState());
        } else {
            fragment.setTotalAlbums(entity);
        }
        RenderAlbumListEntity allAlbums = fragment.getTotalAlbums();
        List<RenderAlbumEntity> albumList = allAlbums == null ? null : allAlbums.getAlbumList();
        // lastIndex is -1 for null or empty totals, which skips numbering.
        int lastIndex = albumList == null ? -1 : albumList.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            // Numbers albums from 1 in list order and sets each colorful title from
            // buildSuggestion. With three albums lastIndex is 2: index 0 gets 1, index 1 gets 2,
            // index 2 gets 3, and the loop stops because 3 > 2.
            while (true) {
                int position = index + 1;
                RenderAlbumListEntity albums = fragment.getTotalAlbums();
                RenderAlbumEntity albumItem = albums.getAlbumList().get(index);
                RenderAlbumEntity album = albumItem;
                String title = album.getTitle();
                album.setColorfulTitle(fragment.buildSuggestion(title));
                album.setNumeration(position);
                if (position > lastIndex) {
                    break;
                }
                index = position;
            }
        }
        AlbumListAdapter albumAdapter = fragment.getAlbumAdapter();
        // The adapter receives the album list of a new RenderAlbumListEntity built from the
        // totals, not the totals object itself.
        albumAdapter.submitList(new RenderAlbumListEntity(fragment.getTotalAlbums()).getAlbumList());
    }

    /**
     * Results accumulated across pages; set on REPLACE, extended on APPEND or PREPEND.
     */
    private RenderAlbumListEntity totalAlbums;
    /**
     * Created in onCreate and bound to the binding in initViews.
     */
    private ScrollableLoadingHelper trackingHelper;
    private AlbumListAdapter albumAdapter;

    /**
     * @return the totalAlbums
     */
    protected final RenderAlbumListEntity getTotalAlbums() {
        return this.totalAlbums;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        ScrollableLoadingHelper scrollableLoadingHelper = this.trackingHelper;
        if (scrollableLoadingHelper != null) {
            scrollableLoadingHelper.onScrolled(dx, dy);
        }
    }

    @Override
    public void onRectChanged(Rect rect) {
        ScrollableLoadingHelper scrollableLoadingHelper = this.trackingHelper;
        if (scrollableLoadingHelper != null) {
            scrollableLoadingHelper.onRectChanged(rect);
        }
    }

    /**
     * @param totalAlbums the totalAlbums to set
     */
    protected final void setTotalAlbums(RenderAlbumListEntity totalAlbums) {
        this.totalAlbums = totalAlbums;
    }

    /**
     * @return the albumAdapter
     */
    protected final AlbumListAdapter getAlbumAdapter() {
        return this.albumAdapter;
    }


    protected void initViews() {
        ScrollableLoadingHelper scrollableLoadingHelper = this.trackingHelper;
        if (scrollableLoadingHelper != null) {
            scrollableLoadingHelper.bind(this.binding);
        }
        this.binding.loadErrorBinding.retryButton.setOnClickListener(view -> retryOnClick(this, view));
        // The adapter must exist before observeViewModel runs, since onAlbumListLoaded calls
        // submitList on it.
        this.albumAdapter = new AlbumListAdapter(this.context, getViewLifecycleOwner(), 101);
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5));
        this.binding.recyclerView.setAdapter(this.albumAdapter);
        this.binding.refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        this.binding.recyclerView.setPadding(0, 0, 29, 0);
        this.binding.recyclerView.addItemDecoration(new MusicAlbumFragment.GridSpacingDecoration(64));
        this.binding.recyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    protected void observeViewModel() {
        // The observer is registered before reload so the reloaded result is delivered to it.
        getResult().observe(getViewLifecycleOwner(), resultWrapper -> onAlbumListLoaded(this, resultWrapper));
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, so initViews finds it non-null and binds it.
        this.trackingHelper = new ScrollableLoadingHelper("AudioCardStyleFragment", (Fragment) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeViewModel();
    }
}
