/*
 * Shows one media list in a two-column RecyclerView with pull-to-refresh and load-more, and hands
 * all loading to a BaseMediaListViewModel that each subclass supplies through createViewModel. The
 * first page, the next pages and the previous pages each arrive through a LiveData that the view
 * model returns per request. The activity gives each list to MediaListAdapter, then closes the
 * refresh header or load-more footer and stops any scroll on the UI thread. Error flags from the
 * view model close the header or footer as failed. A click on an item plays the whole list from
 * that index, resuming the saved position when it belongs to that item.
 */
package com.baidu.car.radio.audio.medialist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.SelectedIndexHolder;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.MediaListBaseBinding;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 包含单个媒体列表的界面的基类
 * 由子类创建出不同的ViewModel
 */
public abstract class MediaListActivity
        extends SimpleBaseActivity implements MediaListAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    // 分页加载界面
    private MediaListBaseBinding binding;
    // 页面viewModel
    private BaseMediaListViewModel viewModel;
    // 页面的RecyclerView的Adapter
    private MediaListAdapter adapter;
    /**
     * Read from the "source" intent extra, or -1 when the extra is absent. After a click starts
     * playback, any other value is passed to SelectedIndexHolder.setCurrent.
     */
    protected int sourceId;

    /**
     * 创建 ViewModel
     */
    abstract protected BaseMediaListViewModel createViewModel(final ViewModelProvider provider);

    /**
     * 绑定标题
     */
    protected void bindTitle(final BaseMediaListViewModel viewModel) {
    }

    /**
     * 列表项目被点击
     *
     * @param entity 媒体列表
     * @param index  位置
     * @param item   被点击的播放项
     */
    @Override
    public void onItemClick(final MediaListEntity entity, final int index, final PlayItem item) {
        // Passes null as the first argument; a false result ends the click before any playback
        // state is changed.
        if (!AudioPaymentPromptHelper.shouldAllowPlayback(null, item)) {
            return;
        }
        // Looks up saved progress by album id. The offset is applied only when that progress names
        // this exact item id, so progress saved for another track of the same album leaves the
        // item unchanged.
        final AudioPlayProcess playProcess = CarRadioSdk.getAudioApi()
                .getPlayProcess(item.getAlbumId());
        if (playProcess != null && TextUtils.equals(playProcess.getSourceId(), item.getId())) {
            // 该专辑非从指定的历史播放进度处播放时，不设置
            item.setOffsetInMilliseconds(playProcess.getPosition());
        }
        // Plays the whole entity starting at index. The callback ignores start, success and
        // failure, so a failed start has no visible effect here.
        CarRadioSdk.getMediaHelper().playMediaList(entity, index, true, true,
                new CarRadioDataCallback<Object>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onFailed(int i, String s) {}

                    @Override
                    public void onSuccess(Object o) {}
                });
        //记录页面来源
        if (sourceId != -1) {
            SelectedIndexHolder.setCurrent(sourceId);
        }
    }

    /**
     * 加载列表数据
     */
    protected void loadData(final boolean forceRefresh) {
        // Each call observes the fresh LiveData returned by loadList, and showData then replaces
        // the adapter contents with the full list.
        this.viewModel
                .loadList(true, forceRefresh).observe(this, (Observer<MediaListEntity>) this::showData);
        // Every non-null keyword value, including the network error message MediaListViewModel may
        // store, reaches recordSearch.
        this.viewModel.getSearchKeyword().observe(this, MediaListActivity::recordSearch);
    }

    protected void initData() {
        loadData(false);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // createViewModel must run before bindObservers, which reads the viewModel field.
        // Observers are attached before initData starts the first load.
        super.onCreate(savedInstanceState);
        this.sourceId = getIntent().getIntExtra("source", -1);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_media_list);
        //绑定自身到binding
        this.binding.setLifecycleOwner(this);
        //创建ViewModel
        this.viewModel = this.createViewModel(new ViewModelProvider(this));
        //绑定ViewModel到binding
        this.binding.setViewModel(this.viewModel);
        //绑定此ViewModel到title
        bindTitle(this.viewModel);
        //绑定的回调
        this.bindObservers(this.binding);
        //启动加载
        initData();
    }

    //绑定的回调
    private void bindObservers(MediaListBaseBinding binding) {
        // 返回按钮
        binding.loadErrorLayout.backButton.setOnClickListener(this::onBackClicked);
        // 刷新
        binding.titleBar.retryButton.setOnClickListener(this::onRefreshClicked);
        // 下拉刷新
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        // 设置瀑布流
        setupRecyclerView(binding.recyclerView);
        // 下一页有错误
        viewModel.getNextLoadError()
                .observe(this, (Boolean hasError) -> updateRefreshState(binding, hasError));
        // 上一页有错误
        viewModel.getPreviousLoadError()
                .observe(this, (Boolean hasError) -> updateLoadMoreState(binding, hasError));
        // 内容显示与否
        viewModel.getContentVisible().observe(this, MediaListActivity::onContentVisibleChanged);
        // loading显示与否
        viewModel.getLoading().observe(this, MediaListActivity::onLoadingChanged);
    }

    /**
     * Changes to loading and to content visibility both only ask VtsHub for a new report; the
     * value itself is not read.
     */
    private static void onLoadingChanged(final Boolean isLoading) {
        VtsHub.getInstance().requestReport();
    }

    private static void onContentVisibleChanged(
            final Boolean visible) {
        VtsHub.getInstance().requestReport();
    }

    /**
     * Bound to previousLoadError: a true value ends the pull-to-refresh header as failed, and
     * false does nothing.
     */
    private static void updateLoadMoreState(
            final MediaListBaseBinding binding, final Boolean hasError) {
        if (hasError) {
            binding.refreshLayout.finishRefresh(false);
        }
    }

    /**
     * Bound to nextLoadError: a true value ends the load-more footer as failed. This is how the
     * footer stops after MediaListViewModel.loadNextPage reports onFailed.
     */
    private static void updateRefreshState(
            final MediaListBaseBinding binding, final Boolean hasError) {
        if (hasError) {
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Null keywords are ignored; any other string is played through PlaybackController.
     */
    private static void recordSearch(@Nullable final String query) {
        if (query == null) {
            return;
        }
        PlaybackController.getInstance().play(query);
    }

    private void setupRecyclerView(final RecyclerView rv) {
        // 设置瀑布流
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Two columns per row; SpreadItemDecoration supplies the spacing between cells.
        rv.setLayoutManager(layoutManager);
        // 设置间距
        final SpreadItemDecoration spreadItem = new SpreadItemDecoration();
        rv.addItemDecoration(spreadItem);
        this.adapter = new MediaListAdapter(this, this, this);
        rv.setAdapter(this.adapter);
        // VTS 注册封装
        VtsViewUtils.registerScrollListener(rv);
        VtsViewUtils.speakScrollCommands(rv, 1);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // The returned LiveData emits only when a next page was fetched and appended. If the page
        // is null or appending fails, nothing is emitted and showNextPageData does not run.
        this.viewModel.loadNextPage().observe(this, (Observer<MediaListEntity>) this::showNextPageData);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // A pull-down loads the previous page. hasPreviousPage starts true, so the unboxing here
        // has a value before the first page arrives.
        if (!this.viewModel.hasPreviousPage.getValue()) {
            // There is no earlier page, so no request is made and the header closes after a 2000
            // ms delay.
            this.binding.refreshLayout.finishRefresh(2000);
            return;
        }
        this.viewModel.loadPreviousPage().observe(this, (Observer<MediaListEntity>) this::showRefreshedData);
    }

    private void onBackClicked(final View v) {
        this.finish();
    }

    private void onRefreshClicked(final View v) {
        // The retry button forces a reload, which skips both the memory and the disk cache in
        // MediaListLoader.
        loadData(true);
    }

    /**
     * Replaces the whole adapter list, and onDataShown runs as the completion callback of
     * submitList.
     */
    private void showData(final MediaListEntity mediaList) {
        Logger.debug(TAG, "show data");
        this.adapter.submitList(mediaList.getPlayItems(), this::onDataShown);
        this.adapter.setMediaList(mediaList);
    }

    private void showNextPageData(final MediaListEntity mediaList) {
        this.adapter.submitList(mediaList.getPlayItems(), this::scrollAfterNext);
        this.adapter.setMediaList(mediaList);
        // Closes the footer after a 100 ms delay.
        this.binding.refreshLayout.finishLoadMore(100);
    }

    private void scrollAfterNext() {
        // post queues stopScroll on the UI thread, so it runs after the submitList callback has
        // returned.
        this.binding.recyclerView.post(this::stopScrollAfterNext);
    }

    private void stopScrollAfterNext() {
        this.binding.recyclerView.stopScroll();
    }

    /**
     * The previous page arrives already merged in front of the current items, so the adapter
     * receives the full combined list.
     */
    private void showRefreshedData(final MediaListEntity mediaList) {
        this.adapter.submitList(mediaList.getPlayItems(), this::scrollToTop);
        this.adapter.setMediaList(mediaList);
        this.binding.refreshLayout.finishRefresh();
    }

    private void scrollToTop() {
        this.binding.recyclerView.post(this::stopScrollAtTop);
    }

    private void stopScrollAtTop() {
        this.binding.recyclerView.stopScroll();
    }

    /**
     * Besides stopping any scroll, asks VtsHub for a report on the main thread once the new list
     * is shown.
     */
    private void onDataShown() {
        this.binding.recyclerView.post(this::stopScrollOnShow);
        VtsHub.getInstance().requestReportOnMain();
    }

    private void stopScrollOnShow() {
        this.binding.recyclerView.stopScroll();
    }

    private static final String TAG = "AudioMediaListActivity";
}
