/*
 * Shows the user's subscribed albums in a five-column grid and lets the user unsubscribe them,
 * with all data coming from SubscriptionsViewModel. onCreate binds the layout, wires the view
 * model and edit flag into the binding, attaches click handlers and LiveData observers, and then
 * starts the first load. Pull-to-refresh forces a reload and load-more asks for the next page.
 * Each list emission goes to the adapter and closes both refresh indicators. The edit flag is
 * shared between the layout and the adapter's selection state. The unsubscribe state drives a
 * loading dialog, and the result is announced through PlaybackController.
 */
package com.baidu.car.radio.audio.albumlist.subscriptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.databinding.AbstractAlbumHistoryBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 订阅列表页面
 */
public class AudioSubscriptionsActivity extends SimpleBaseActivity
        implements View.OnClickListener,
        AlbumListAdapter.AlbumViewHolder.Listener, OnRefreshLoadMoreListener {

    /**
     * Edit flag read by the layout through binding.setEditing. enableEditMode and disableEditMode
     * keep it equal to the adapter's selection-enabled state.
     */
    private final ObservableBoolean editMode = new ObservableBoolean();

    private SubscriptionsViewModel viewModel;
    private AlbumListAdapter albumListAdapter;
    private CommonLoadingDialog loadingDialog;

    public static void start(@NonNull Context context, @Nullable Object sourceInfo) {
        Intent intent = new Intent(context, AudioSubscriptionsActivity.class);

        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK on Android. An Activity context starts the page
        // in its own task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AbstractAlbumHistoryBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_audio_subscriptions);
        // Without a lifecycle owner, LiveData expressions in the layout (subscriptions.*) would
        // not update the views.
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(SubscriptionsViewModel.class);
        binding.setSubscriptions(viewModel);
        binding.setEditing(editMode);
        // Must run before the album-list observer below, because it creates albumListAdapter,
        // which onAlbumListLoaded dereferences.
        setupBinding(binding);

        viewModel.getAlbumListData().observe(this, albumList -> onAlbumListLoaded(binding, albumList));

        // Initial load uses first=true without forcing, so a list already cached by
        // SubscriptionsRepository is shown at once.
        loadData(true, false);
    }

    private void reload(View v) {
        // Retry after a failed initial load keeps the first-load flags but forces the repository
        // to reload past its cache.
        loadData(true, true);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        albumListAdapter =
                new AlbumListAdapter(this, this, this,
                        2, 2);
        recyclerView.setAdapter(albumListAdapter);
        // Five columns. SpreadItemDecoration and the dimension-based vertical decoration below set
        // the spacing between cards.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpreadItemDecoration());

        final Resources resources = getResources();
        int startSpace = resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top);
        int verticalSpace = resources.getDimensionPixelSize(
                R.dimen.subpage_media_card_item_space_vertical);
        int endSpace = resources
                .getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom);
        // Spacing is taken from resources in pixels: space above the first row, space between
        // rows, and space below the last row.
        recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(startSpace, verticalSpace, endSpace));
        VtsViewUtils.registerScrollListener(recyclerView);
        VtsViewUtils.speakScrollCommands(recyclerView, RecyclerView.VERTICAL);
    }

    private void setupBinding(@NonNull AbstractAlbumHistoryBinding binding) {
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        binding.loadErrorLarge.retryButton.setOnClickListener(this::reload);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        setupRecyclerView(binding.recyclerView);
        // Only true values act here. A failed load-more closes the footer in its failed state, and
        // a failed pull-to-refresh closes the header in its failed state.
        viewModel.getLoadMoreFailed()
                .observe(this, refreshEnabled -> onRefreshEnabledChanged(binding, refreshEnabled));
        viewModel.getRefreshFailed()
                .observe(this, hasMore -> onHasMoreChanged(binding, hasMore));
        viewModel.getRefreshing()
                .observe(this, loading -> onLoadingChanged(binding, loading));
        viewModel.getUnsubscribing().observe(this, this::setLoadingVisible);
        viewModel.getUnsubscribeResult().observe(this, this::showDeleteResult);
        viewModel.getToastMessage().observe(this, AudioSubscriptionsActivity::showToast);
        binding.deleteButton.setOnClickListener(this);
        binding.emptyLayout.setOnClickListener(this);
    }

    private void onAlbumListLoaded(@NonNull AbstractAlbumHistoryBinding binding,
                                   @Nullable RenderAlbumListEntity albumList) {
        // The commit callback runs once the adapter has applied the new list. postScrollReset then
        // stops any running fling after the next layout pass, not during the diff.
        albumListAdapter.submitList(albumList.getAlbumList(), () -> postScrollReset(binding));
        // Both indicators are finished because an emission can answer either a pull-to-refresh or
        // a load-more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // An empty list leaves edit mode, so the edit UI does not stay active with nothing to
        // select.
        if (ListUtils.isEmpty(albumList.getAlbumList())) {
            disableEditMode();
        }

        VtsHub.getInstance().requestReportOnMain();
    }

    private static void onRefreshEnabledChanged(@NonNull AbstractAlbumHistoryBinding binding, @Nullable Boolean enabled) {
        if (enabled) {
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    private static void onHasMoreChanged(@NonNull AbstractAlbumHistoryBinding binding, @Nullable Boolean hasMore) {
        if (hasMore) {
            binding.refreshLayout.finishRefresh(false);
        }
    }

    private static void onLoadingChanged(@NonNull AbstractAlbumHistoryBinding binding, @Nullable Boolean loading) {
        // Loading turning false closes the header in its success state. Failure is handled through
        // refreshFailed.
        if (!loading) {
            binding.refreshLayout.finishRefresh();
        }

        VtsHub.getInstance().requestReportOnMain();
    }

    private void setLoadingVisible(@Nullable Boolean visible) {
        if (visible) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    private void showDeleteResult(@Nullable Boolean result) {
        if (result) {
            // Plays a fixed success or failure string. A repeated unsubscribe call that is ignored
            // while one is running produces no result.
            PlaybackController.getInstance().play(getString(R.string.deleting_succeed));
        } else {
            PlaybackController.getInstance().play(getString(R.string.deleting_failed));
        }
    }

    private static void showToast(@Nullable String toast) {
        // Null messages are ignored, so observing the initial empty LiveData plays nothing.
        if (toast != null) {
            PlaybackController.getInstance().play(toast);
        }
    }

    /**
     * first selects which flags the view model updates (refreshing/refreshSuccess versus
     * refreshFailed). forceRefresh bypasses the repository cache.
     */
    private void loadData(boolean first, boolean forceRefresh) {
        viewModel.refreshAlbums(first, forceRefresh);
    }

    private void onBackClicked(@Nullable View v) {
        finish();
    }

    private static void postScrollReset(@NonNull AbstractAlbumHistoryBinding binding) {
        // Posting defers stopScroll until after the queued layout pass for the new list.
        binding.recyclerView.post(() -> resetScroll(binding));
    }

    private static void resetScroll(@NonNull AbstractAlbumHistoryBinding binding) {
        binding.recyclerView.stopScroll();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMoreAlbums();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh is never a first load and always reloads past the cache.
        loadData(false, true);
    }

    @Override
    public void onPlay(@NonNull RenderAlbumEntity album) {
        // A tap on an album card from the adapter requests unsubscription of that album. The view
        // model ignores it while another unsubscribe is running.
        viewModel.unsubscribeAlbum(album.getId());
    }

    private void enableEditMode() {
        editMode.set(true);
        albumListAdapter.setSelectionEnabled(true);
    }

    private void disableEditMode() {
        editMode.set(false);
        albumListAdapter.setSelectionEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // R ids are not constants in this build, so no switch.
        int id = v.getId();
        // Only these two ids change edit mode. Clicks on the other views wired to this listener
        // (delete button, empty layout) only trigger the report below.
        if (id == R.id.ll_mode) {
            enableEditMode();
        } else if (id == R.id.ll_finish) {
            disableEditMode();
        }

        VtsHub.getInstance().requestReportOnMain();
    }

    private void showLoadingDialog() {
        // An already-showing dialog is kept, so repeated true values of unsubscribing do not stack
        // dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoadingDialog always
        // builds a new one.
        loadingDialog = null;
    }
}
