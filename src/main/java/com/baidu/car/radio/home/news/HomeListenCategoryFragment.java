/*
 * Shows one category's media items in a two-column grid and plays the list from whichever item is
 * tapped. Each resume, pull to refresh and retry asks the view model to load the category; the
 * resulting media list arrives through LiveData. Items are built on an IO thread, then merged into
 * the list on the main thread, following the entity's behavior. The kept media list and the shown
 * items are filled in the same order, so a clicked position also indexes the media list for
 * playback.
 */
package com.baidu.car.radio.home.news;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.home.NewsViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.databinding.LoadingRefreshBaseBinding;
import com.baidu.car.radio.home.news.adapter.ListItemDataAdapter;
import com.baidu.car.radio.home.news.bean.ListCategoryItem;
import com.baidu.car.radio.home.news.bean.NewsListItem;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收听分类列表
 */
public class HomeListenCategoryFragment extends BaseFragment {
    private static final String TAG = "HomeListenCategory";

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same keys.
     */
    private static final String KEY_INPUT_CATEGORY_ID = "categoryId";
    private static final String KEY_INPUT_CATEGORY_NAME = "name";

    private NewsViewModel viewModel;
    private ListItemDataAdapter adapter;

    /**
     * Backing list handed to the adapter; it is only changed in showList on the main thread,
     * followed by notifyDataSetChanged.
     */
    private final List<NewsListItem> items = new ArrayList<>();

    private String categoryId;
    private String categoryName;

    private LoadingRefreshBaseBinding binding;

    /**
     * Stays null until the first REPLACE result arrives; it is the list handed to playback.
     */
    private MediaListEntity mediaList = null;

    /**
     * creates a listen category fragment for the given name and category id.
     */
    public static HomeListenCategoryFragment newInstance(String name, String categoryId) {
        HomeListenCategoryFragment fragment = new HomeListenCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INPUT_CATEGORY_ID, categoryId);
        bundle.putString(KEY_INPUT_CATEGORY_NAME, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The index is the adapter position reported by the click listener, used as the start position
     * inside mediaList; the callbacks only log the outcome.
     */
    private void playItem(int index) {
        CarRadioSdk.getMediaHelper().playMediaList(mediaList, index, true, true,
                new CarRadioDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.d(TAG, "onSuccess() called with: data = [" + data + "]");
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                        Log.d(TAG, "onFailed() called with: code = [" + errorCode + "], msg = [" + errMsg + "]");
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart() called");
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment has to be made through
        // newInstance.
        Bundle data = getArguments();

        categoryId = data.getString(KEY_INPUT_CATEGORY_ID);
        categoryName = data.getString(KEY_INPUT_CATEGORY_NAME);
        viewModel = new ViewModelProvider(this).get(NewsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_listen_category, container, false);
        return binding.getRoot();
    }


    private void onRetryClick(View view) {
        loadData(true);
    }

    /**
     * Bound to the layout in onViewCreated; the layout shows loading, error or content from this
     * value.
     */
    private final ObservableField<LoadState> loadState = new ObservableField<>(
            LoadState.NONE);

    private void onLoadStateChanged(LoadState state) {
        // Once items are on screen, only FINISH is forwarded, so a later LOADING or ERROR from a
        // background reload does not replace the shown list. While the list is empty, every state
        // is shown.
        if (items.isEmpty() || state == LoadState.FINISH) {
            loadState.set(state);
            Log.d(TAG, "receive state state=" + state + "; name=" + categoryName);
        }
    }

    private void onMediaListReceived(MediaListEntity mediaListEntity) {
        // Ends the refresh animation and marks load-more as having no more data, since this screen
        // only ever reloads the whole category.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
        Log.d(TAG, "live data receive data : name= " + categoryName + "result=" + mediaListEntity.toString());
        // Converting the entries runs off the main thread; buildItemsAsync hands the result back
        // to the main thread before touching items.
        ThreadUtils.runOnIo(() -> buildItemsAsync(mediaListEntity));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.setLoadState(loadState);

        // The adapter gets the same list instance, so later changes to items show up after
        // notifyDataSetChanged.
        adapter = new ListItemDataAdapter(context, items);
        // Two columns in the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(binding.getRoot().getContext(), 2);

        binding.recyclerView.setSupportVerticalScroll(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        VtsViewUtils.registerScrollListener(binding.recyclerView);
        // A tap goes straight to playItem with the tapped position.
        adapter.setOnListItemClickListener(this::playItem);

        // Both observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are added again if it is recreated.
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::onLoadStateChanged);
        viewModel.getNewsList().observe(getViewLifecycleOwner(), this::onMediaListReceived);
        Log.d(TAG, "onViewCreated() called with: name= " + categoryName + "start request url=" + categoryId);
        binding.refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) this::onRefresh);

        binding.loadErrorLayout.retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        // A user-started load (refresh or retry) with no network speaks the network error text and
        // sends no request. onResume passes false, so it skips this check and always asks the view
        // model.
        if (showLoading && !NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error));
            return;
        }
        viewModel.loadNews(categoryId, showLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(false);
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Copies each play item's title, vendor, cover and id into a ListCategoryItem. The module and
     * mapping key come from the whole entity, so they are the same for every row of one result.
     */
    private void buildItemsAsync(MediaListEntity mediaListEntity) {
        Log.d(TAG, "enter io  name=" + categoryName);
        List<NewsListItem> newItems = new ArrayList<>();

        for (PlayItem item : mediaListEntity.getPlayItems()) {
            ListCategoryItem categoryItem = new ListCategoryItem();
            categoryItem.title = item.getTitle();
            categoryItem.source = item.getVendorName();
            categoryItem.cover = item.getCoverUrl();
            categoryItem.module = mediaListEntity.getModule();
            categoryItem.id = item.getId();
            categoryItem.mappingKey = mediaListEntity.getMappingKey();
            newItems.add(categoryItem);
        }

        Log.d(TAG, "exit io  name=" + categoryName);
        // The new rows and the entity go to showList on the main thread, where items and mediaList
        // are changed.
        ThreadUtils.runOnMain(() -> showList(mediaListEntity, newItems));
    }

    private void showList(MediaListEntity mediaListEntity, List<NewsListItem> newItems) {
        switch (mediaListEntity.getBehavior()) {
            // REPLACE drops the old rows and keeps this entity as the playback list.
            case "REPLACE":
                mediaList = mediaListEntity;
                items.clear();
                break;
            case "APPEND":
                // APPEND merges the entity into the kept media list; the new rows are then added
                // after the old ones.
                mediaList.appendList(mediaListEntity);
                break;
            case "PREPEND":
                mediaList.prependList(mediaListEntity);
                // PREPEND puts the old rows behind the new ones, then refills items. For example,
                // rows [A, B] and new rows [C] end up as [C, A, B].
                newItems.addAll(items);
                items.clear();
                break;
            default:
                // For an unknown behavior the media list is left alone, but the new rows are still
                // added to the end of items below.
                Logger.error(TAG, "receive data but behavior is unknown");
                break;
        }

        items.addAll(newItems);
        adapter.notifyDataSetChanged();
        Log.d(TAG, "show list name=" + categoryName);
    }
}
