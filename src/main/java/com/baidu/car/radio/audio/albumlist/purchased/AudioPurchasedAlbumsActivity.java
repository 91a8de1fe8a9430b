/*
 * Shows the purchased album list in a five-column grid with pull-to-refresh and paging, driven by
 * AudioPurchasedViewModel. onCreate binds the layout, wires events and the recycler view, observes
 * the album list and starts a non-forced initial load. Refresh forces a reload and load-more asks
 * for the next page; each new album list, whether a reload or an appended page, is submitted to
 * the adapter and ends both refresh and load-more. Failure flags end the indicators as failed,
 * error text goes to PlaybackController, and several state changes ask VtsHub for a report.
 */
package com.baidu.car.radio.audio.albumlist.purchased;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.BasePurchasedAlbumBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class AudioPurchasedAlbumsActivity extends SimpleBaseActivity implements OnRefreshLoadMoreListener {

    // 列表adapter
    private AlbumListAdapter albumListAdapter;

    private AudioPurchasedViewModel viewModel;

    public static void start(Context context, Object source) {
        Intent intent = new Intent(context, AudioPurchasedAlbumsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept local and captured by the observer lambdas instead of stored in a field.
        final BasePurchasedAlbumBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_audio_purchased_albums);
        binding.setLifecycleOwner(this);

        viewModel = new ViewModelProvider(this).get(AudioPurchasedViewModel.class);
        binding.setViewModel(viewModel);

        // Must run before the album observer is added, since showAlbums uses the adapter that
        // setupRecyclerView creates.
        bindEvents(binding);

        viewModel.getAlbumList().observe(this, r -> showAlbums(binding, r));
        // Not forced, so the repository can answer from its cache without a network call.
        loadAlbums(true, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Forced non-initial load: the repository skips its cache, and a failure or being offline
        // sets loadingMore, which ends the refresh as failed.
        loadAlbums(false, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Appends the next page when the current list has a next-page URL; otherwise the view
        // model only sets hasMore to false.
        viewModel.loadNextPage();
    }

    private void bindEvents(BasePurchasedAlbumBinding binding) {
        // 点击重试
        binding.errorLayout.retryButton.setOnClickListener(this::onRetryClick);
        // 点击返回
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        setupRecyclerView(binding.recyclerView);

        // true when a page request failed; false comes from the start of a page request.
        viewModel.getLoadMoreFailed().observe(this,
                v -> onLoadMoreState(binding, v));
        viewModel.getLoadingMore().observe(this,
                f -> updateRefreshing(binding, f));
        viewModel.getRefreshing().observe(this,
                r -> onPurchasedLoaded(binding, r));
        viewModel.getErrorMessage().observe(this, AudioPurchasedAlbumsActivity::showError);
    }

    /**
     * Both indicators are finished because the same LiveData carries reloads and appended pages.
     */
    private void showAlbums(BasePurchasedAlbumBinding binding, RenderAlbumListEntity result) {
        albumListAdapter.submitList(result.getAlbumList());
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    private static void onLoadMoreState(BasePurchasedAlbumBinding binding, Boolean v) {
        // Only a failure ends load-more here; the report is requested for every value, including
        // the false sent when a page request starts.
        if (v) {
            binding.refreshLayout.finishLoadMore(false);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void updateRefreshing(BasePurchasedAlbumBinding binding, Boolean f) {
        if (f) {
            binding.refreshLayout.finishRefresh(false);
        }
    }

    private static void onPurchasedLoaded(BasePurchasedAlbumBinding binding, Boolean r) {
        // false means the initial load ended, with or without data; true, posted when it starts,
        // leaves the indicator running.
        if (!r) {
            binding.refreshLayout.finishRefresh();
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void showError(String msg) {
        if (msg != null) {
            PlaybackController.getInstance().play(msg);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        albumListAdapter = new AlbumListAdapter(this, this, 9);
        recyclerView.setAdapter(albumListAdapter);
        // Five spans per row, with the same spacing decorations as the one-click list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpreadItemDecoration());
        final Resources resources = getResources();
        recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));

        // Register vts scroll listener
        VtsViewUtils.registerScrollListener(recyclerView);
        VtsViewUtils.speakScrollCommands(recyclerView, 1);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetryClick(View v) {
        // Retry is a forced initial load, so offline it raises the first-page failure state and
        // the network error message.
        this.loadAlbums(true, true);
    }

    private void loadAlbums(boolean isInitialLoad, boolean forceRefresh) {
        viewModel.loadAlbums(isInitialLoad, forceRefresh);
    }

}
