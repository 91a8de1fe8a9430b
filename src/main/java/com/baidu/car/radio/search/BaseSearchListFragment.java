/*
 * Supplies the shared pieces for search result list fragments: a data-binding view with a refresh
 * layout and recycler view, an activity-scoped SearchViewModel, and a load state that the layout
 * observes. onCreateView inflates the layout. For list types other than -1 and 4, it also feeds
 * the view model's status for that type into onLoadStateChanged, which settles the refresh layout
 * and decides whether to publish the state. Subclasses provide the list type and the refresh and
 * load-more actions, while this class re-renders the adapter on skin changes and sets up voice
 * helpers across pause and resume.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.databinding.LoadingRecyclerBindingBase;
import com.baidu.car.radio.music.selection.SelectionState;
import com.baidu.car.radio.util.HighlightTextFormatter;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;
import java.util.List;
import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public abstract class BaseSearchListFragment extends BaseFragment implements SkinObserver {

    /**
     * Subclasses add entries when results arrive; while it is empty, every status change is
     * published to loadState.
     */
    protected final List<SelectionState> albumItems = new ArrayList<>();
    protected SearchViewModel viewModel;
    protected HighlightTextFormatter highLightTextHelper;
    protected LoadingRecyclerBindingBase binding;
    protected final ObservableField<LoadState> loadState = new ObservableField<>();
    protected String nextPageUrl;


    /**
     * called when task loadmore called by user;
     */
    protected abstract void loadMoreData();

    /**
     * called when task need refresh data
     */
    protected abstract void refreshData();

    /**
     * Updates the refresh layout and the observed load state when the load state changes.
     *
     * @param loadState the new load state
     */
    private void onLoadStateChanged(LoadState loadState) {
        // ERROR finishes both refresh and load-more as failed, and every state except LOADING
        // finishes the refresh. loadState is published only while no results are held or on
        // FINISH, so once results are shown, an ERROR or LOADING leaves the displayed state as it
        // was.
        if (loadState == LoadState.ERROR) {
            this.binding.refreshLayout.finishLoadMore(false);
            this.binding.refreshLayout.finishRefresh(false);
        } else if (loadState != LoadState.LOADING) {
            this.binding.refreshLayout.finishRefresh();
        }

        if (albumItems.isEmpty() || loadState == LoadState.FINISH) {
            this.loadState.set(loadState);
        }

        VtsHub.getInstance().requestReportOnMain();
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshData();
    }

    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadMoreData();
    }

    /**
     * should call after list refresh success.
     */
    protected void finishRefresh() {
        this.binding.refreshLayout.finishRefresh();
    }


    /**
     * @return list type
     */
    protected abstract int getListType();

    @Override
    public void updateSkin(SkinObservable sender, Object data) {
        // Rebinds every item so it picks up the new skin.
        RecyclerView.Adapter adapter = this.binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isVtsEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so sibling search fragments share one SearchViewModel; context
        // must be a FragmentActivity or the cast fails.
        viewModel = new ViewModelProvider((FragmentActivity) context).get(SearchViewModel.class);
        // Paired with deleteObserver in onDestroy.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_recommend, container, false);
        binding.setLoadState(loadState);
        highLightTextHelper = new HighlightTextFormatter(getContext());
        highLightTextHelper.initTagHandler();

        // List types -1 and 4 get no status observer, so their refresh layout and loadState are
        // not driven from here.
        if (getListType() != -1 && getListType() != 4) {
            viewModel.getStatus(getListType()).observe(getViewLifecycleOwner(), loadState -> onLoadStateChanged(loadState));
        }

        this.binding.refreshLayout.setEnableAutoLoadMore(true);
        this.binding.refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> onLoadMore(refreshLayout));
        this.binding.refreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> onRefresh(refreshLayout));

        this.binding.noDataBinding.setMessage(getString(R.string.str_search_not_result));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        SkinCompatManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (isVtsEnabled()) {
            VtsViewUtils.setupRecyclerVts(binding.recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVtsEnabled()) {
            VtsViewUtils.speakScrollCommands(binding.recyclerView, 1);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Does nothing; view setup happens in onCreateView, so subclasses calling super here get no
     * extra setup.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

}
