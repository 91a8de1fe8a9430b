/*
 * Shows recently played radio items in a grid. Its pages and buttons follow LiveData from
 * RadioViewModel: the media list chooses between the list page and the empty page and feeds the
 * adapter, the view state switches to the loading or error page and voices the delete result, and
 * the selection set sets the delete button's look. The manage and done buttons switch edit mode in
 * the view model, swap which buttons are visible and redraw the grid. Deleting goes through a
 * confirm dialog. A playback observer, registered from onStart to onStop, redraws the grid when
 * the playing item changes.
 */
package com.baidu.car.radio.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.RecentPlayBindingBase;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Set;

/**
 * 最近播放
 */
public final class RadioRecentActivity extends SimpleBaseActivity {

    private static final String TAG = "RadioRecentActivity";

    /**
     * The constructor is private and this is the only instance created, so every start call goes
     * through this object.
     */
    public static final Launcher launcher = new Launcher();

    private RadioGridAdapter mAdapter;
    private PlayItemListener mPlayItemObserver;
    private RecentPlayBindingBase binding;

    /**
     * Start the activity
     *
     * @param context the context
     */
    public static void start(@NonNull Context context) {
        launcher.start(context);
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Start the activity
         *
         * @param context the context
         */
        public void start(@NonNull Context context) {
            Logger.debug(TAG, "start() called with: context = [" + context + "]");
            Intent intent = new Intent(context, RadioRecentActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context such as the application or a service.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_recent);

        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        RadioViewModel viewModel = new ViewModelProvider(this).get(RadioViewModel.class);
        viewModel.getMediaListLiveData().observe(this, this::showMediaListEntity);
        RadioGridAdapter gridAdapter = new RadioGridAdapter(this);
        // Item taps go to the view model's handleItemClick, and the view model also receives
        // selection changes, which it publishes through getSelectedItemsLiveData.
        gridAdapter.setOnUserActionListener(new ItemActionForwarder(viewModel));
        gridAdapter.setSelectionListener(viewModel);
        mAdapter = gridAdapter;
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());

        Resources resource = getResources();
        binding.recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                resource.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resource.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resource.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));

        binding.titleBar.backButton.setOnClickListener(v -> onBackClicked(this, v));
        binding.manageButton.setOnClickListener(v -> onEnterEditMode(viewModel, this, v));
        binding.doneButton.setOnClickListener(v -> onExitEditMode(viewModel, this, v));
        viewModel.getSelectedItemsLiveData().observe(this,
            items -> onSelectionChanged(this, items));
        binding.deleteButton.setOnClickListener(v -> onDeleteClicked(viewModel, this, v));
        binding.loadError.retryButton.setOnClickListener(v -> onRetryClicked(viewModel, v));
        viewModel.getStateLiveData().observe(this, state -> onStateChangedForActivity(this, state));
        viewModel.loadRadioRecentPlay(false, false);

        // Only created here; it is added in onStart and removed in onStop, so it reacts only while
        // the activity is visible.
        mPlayItemObserver = new PlayItemListener() {
            @Override
            public void onChanged(PlayItem item) {
                mAdapter.refresh();
            }
        };

        // Pull to refresh does not reload; it closes the header at once, and load more immediately
        // reports that there is no more data.
        binding.refreshLayout.setOnRefreshListener((OnRefreshListener) it -> it.closeHeaderOrFooter());
        binding.refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) it -> it.finishLoadMoreWithNoMoreData());
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The playback observer was removed while stopped, so any change in the playing item
        // during that time is picked up here.
        mAdapter.refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlayManager.getInstance().addPlaybackObserver(mPlayItemObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(mPlayItemObserver);
    }

    private static void onBackClicked(RadioRecentActivity activity, View view) {
        // 点击返回按钮
        activity.finish();
    }

    /**
     * On click to reload the list when the network is available.
     */
    private static void onRetryClicked(RadioViewModel viewModel, View v) {
        // Without a network nothing happens and the error page stays visible.
        if (viewModel.checkNetworkAvailable()) {
            viewModel.loadRadioRecentPlay(false, false);
        }
    }

    /**
     * On click to do delete selected item.
     */
    private static void onDeleteClicked(RadioViewModel viewModel, RadioRecentActivity activity, View v) {
        // The value is null until the selection LiveData first emits; that counts as zero
        // selected.
        @Nullable Set<PlayItem> selectItems = viewModel.getSelectedItemsLiveData().getValue();
        int selectedCount = selectItems == null ? 0 : selectItems.size();
        if (selectedCount == 0) {
            // With nothing selected no dialog appears; the nothing-selected message is played
            // instead.
            PlaybackController.getInstance().play(
                activity.getString(R.string.nothing_selected));
        } else {
            // The prompt includes the selected count, with cancel and delete as the two button
            // labels.
            PlaybackController.getInstance().showConfirmDialog(
                activity.getString(R.string.radio_delete_selected_x_prompt, selectedCount),
                activity.getString(R.string.cancel),
                activity.getString(R.string.delete),
                new PlaybackCallback() {
                    @Override
                    public void onSuccess() {
                        // do nothing
                    }

                    @Override
                    public void onError() {
                        // The delete work and the grid redraw both happen in onError; onSuccess
                        // changes nothing.
                        viewModel.deleteSelectedRecentPlay();
                        activity.mAdapter.notifyDataSetChanged();
                    }
                });
        }
    }

    /**
     * Rollback to the normal browse mode.
     */
    private static void onExitEditMode(RadioViewModel viewModel, RadioRecentActivity activity, View v) {
        viewModel.setEditMode(false);
        // Back to browse mode: delete hidden, manage shown, and v (the done button) hidden, so the
        // two button sets are never visible together.
        activity.binding.deleteButton.setVisibility(View.GONE);
        activity.binding.manageButton.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
        // A full redraw lets every item drop its edit-mode look.
        activity.mAdapter.notifyDataSetChanged();
        // Asks VtsHub to report again, since the visible buttons have just changed.
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Change to the edit mode.
     */
    private static void onEnterEditMode(RadioViewModel viewModel, RadioRecentActivity activity, View v) {
        viewModel.setEditMode(true);
        Logger.debug(TAG, "setOnCheckedChangeListener: isEditMode: " +
            viewModel.isEditMode());
        // The label is reset each time edit mode is entered; v is the manage button, hidden while
        // done and delete are shown.
        activity.binding.deleteButton.setText(R.string.delete);
        activity.binding.deleteButton.setVisibility(View.VISIBLE);
        activity.binding.doneButton.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
        activity.mAdapter.notifyDataSetChanged();
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void onStateChangedForActivity(RadioRecentActivity activity, RadioViewModel.ViewState state) {
        activity.onStateChanged(state);
    }

    private void onStateChanged(RadioViewModel.ViewState state) {
        switch (state) {
            case LOADING:
                // Flipper children: 0 loading, 1 list, 2 error, 3 empty.
                binding.viewFlipper.setDisplayedChild(0);
                break;
            case ERROR:
                binding.viewFlipper.setDisplayedChild(2);
                break;
            case DELETING:
                // Playback is stopped while deletion is in progress.
                PlaybackController.getInstance().stop();
                break;
            case DELETE_SUCCEED:
                // Either result releases the controller first, then plays the matching succeeded
                // or failed message.
                PlaybackController.getInstance().release();
                PlaybackController.getInstance().play(getString(R.string.deleting_succeed));
                break;
            case DELETE_FAILED:
                PlaybackController.getInstance().release();
                PlaybackController.getInstance().play(getString(R.string.deleting_failed));
                break;
            // Any other state is only logged; the list and empty pages are chosen in
            // showMediaListEntity instead.
            default:
                Logger.warn(TAG, "onStateChanged() unhandled " + state);
        }
        // Runs for every state, including the ones that are only logged.
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void onSelectionChanged(RadioRecentActivity activity, Set<PlayItem> items) {
        // The delete button looks selected when at least one item is chosen.
        activity.binding.deleteButton.setSelected(!items.isEmpty());
    }

    private void showMediaListEntity(MediaListEntity list) {
        Logger.debug(TAG, "showMediaListEntity() called with: entity = " + list);
        // An empty list shows child 3 (empty page); otherwise child 1 shows the grid.
        if (list.isEmpty()) {
            binding.viewFlipper.setDisplayedChild(3);
        } else {
            binding.viewFlipper.setDisplayedChild(1);
        }
        Logger.debug(TAG, "showMediaListEntity: size: " + list.getPlayItems().size());
        // The adapter is also given a callback that scrolls the grid back to the top.
        mAdapter.setMediaListEntity(list, () -> scrollListToTop(this));
    }

    private static void scrollListToTop(RadioRecentActivity activity) {
        InnerRecyclerView recyclerView = activity.binding.recyclerView;
        // Posting delays the scroll until after the current pass, so it acts on the layout built
        // from the new data.
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
    }
}
