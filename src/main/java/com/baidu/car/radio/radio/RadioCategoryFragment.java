/*
 * Shows one radio category as a five-column grid that a RadioViewModel fills page by page. The
 * category id comes from the arguments bundle set by the factory. onViewCreated wires the view
 * model's list and state LiveData to the view flipper (loading 0, list 1, error 2), starts the
 * first load, and hooks up retry and load-more. showMediaList stores the next-page token that
 * load-more reads; an empty token ends paging. onPause and onResume hand the recycler view to the
 * voice helpers and ask the voice hub to report.
 */
package com.baidu.car.radio.radio;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.RadioCategoryBaseBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

/**
 * 分类二级页
 */
public final class RadioCategoryFragment extends Fragment {
    private static final String TAG = "RadioCategoryFragment";
    private RadioCategoryBaseBinding binding; // 主布局
    private String nextPage; // 下一页，供加载更多用
    private RadioGridAdapter adapter; // 分类二级页数据适配器

    /**
     * newInstance on this shared factory builds the fragment with its list_id argument.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {}

        public RadioCategoryFragment newInstance(@NonNull String listId) {
            Logger.debug(TAG, "newInstance() called with: linkUrl = [" + listId + "]");
            Bundle args = new Bundle();
            // This key must match the one read in onViewCreated.
            args.putString("list_id", listId);
            RadioCategoryFragment fragment = new RadioCategoryFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment manager adds
        // the returned root.
        binding = RadioCategoryBaseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        VtsViewUtils.setupRecyclerVts(binding.recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1);
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        // The view model is scoped to this fragment, so each category page keeps its own list and
        // state.
        RadioViewModel viewModel = new ViewModelProvider(this).get(RadioViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        viewModel.getMediaListLiveData().observe(getViewLifecycleOwner(), mediaListEntity -> {
            //刷新电台分类二级页数据
            showMediaList(mediaListEntity);
        });

        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), it -> {
            //loading 状态与UI的统一
            applyState(it);
        });

        // 初始化 数据适配器
        adapter = new RadioGridAdapter(getViewLifecycleOwner());
        // 设置选择监听器
        adapter.setSelectionListener(viewModel);
        // 设置用户操作监听器
        adapter.setOnUserActionListener(new UserActionForwarder(viewModel));

        int spanCount = 5; // 电台列表的正常列数
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());
        Resources res = getResources();
        binding.recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                res.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                res.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                res.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));

        // 从参数获取分类id
        Bundle extras = getArguments();
        // If there are no arguments this gives null, and a bundle without the key gives an empty
        // string; either one is passed to loadRadioList unchanged.
        String listId = extras == null ? null : extras.getString("list_id", "");
        // 按默认参数加载列表
        viewModel.loadRadioList(listId, false, false);

        // 设置重试按钮的单击事件
        binding.includeLoadError.retryButton.setOnClickListener(retryView -> {
            if (viewModel.checkNetworkAvailable()) {
                // The retry uses the same id and flags as the first load.
                viewModel.loadRadioList(listId, false, false);
            }
        });
        // 设置下拉刷新监听器
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.closeHeaderOrFooter());
        // 设置加载更多的监听器
        binding.refreshLayout.setOnLoadMoreListener(loadMoreLayout -> {
            Logger.debug(TAG, "load next page: " + nextPage);
            // A null or empty token means no further page, so the footer shows the no-more-data
            // state instead of making another request.
            if (TextUtils.isEmpty(nextPage)) {
                loadMoreLayout.finishLoadMoreWithNoMoreData();
            } else {
                viewModel.loadMoreRadioList(nextPage);
            }
        });
    }

    private void applyState(RadioViewModel.ViewState state) {
        switch (state) {
            case LOADING:
                if (binding.viewFlipper.getDisplayedChild() == 1) {// 已显示列表时，延迟恢复加载视图的透明度
                    View loadingView = binding.loadingView;
                    loadingView.setAlpha(0F);
                    // The loading view stays invisible for 500 ms, so a quick reload over a list
                    // that is already shown does not flash the spinner.
                    loadingView.postDelayed(() -> loadingView.setAlpha(1f), 500L);

                }
                binding.viewFlipper.setDisplayedChild(0); // 显示正在加载页
                break;
            case ERROR:
                binding.viewFlipper.setDisplayedChild(2); // 显示错误页
                // A pending load-more footer is closed as failed here and as successful in the
                // LOADED case.
                binding.refreshLayout.finishLoadMore(false);
                break;
            case LOADED:
                binding.viewFlipper.setDisplayedChild(1);
                binding.refreshLayout.finishLoadMore(true);
                break;
            default:
                Logger.warn(TAG, "onStateChanged() unhandled " + state);
                break;
        }
    }

    private void showMediaList(MediaListEntity mediaListEntity) {
        // An empty result shows the error child instead of an empty grid.
        if (mediaListEntity.isEmpty()) {
            binding.viewFlipper.setDisplayedChild(2); // 显示错误页
        } else {
            binding.viewFlipper.setDisplayedChild(1); // 显示二级页
        }
        // The token is replaced on every update, so load-more always follows the latest list.
        nextPage = mediaListEntity.getNextPage();
        // 更新二级页列表数据
        adapter.setMediaListEntity(mediaListEntity, null);
        // The voice hub is asked to report again after the list content changes.
        VtsHub.getInstance().requestReportOnMain();

    }
}
