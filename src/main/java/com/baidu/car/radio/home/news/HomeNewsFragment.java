/*
 * Home page for news. It shows the parsed home page items in a horizontal one-row grid and reloads
 * when the radio home page is cleared. NewsViewModel loads the page and pushes the item list and
 * load state through LiveData. Each list update replaces the whole adapter list. The fragment
 * registers with InterestsManager in onCreate and unregisters in onDestroy, and asks VtsHub for a
 * report when it becomes visible or the load state changes.
 */
package com.baidu.car.radio.home.news;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.NewsListBinding;
import com.baidu.car.radio.home.news.adapter.HomeNewsDataAdapter;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页
 */
public class HomeNewsFragment extends BaseFragment implements InterestsManager.InterestsListener {

    private NewsListBinding binding;
    private NewsViewModel viewModel;
    private HomeNewsDataAdapter adapter;

    /**
     * Shared with the adapter; showNewsList replaces its contents on each update.
     */
    private final List<NewsItem> items = new ArrayList<>();

    /**
     * news fragment factory.
     */
    public static HomeNewsFragment newInstance() {
        return new HomeNewsFragment();
    }

    private void onRetryClick(View v) {
        loadData(true);
    }

    /**
     * The state is not used here; the layout gets the view model through data binding, and this
     * observer only triggers a VtsHub report.
     */
    private static void onLoadStateChanged(LoadState state) {
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context in the field inherited from BaseFragment, which is used later for
        // inflating and for the layout manager.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VtsNodeRegistry.getInstance().registerLifecycle(context, this);
        // Paired with removeListener in onDestroy, so the listener is held for the fragment's
        // whole life, not just its view's.
        InterestsManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_home_news, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InterestsManager.getInstance().removeListener(this);
    }

    @Override
    public void onHomePagesCleared(boolean radio, boolean music, boolean news) {
        //用户兴趣改变时重新获取首页数据
        if (radio) {
            ThreadUtils.runOnMain(this::reload);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must exist before setupViewModel starts observing, since showNewsList calls
        // notifyDataSetChanged on it.
        setupRecyclerView();
        setupViewModel();
    }

    private void showNewsList(List<NewsItem> newsItems) {
        items.clear();
        items.addAll(newsItems);
        adapter.notifyDataSetChanged();
    }

    private void loadData(boolean isRefresh) {
        viewModel.loadHomePage(isRefresh);
    }

    private void setupRecyclerView() {
        // With one span in horizontal orientation, each item fills the single row, and span groups
        // are the columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.newsList.addItemDecoration(new ItemSpacingDecoration());
        binding.newsList.setLayoutManager(layoutManager);
        adapter = new HomeNewsDataAdapter(context, items, getChildFragmentManager(), getViewLifecycleOwner());
        binding.newsList.setAdapter(adapter);
        VtsViewUtils.registerScrollListener(binding.newsList);
        VtsViewUtils.speakScrollCommands(binding.newsList, RecyclerView.HORIZONTAL);

        binding.loadErrorLayout.retryButton.setOnClickListener(this::onRetryClick);
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(NewsViewModel.class);
        // Needed so LiveData values used in the layout expressions update with the view's
        // lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        viewModel.getNewsList().observe(getViewLifecycleOwner(), this::showNewsList);
        viewModel.getLoadState().observe(getViewLifecycleOwner(), HomeNewsFragment::onLoadStateChanged);
        // The first load passes false, so NewsViewModel skips its network check and the spoken
        // error.
        loadData(false);
    }

    private void reload() {
        loadData(true);
    }

    /**
     * Sets the spacing of a horizontal grid. The first column gets the dimen left inset and later
     * columns get a fixed 30 px gap; the last column also gets the dimen right inset.
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int adapterPos = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) lm;
                GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
                int spanCount = glm.getSpanCount();
                int loc = spanSizeLookup.getSpanSize(adapterPos);
                int col = spanSizeLookup.getSpanIndex(adapterPos, spanCount);
                // The span group index of the last item is the index of the last column, so only
                // items in that column get the right inset.
                int lastCol = spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount);
                int currentIndex = spanSizeLookup.getSpanGroupIndex(adapterPos, spanCount);
                outRect.left = (currentIndex == 0) ? ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_left_space) : 30;
                if (currentIndex == lastCol) {
                    outRect.right = ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_left_space);
                } else {
                    outRect.right = 0;
                }
                // Items narrower than the full span share a column. The first gets 15 px below and
                // the others 15 px above, which leaves a gap between them. With the single span
                // set in setupRecyclerView, an item of span size 1 fills the column and gets no
                // vertical offset.
                if (loc < spanCount) {
                    if (col == 0) {
                        outRect.top = 0;
                        outRect.bottom = 15;
                    } else {
                        outRect.top = 15;
                        outRect.bottom = 0;
                    }
                } else {
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        }
    }
}
