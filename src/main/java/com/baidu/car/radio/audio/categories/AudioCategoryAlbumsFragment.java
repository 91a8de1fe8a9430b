/*
 * Shows one category's albums in a paged five-column grid inside a pull-to-refresh layout, driven
 * by CategoryAlbumsViewModel. The category id travels from newInstance through the fragment
 * arguments to the view model before the first load. Refresh, load-more and retry actions call
 * back into the view model. Its LiveData flags are mapped onto the bound LoadState and the refresh
 * layout's indicators. Each emitted album list is submitted to the adapter, and VtsHub is then
 * asked for a report.
 */
package com.baidu.car.radio.audio.categories;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.databinding.RefreshListBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AudioCategoryAlbumsFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private RefreshListBinding binding;
    /**
     * Bound into the layout in onCreateView; it starts at NONE, and the observers below switch it
     * between LOADING, ERROR and FINISH.
     */
    private final ObservableField<LoadState> loadState = new ObservableField<>(LoadState.NONE);
    private CategoryAlbumsViewModel viewModel;

    private AlbumListAdapter adapter;

    private final List<RenderAlbumEntity> albums = new ArrayList<>();


    public static AudioCategoryAlbumsFragment newInstance(String id) {
        Bundle args = new Bundle();
        // The key must match the one read back in onViewCreated.
        args.putString("id", id);
        AudioCategoryAlbumsFragment fragment = new AudioCategoryAlbumsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_audio_albums,
                        container, false);
        binding.setState(loadState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so each category tab keeps its own paging
        // state.
        viewModel = new ViewModelProvider(this).get(CategoryAlbumsViewModel.class);
        // The category id must be set before the first load, because loadAlbums requests albums
        // for it.
        viewModel.setCategoryId(getArguments().getString("id"));
        // Observers are tied to the view lifecycle and only fire once it is started, so setupViews
        // has created the adapter before onAlbumsLoaded can run.
        observeViewModel();
        setupViews();
        // On the initial load, refresh is true so the loading state is shown, and no network check
        // is made first.
        viewModel.loadAlbums(true, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The view model ignores this when there is no next-page URL or a page is already in
        // flight.
        viewModel.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh checks the network but passes refresh false, so it does not switch the
        // page to LOADING; the layout's own header shows progress instead.
        viewModel.loadAlbums(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    private void setupViews() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new AlbumListAdapter(getActivity(), getViewLifecycleOwner(), 7);
        binding.recyclerView.setAdapter(adapter);
        // The grid has five columns per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());

        Resources resources = getResources();
        int itemTop = resources
                .getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top);
        int itemVertical = resources
                .getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical);
        int itemBottom = resources
                .getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom);
        // Vertical spacing comes from three dimension resources: above the first row, between
        // rows, and below the last row.
        binding.recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                itemTop, itemVertical, itemBottom));
        // 错误界面点击事件
        binding.errorInclude.retryButton.setOnClickListener(this::onRetryClick);
        // VTS
        VtsViewUtils.registerScrollListener(binding.recyclerView);
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1);

    }

    private void onRetryClick(View view) {
        // Retry both shows the loading state and checks the network first, unlike pull-to-refresh.
        viewModel.loadAlbums(true, true);
    }


    private void observeViewModel() {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.getRefreshing().observe(lifecycleOwner, this::onLoadingChanged);
        viewModel.getHasMore().observe(lifecycleOwner, this::onRefreshEnabledChanged);
        viewModel.getAlbums().observe(lifecycleOwner, this::onAlbumsLoaded);
        // The view model's loading flag is true after a failure, so it drives the error state
        // here.
        viewModel.getLoading().observe(lifecycleOwner, this::onErrorChanged);
        viewModel.getLoadingMore().observe(lifecycleOwner, this::onLoadingMoreChanged);
        viewModel.getToastMessage().observe(lifecycleOwner, AudioCategoryAlbumsFragment::showToast);
    }


    /**
     * 打开提醒
     *
     * @param message 消息
     */
    private static void showToast(String message) {
        if (message != null) {
            PlaybackController.getInstance().play(message);
        }
    }

    private void finishRefresh() {
        // Ends whichever indicator is active; finishLoadMore is given a delay argument of 100.
        if (binding.refreshLayout.isLoading()) {
            binding.refreshLayout.finishLoadMore(100);
        }
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onRefreshEnabledChanged(Boolean hasMore) {
        // hasMore false puts the layout into its no-more-data state, so load-more is no longer
        // offered; true re-enables it.
        binding.refreshLayout.setNoMoreData(!hasMore);
    }

    private void onLoadingMoreChanged(Boolean loadingMore) {
        if (loadingMore) {
            // The view model posts true only when a next page fails, so this closes the footer as
            // failed; false, posted when a page request starts or a page arrives, is ignored.
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    private void onLoadingChanged(Boolean aBoolean) {
        // Only true acts, because a successful result moves the state on through onAlbumsLoaded.
        if (aBoolean) {
            loadState.set(LoadState.LOADING);
            VtsHub.getInstance().requestReport();
        }
    }

    private void onErrorChanged(Boolean aBoolean) {
        if (aBoolean) {
            loadState.set(LoadState.ERROR);
            VtsHub.getInstance().requestReport();
        }
    }

    private void onAlbumsLoaded(List<RenderAlbumEntity> albums) {
        // Any album emission, whether the first page or an appended one, ends the loading state
        // and closes open indicators before the list is submitted.
        loadState.set(LoadState.FINISH);
        finishRefresh();
        adapter.submitList(albums);
        VtsHub.getInstance().requestReportOnMain();
    }

}
