/*
 * Shows a paged grid of radio stations for the link url passed in the intent extra, with a title
 * that opens a city picker. init resets the title and grid and asks the view model to load the
 * url. The view model's list and state LiveData then drive renderMediaList and renderState, which
 * switch the flipper page and close the load-more footer. Each list remembers its next-page url
 * for onLoadMore. Between onStart and onStop a playback listener refreshes the grid, and
 * onNewIntent runs init again with the new url.
 */
package com.baidu.car.radio.radio;

import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.RefreshListBindingBase;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 城市电台列表页面
 */
public final class RadioLocalActivity extends SimpleBaseActivity {

    /**
     * The single Launcher instance, since its constructor is private; start delegates to it.
     */
    public static final Launcher LAUNCHER = new Launcher();

    private static final String TAG = "RadioLocalListActivity";

    /**
     * Intent extra key that holds the url of the list to load; written by Launcher.start and read
     * in onCreate and onNewIntent.
     */
    private static final String EXTRA_LINK_URL = "link_url";

    /**
     * The same adapter instance is reused across init calls; init clears it with submitList(null)
     * before each new load.
     */
    private final RadioGridAdapter mAdapter = new RadioGridAdapter(this);
    /**
     * Holds a ViewModelLazy, so the RadioViewModel is only looked up in this activity's store on
     * the first getMViewModel call.
     */
    private final Lazy mViewModel$delegate;
    private RefreshListBindingBase mBinding;
    /**
     * Next-page url from the last non-null list; null or empty means onLoadMore reports that no
     * more data exists.
     */
    private String mNextPageUrl;

    /**
     * Registered in onStart and removed in onStop, so the grid only refreshes on play item changes
     * while the activity is visible.
     */
    private final PlayItemListener mNetworkChangeObserver = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            mAdapter.refresh();
        }
    };

    public RadioLocalActivity() {
        // lazily created view model scoped to this activity
        this.mViewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(RadioViewModel.class),
                () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory());
    }

    public static final void start(Context context, String linkUrl) {
        LAUNCHER.start(context, linkUrl);
    }

    private static final void onViewStateChanged(RadioLocalActivity radioLocalActivity, RadioViewModel.ViewState viewState) {
        radioLocalActivity.renderState(viewState);
    }

    private static final void onMediaListChanged(RadioLocalActivity radioLocalActivity, MediaListEntity mediaListEntity) {
        radioLocalActivity.renderMediaList(mediaListEntity);
    }

    /**
     * If the last list gave no next page, the footer switches to its no-more-data state and no
     * request is made; otherwise the view model loads the next page and the result arrives through
     * the same observers.
     */
    private static final void onLoadMore(RadioLocalActivity radioLocalActivity, RefreshLayout refreshLayout) {
        Logger.debug(TAG, "load next page: " + radioLocalActivity.mNextPageUrl);
        if (TextUtils.isEmpty(radioLocalActivity.mNextPageUrl)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        RadioViewModel mViewModel = radioLocalActivity.getMViewModel();
        String nextPageUrl = radioLocalActivity.mNextPageUrl;
        mViewModel.loadMoreRadioList(nextPageUrl);
    }

    /**
     * Retry reloads the url that init captured, and does nothing while the view model reports no
     * network.
     */
    private static final void onRetryClick(RadioLocalActivity radioLocalActivity, String linkUrl, View view) {
        if (radioLocalActivity.getMViewModel().checkNetworkAvailable()) {
            radioLocalActivity.loadData(linkUrl);
        }
    }

    /**
     * Flipper pages as used here: 0 while loading, 1 for the grid, 2 for the error view;
     * renderMediaList uses 3 for an empty list.
     */
    private final void renderState(RadioViewModel.ViewState viewState) {
        switch (viewState) {
            case LOADING:
                this.mBinding.loadingFlipper.setDisplayedChild(0);
                return;
            case LOADED:
                this.mBinding.loadingFlipper.setDisplayedChild(1);
                // Closes the load-more footer as successful; ERROR and unknown states close it as
                // failed instead.
                this.mBinding.refreshLayout.finishLoadMore(true);
                return;
            case ERROR:
                this.mBinding.loadingFlipper.setDisplayedChild(2);
                this.mBinding.refreshLayout.finishLoadMore(false);
                VtsHub.getInstance().requestReportOnMain();
                return;
            default:
                this.mBinding.refreshLayout.finishLoadMore(false);
                Logger.warn(TAG, "onStateChanged() unhandled " + viewState);
                return;
        }
    }

    /**
     * A null entity leaves the title and mNextPageUrl from the previous list unchanged but still
     * shows the empty page.
     */
    private final void renderMediaList(MediaListEntity mediaListEntity) {
        if (mediaListEntity != null) {
            this.mBinding.tvCity.setText(mediaListEntity.getTitle());
            this.mNextPageUrl = mediaListEntity.getNextPage();
        }
        if (mediaListEntity == null || mediaListEntity.isEmpty()) {
            this.mBinding.loadingFlipper.setDisplayedChild(3);
        } else {
            // second argument left to its default value
            this.mAdapter.setMediaListEntity(mediaListEntity, null);
            this.mBinding.loadingFlipper.setDisplayedChild(1);
        }
        TextView textView = this.mBinding.tvCity;
        // Re-binds the title text for voice control after every list update, so the node follows
        // the current city name.
        VtsIndexer.bindTextNodeWithTexts((View) textView, -100, this.mBinding.tvCity.getText().toString(), new String[0]);
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Pull-to-refresh only closes the header; it does not reload any data.
     */
    private static final void finishRefresh(RefreshLayout refreshLayout) {
        refreshLayout.closeHeaderOrFooter();
    }

    /**
     * The url is null when the intent has no extras and empty when the extra is missing; either
     * way the activity shows a toast and finishes before touching the list.
     */
    private final void init(String linkUrl) {
        Logger.debug(TAG, "init() called with: linkUrl = [" + linkUrl + ']');
        if (TextUtils.isEmpty(linkUrl)) {
            Toast.makeText(this, "link url is empty.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.mBinding.tvCity.setText("");
        this.mAdapter.submitList(null);
        this.mAdapter.setOnUserActionListener(new RadioGridAdapter.UserActionListener() {
            @Override
            public void onItemAction(MediaListEntity mediaListEntity, int index, boolean clickFromGrid) {
                CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, index, clickFromGrid, true, null);
            }
        });
        this.mBinding.recyclerView.setAdapter(this.mAdapter);
        // init also runs from onNewIntent, so the decorations are added only on the first call to
        // keep them from stacking.
        if (this.mBinding.recyclerView.getItemDecorationCount() == 0) {
            this.mBinding.recyclerView.addItemDecoration(new SpreadItemDecoration());
            this.mBinding.recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(getResources().getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top), getResources().getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical), getResources().getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));
        }
        loadData(linkUrl);
        // Set after loadData so the listener captures the url of the latest init call.
        this.mBinding.loadError.retryButton.setOnClickListener(view -> onRetryClick(this, linkUrl, view));
    }

    private final void loadData(String linkUrl) {
        Logger.debug(TAG, "loadData() called with: linkUrl = " + linkUrl);
        // A null url skips the load entirely; init has already rejected null and empty values
        // before calling this.
        if (linkUrl != null) {
            // both flags left to their default values
            getMViewModel().loadRadioList(linkUrl, false, false);
        }
    }

    private final RadioViewModel getMViewModel() {
        return (RadioViewModel) this.mViewModel$delegate.getValue();
    }

    /**
     * The city title opens the city list with the current title text, which may be empty before
     * the first list arrives; the back view closes this activity.
     */
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_city) {
            Context context = this;
            CharSequence text = this.mBinding.tvCity.getText();
            RadioCityListActivity.start(context, text == null ? null : text.toString());
        } else if (id == R.id.view_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.debug(TAG, "onCreate() called with: savedInstanceState = [" + bundle + ']');
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView((Activity) this, R.layout.activity_radio_local);
        this.mBinding = (RefreshListBindingBase) viewDataBinding;
        Bundle extras = getIntent().getExtras();
        // init runs, and so starts the first load, before the observers below are registered;
        // LiveData still hands them the latest value once the activity is active.
        init(extras == null ? null : extras.getString(EXTRA_LINK_URL, ""));
        this.mBinding.refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> finishRefresh(refreshLayout));
        getMViewModel().getMediaListLiveData().observe(this, (Observer<MediaListEntity>) mediaListEntity -> onMediaListChanged(this, mediaListEntity));
        getMViewModel().getStateLiveData().observe(this, (Observer<RadioViewModel.ViewState>) viewState -> onViewStateChanged(this, viewState));
        this.mBinding.refreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> onLoadMore(this, refreshLayout));
        VtsViewUtils.speakScrollCommands((RecyclerView) this.mBinding.recyclerView, 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent() called with: intent = [" + intent + ']');
        Bundle extras = intent.getExtras();
        init(extras == null ? null : extras.getString(EXTRA_LINK_URL, ""));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The grid is redrawn on return from another activity; no list is reloaded.
        this.mAdapter.refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlayManager.getInstance().addPlaybackObserver(this.mNetworkChangeObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(this.mNetworkChangeObserver);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, String linkUrl) {
            Logger.debug(RadioLocalActivity.TAG, "start() called with: context = [" + context + "], linkUrl = [" + linkUrl + ']');
            Intent intent = new Intent(context, RadioLocalActivity.class);
            intent.putExtra(RadioLocalActivity.EXTRA_LINK_URL, linkUrl);
            // The extra flag is only added when the caller's context is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

}
