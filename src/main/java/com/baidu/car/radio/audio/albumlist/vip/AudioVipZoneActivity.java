/*
 * Shows the VIP zone's albums in a five-column grid with pull-to-refresh and load-more, driven by
 * AudioVipZoneViewModel. onCreate binds the layout, creates the view model, wires listeners and
 * observers, then starts a load that may come from cache. Album lists arrive as per-call LiveData
 * that are submitted to AlbumListAdapter. The view model's shared Boolean LiveData tell the screen
 * when to end the refresh or load-more animation and when to report to VTS.
 */
package com.baidu.car.radio.audio.albumlist.vip;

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
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.VipAreaBaseBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

@ModuleName(value = "/audio/vip_zone")
public class AudioVipZoneActivity extends SimpleBaseActivity implements OnRefreshLoadMoreListener {

    private VipAreaBaseBinding binding;
    private AudioVipZoneViewModel viewModel;

    private AlbumListAdapter albumAdapter;

    public static void start(Context context, Object object) {
        Intent intent = new Intent(context, AudioVipZoneActivity.class);
        context.startActivity(intent);
    }

    private void setupRecyclerView(RecyclerView recycleView) {
        albumAdapter = new AlbumListAdapter(this, this, 8);
        recycleView.setAdapter(albumAdapter);
        // Five columns per row; the vertical decoration takes its top, between-row and bottom gaps
        // from dimension resources.
        recycleView.setLayoutManager(new GridLayoutManager(this, 5));
        recycleView.addItemDecoration(new SpreadItemDecoration());
        Resources resources = getResources();
        recycleView.addItemDecoration(new VerticalEdgeItemDecoration(
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));
        //注册Scroll
        VtsViewUtils.registerScrollListener(recycleView);
        //绑定Scroll
        VtsViewUtils.speakScrollCommands(recycleView, 1);
    }

    /**
     * Must run after viewModel is assigned. The observers map state to the refresh layout:
     * loadMoreLoading true fails load-more, loadMoreVisible true fails the refresh, refreshing
     * false finishes the refresh, and a non-null error message is played.
     */
    private void bindListeners(VipAreaBaseBinding binding) {
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        binding.loadErrorLarge.retryButton.setOnClickListener(this::reload);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        setupRecyclerView(binding.recyclerView);

        // Post load more layout`s state
        viewModel.getLoadMoreLoading().observe(this, loading -> setLoadMoreState(binding, loading));
        // Post load more visual`s state
        viewModel.getLoadMoreVisible().observe(this, loading -> setRefreshState(binding, loading));
        // Post refresh`s state
        viewModel.getRefreshing().observe(this, loading -> handleLoadingState(binding, loading));
        // Refresh error
        viewModel.getErrorMessage().observe(this, errorMsg -> showError(errorMsg));
    }

    /**
     * isPlaceHolder marks the first or retry load that drives the full-page refreshing and error
     * state; false means pull-to-refresh. forceLoad skips the repository cache. Each call observes
     * a fresh LiveData for the activity's lifetime.
     */
    private void loadData(boolean isPlaceHolder, boolean forceLoad) {
        viewModel.refreshAlbums(isPlaceHolder, forceLoad).observe(this,
                albumListEntity -> applyAlbums(isPlaceHolder, albumListEntity));
    }

    /**
     * Only pull-to-refresh ends the animation here; placeholder loads that reach the network end
     * it through the refreshing observer.
     */
    private void applyAlbums(boolean isPlaceHolder, RenderAlbumListEntity list) {
        albumAdapter.submitList(list.getAlbumList());
        if (!isPlaceHolder) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private static void showError(String errorMsg) {
        if (errorMsg != null) {
            PlaybackController.getInstance().play(errorMsg);
        }
    }

    private void reload(View unused) {
        loadData(true, true);
    }

    /**
     * Gets the merged list from loadNextPage and ends load-more as a success; not reached when
     * there is no next page, because that LiveData then never emits.
     */
    private void onAlbumsLoaded(RenderAlbumListEntity albumListRsp) {
        albumAdapter.submitList(albumListRsp.getAlbumList());
        binding.refreshLayout.finishLoadMore();
    }

    // Set refresh layout`s state
    private static void setRefreshState(VipAreaBaseBinding binding, Boolean isRefreshing) {
        if (isRefreshing) {
            binding.refreshLayout.finishRefresh(false);
        }
    }

    private void onBackClick(View unused) {
        finish();
    }

    // Set load more visual`s state
    private static void setLoadMoreState(VipAreaBaseBinding binding, Boolean isLoadingMore) {
        if (isLoadingMore) {
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    private static void handleLoadingState(VipAreaBaseBinding binding, Boolean isLoading) {
        // False means a placeholder load ended (success, failure or offline), so the refresh
        // animation stops and VtsHub is asked to report; true is ignored.
        if (!isLoading) {
            binding.refreshLayout.finishRefresh();
            // Report state with vts
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_vip_zone);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(AudioVipZoneViewModel.class);
        binding.setViewModel(viewModel);
        bindListeners(binding);
        // Non-forced placeholder load: a cached list is shown at once, with no network check and
        // no loading state.
        loadData(true, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Forced and not in placeholder mode: success ends via applyAlbums, a null result via
        // loadMoreVisible.
        loadData(false, true);
    }

    //下拉加载时
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage().observe(this, this::onAlbumsLoaded);
    }
}
