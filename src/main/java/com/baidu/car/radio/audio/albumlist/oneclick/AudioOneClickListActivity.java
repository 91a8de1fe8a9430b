/*
 * Shows the one-click album list in a five-column grid, driven by AudioOneClickViewModel. onCreate
 * binds the layout and view model, wires clicks, refresh and the recycler view, then observes the
 * view model's album list and starts a non-forced initial load. Pull-to-refresh runs a forced
 * reload, while load-more ends at once with no more data. State comes back through LiveData
 * observers: a failed refresh ends the refresh indicator as failed, error text goes to
 * PlaybackController, and refresh changes or list submissions ask VtsHub for a report on the main
 * thread.
 */
package com.baidu.car.radio.audio.albumlist.oneclick;

import android.app.Activity;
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
import com.baidu.car.radio.databinding.OneClickAlbumListBaseBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * @Desc   : 一键听专辑列表页
 */
public class AudioOneClickListActivity extends SimpleBaseActivity implements OnRefreshLoadMoreListener {

    // 列表adapter
    private AlbumListAdapter adapter;

    private AudioOneClickViewModel oneClickViewModel;

    // 一键听视图绑定类
    private OneClickAlbumListBaseBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioOneClickListActivity.class);
        // Starting an activity from a context that is not an Activity needs the new-task flag, so
        // it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil
                .setContentView(this, R.layout.activity_audio_one_click);
        // 使databinding跟随activity生命周期
        binding.setLifecycleOwner(this);

        // Scoped to this activity, so the same view model instance survives configuration changes.
        oneClickViewModel = new ViewModelProvider(this).get(AudioOneClickViewModel.class);
        binding.setViewModel(oneClickViewModel);

        // 页面事件绑定
        bindEvents(binding);

        // Registered after bindEvents because showAlbums uses the adapter created there; the album
        // LiveData is static in the view model, so a list kept from an earlier screen is delivered
        // as soon as this observer is active.
        oneClickViewModel.getCachedAlbums().observe(this, this::showAlbums);
        // Not forced, so the view model skips its connectivity check and always asks the SDK.
        loadAlbums(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The list has no paging, so a load-more gesture is closed immediately in the no-more-data
        // state.
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Forced non-initial load: offline or on failure it sets loadingMore to true, which
        // updateLoading turns into a failed refresh; on success the view model always posts the
        // list, and showAlbums finishes the refresh.
        loadAlbums(false, true);
    }

    private void bindEvents(
            OneClickAlbumListBaseBinding binding) {
        // 点击重试
        binding.loadErrorLayout.retryButton.setOnClickListener(this::onRetryClick);

        // 点击返回
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        setupRecyclerView(binding.recyclerView);
        // 页面是否请求成功
        oneClickViewModel.getLoadingMore().observe(this, f -> {
            updateLoading(binding, f);
            return;
        });
        // 设置刷新错误提示消息
        oneClickViewModel.getErrorMessage().observe(this, AudioOneClickListActivity::showError);

        // 下拉刷新公共逻辑
        oneClickViewModel.getRefreshing().observe(this, AudioOneClickListActivity::onPageReady);
    }

    private static void updateLoading(
            OneClickAlbumListBaseBinding binding, Boolean f) {
        // Only a failure ends the refresh here; false, sent when a load starts or succeeds, is
        // left alone because showAlbums finishes a successful refresh.
        if (f) {
            binding.refreshLayout.finishRefresh(false);
        }
    }

    private void showAlbums(RenderAlbumListEntity result) {
        // The adapter also receives onAlbumListReady, which only asks VtsHub for a new report on
        // the main thread.
        adapter.submitList(result.getAlbumList(), AudioOneClickListActivity::onAlbumListReady);
        // Ends a running pull-to-refresh as successful once its list is in the adapter.
        binding.refreshLayout.finishRefresh();
    }

    private static void showError(String msg) {
        // Null, the initial value, is skipped; any error text is handed to PlaybackController to
        // play.
        if (msg != null) {
            PlaybackController.getInstance().play(msg);
        }
    }

    /**
     * The value is ignored; each change of the refreshing state, start or end, requests a report.
     */
    private static void onPageReady(Boolean isRefreshing) {
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void onAlbumListReady() {
        VtsHub.getInstance().requestReportOnMain();
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new AlbumListAdapter(this, this, 4);
        recyclerView.setAdapter(adapter);
        // Five spans per row; SpreadItemDecoration and the vertical edge decoration set the gaps
        // around the cards.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpreadItemDecoration());
        final Resources resources = getResources();
        // Top, between-row and bottom spacing in pixels, read from dimension resources.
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
        // Retry is a forced initial load, so when offline it sets the first-load failure state and
        // the network error message instead of calling the SDK.
        loadAlbums(true, true);
    }

    private void loadAlbums(boolean isInitialLoad, boolean forceRefresh) {
        oneClickViewModel.loadAlbums(isInitialLoad, forceRefresh);
    }
}
