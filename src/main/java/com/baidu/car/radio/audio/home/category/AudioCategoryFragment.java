/*
 * Shows the albums of one audio category in a two-column grid with pull-to-refresh and load-more.
 * newInstance puts the category id and name into the fragment arguments, and onCreate reads them
 * back and passes the id to a CategoryAlbumsViewModel scoped to this fragment. The view binds to
 * that view model and observes its albums, more-data, loading and message LiveData. Refresh,
 * load-more and the retry button each call back into the view model. Each album update closes the
 * refresh indicators, replaces the adapter's list and asks VtsHub for a new report, and clicking
 * an album with a non-empty id opens AudioMediaListActivity.
 */
package com.baidu.car.radio.audio.home.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.categories.CategoryAlbumsViewModel;
import com.baidu.car.radio.audio.medialist.AudioMediaListActivity;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.databinding.FragmentAudioCategoryBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 分类页面
 */
public class AudioCategoryFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private String categoryId;
    private String categoryName;
    private CategoryAlbumsViewModel viewModel;
    private AudioCategoryAdapter adapter;

    /**
     * Assigned in bindLayout during onCreateView, so it is valid only while the view exists.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * The keys "id" and "name" must match the ones read back in onCreate.
     */
    public static AudioCategoryFragment newInstance(String categoryId, String categoryName) {
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        args.putString("name", categoryName);
        AudioCategoryFragment fragment = new AudioCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a fragment created any other way has none.
        Bundle args = getArguments();
        categoryId = args.getString("id");
        categoryName = args.getString("name");
        // Scoped to this fragment, so the view model survives configuration changes and keeps the
        // albums it has loaded.
        viewModel = new ViewModelProvider(this).get(CategoryAlbumsViewModel.class);
        viewModel.setCategoryId(categoryId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAudioCategoryBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio_category, container, false);
        // The views are wired up before the lifecycle owner and view model are set on the binding.
        bindLayout(binding);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setCategory(viewModel);
        return binding.getRoot();
    }

    private void bindLayout(FragmentAudioCategoryBinding binding) {
        binding.titleBar.retryButton.setOnClickListener(this::onRetryClicked);
        refreshLayout = binding.refreshLayout;
        initRefreshLayout();
        recyclerView = binding.recyclerView;
        initRecyclerView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered before the first load. This first load passes (true, false),
        // unlike retry's (true, true) and pull-to-refresh's (false, true).
        observeViewModel();
        viewModel.loadAlbums(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks VtsHub for a fresh report on the main thread.
        VtsHub.getInstance().requestReportOnMain();
    }

    private void initRecyclerView() {
        // Two columns are set here and in the adapter; changing one without the other breaks the
        // last-row overlay rule.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AudioCategoryAdapter(context, this::onAlbumClicked, 2);
        recyclerView.setAdapter(adapter);
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    private void initRefreshLayout() {
        // Both refresh and load-more are enabled, and this fragment handles both callbacks.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // 监听刷新回调
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void observeViewModel() {
        viewModel.getAlbums().observe(getViewLifecycleOwner(), new Observer<List<RenderAlbumEntity>>() {
            // The indicators are closed first, then the list is swapped and the whole grid
            // redrawn, since setAlbums does not notify the adapter; the VTS report comes last so
            // it sees the new items.
            public void onAlbumsChanged(List<RenderAlbumEntity> renderAlbumEntities) {
                Logger.debug("BaseFragment", "" + renderAlbumEntities);
                finishRefreshing();
                adapter.setAlbums(renderAlbumEntities);
                adapter.notifyDataSetChanged();
                VtsHub.getInstance().requestReportOnMain();
            }

            @Override
            public void onChanged(List<RenderAlbumEntity> renderAlbumEntities) {
                onAlbumsChanged(renderAlbumEntities);
            }
        });
        // Each hasMore value is passed to refreshLayout.setNoMoreData negated.
        viewModel.getHasMore().observe(getViewLifecycleOwner(), this::onRefreshingChanged);
        viewModel.getLoadingMore().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getToastMessage().observe(getViewLifecycleOwner(), AudioCategoryFragment::showToast);
    }

    private void onLoadingChanged(Boolean loading) {
        // A true value ends the load-more footer with success set to false; every change, true or
        // false, requests a VTS report.
        if (loading) {
            refreshLayout.finishLoadMore(false);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    private void onRefreshingChanged(Boolean refreshing) {
        refreshLayout.setNoMoreData(!refreshing);
    }

    private static void showToast(String message) {
        // Null messages are dropped; all others are passed to PlaybackController.play rather than
        // shown as a toast.
        if (message == null) {
            return;
        }
        PlaybackController.getInstance().play(message);
    }

    private void onRetryClicked(View v) {
        viewModel.loadAlbums(true, true);
    }

    private void finishRefreshing() {
        // Closes whichever of the two indicators is running, so the same album update serves both
        // refresh and load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    private void onAlbumClicked(int index, RenderAlbumEntity entity) {
        // Null entities and empty ids are ignored, the latter with an error log; otherwise the
        // activity opens with the id, title, subtitle and the constant 7.
        if (entity == null) {
            return;
        }
        // 音频专辑
        if (TextUtils.isEmpty(entity.getId())) {
            Logger.error("BaseFragment", "id is empty!");
            return;
        }

        AudioMediaListActivity.start(getContext(), entity.getId(), entity.getTitle(), entity.getSubTitle(), 7);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reload passes flags (false, true), and its result arrives through the albums
        // observer.
        viewModel.loadAlbums(false, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page arrives through the same albums observer, which also ends the load-more
        // indicator.
        viewModel.loadNextPage();
    }

}
