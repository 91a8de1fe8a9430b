/*
 * Drives the music play-history screen from MusicPlayHistoryViewModel. The state LiveData and the
 * media-list LiveData switch a ViewFlipper between its loading (0), list (1), empty (2) and error
 * (3) children. The manage toggle switches edit mode, reveals the delete button and rebinds every
 * row. The selection LiveData sets the delete button's selected look. Deletion is confirmed
 * through a PlaybackController dialog, and its outcome is announced with PlaybackController.play.
 * A PlayManager observer, registered from onStart to onStop, rebinds the rows when the playing
 * item changes.
 */
package com.baidu.car.radio.music.history;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.HistoryBaseBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.decoration.DividerItemDecoration;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Set;

/**
 * 音乐播放历史
 */
public class MusicPlayHistoryActivity extends SimpleBaseActivity implements OnRefreshLoadMoreListener {

    private static final String TAG = "MusicPlayHistoryActivity";
    private HistoryBaseBinding binding;
    private MusicPlayHistoryAdapter adapter;
    /**
     * Created once in onCreate so that onStart and onStop add and remove the same instance; a
     * fresh listener in onStop would not match the registered one.
     */
    private PlayItemListener playListener;

    private MusicPlayHistoryViewModel viewModel;

    /**
     * The reveal grows from the right edge at mid-height out to the far top-left corner. Example:
     * a 200x80 view gives cx 200, cy 40 and a radius of hypot(200, 40), about 204.
     */
    private static void revealCircular(final View view) {
        int cx = view.getWidth();
        int cy = view.getHeight() / 2;

        float finalRadius = (float) Math.hypot(cx, cy);

        Animator animator =
                ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);

        animator.setDuration(300);
        // Visibility is set before start, so the first animated frame already draws the clip
        // circle on a visible view.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MusicPlayHistoryActivity.class);
        // Starting an activity from a non-Activity context such as an application or service
        // context needs FLAG_ACTIVITY_NEW_TASK, or the framework throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The reveal reads the view's width and height, so it is posted to run later on the main
     * thread instead of running inline inside the checkbox callback.
     */
    private void revealWhenLaidOut(final View view) {
        view.post(() -> revealCircular(view));
    }

    private void onEditModeChanged(CompoundButton buttonView, boolean isChecked) {
        // The ViewModel is updated first because the notifyDataSetChanged below rebinds the rows,
        // and bind reads isEditMode to choose between the checkbox and the play state.
        viewModel.setEditMode(isChecked);
        if (isChecked) {
            binding.deleteButton.setText(R.string.delete);
            revealWhenLaidOut(binding.deleteButton);

            Drawable editDone = getResources().getDrawable(R.drawable.ic_gen_done, getTheme());
            binding.manageButton.setBackgroundDrawable(getDrawable(R.drawable.bg_btn_delete_done));
            binding.manageButton.setCompoundDrawablesWithIntrinsicBounds(editDone, null, null, null);
        } else {
            // Leaving edit mode hides the button at once, with no reverse animation.
            binding.deleteButton.setVisibility(View.GONE);
            Drawable editDone = getResources().getDrawable(R.drawable.ic_gen_edit, getTheme());
            binding.manageButton.setBackgroundDrawable(null);
            binding.manageButton.setCompoundDrawablesWithIntrinsicBounds(editDone, null, null, null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * REFRESHING and SUCCESS have no case of their own, so they reach the default branch, which
     * ends any pull-to-refresh and logs. The list itself is shown by showPlayList, not here.
     */
    private void onStateChanged(MusicPlayHistoryViewModel.PlayHistoryState state) {
        Logger.debug(TAG, "onStateChanged() called with: state = [" + state + "]");
        switch (state) {
            case LOADING:
                // Only the flipper changes here; the pull-to-refresh spinner is left as it is.
                binding.viewFlipper.setDisplayedChild(0);
                break;
            case ERROR:
                binding.viewFlipper.setDisplayedChild(3);
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.finishRefresh();
                }
                break;
            case DELETING:
                // Any prompt already playing is stopped when the delete request starts.
                PlaybackController.getInstance().stop();
                break;
            case DELETE_SUCCEED:
                PlaybackController.getInstance().release();
                PlaybackController.getInstance().play(getString(R.string.deleting_succeed));
                break;
            case DELETE_FAILED:
                PlaybackController.getInstance().release();
                // The failure prompt tells apart a lost connection from other failures, using
                // connectivity at the time the failure arrives.
                boolean isNetConnected = NetStateManager.getInstance().isConnected();
                String prompt = getString(isNetConnected ?
                        R.string.deleting_failed :
                        R.string.deleting_failed_because_net);
                PlaybackController.getInstance().play(prompt);
                break;
            default:
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.finishRefresh();
                }
                Logger.error(TAG, "onStateChanged: " + state);
                break;
        }
    }

    /**
     * A null entity, a null item list and an empty item list all show the empty child (2).
     * Otherwise the list child (1) is shown and the items are diffed in.
     */
    private void showPlayList(MediaListEntity entity) {
        Logger.debug(TAG, "showPlayList() called with: entity = [" + entity + "]");
        List<PlayItem> items = entity == null ? null : entity.getPlayItems();
        if (items == null || items.isEmpty()) {
            binding.viewFlipper.setDisplayedChild(2);
        } else {
            Logger.info(TAG, "showPlayList: " + items.size());
            binding.viewFlipper.setDisplayedChild(1);
            adapter.submitList(items);
            // The diff rebinds only rows whose content changed, but each row's index text comes
            // from its adapter position. After a delete, rows that moved up would keep their old
            // numbers, so a full rebind 600 ms later renumbers every row.
            binding.recyclerView.postDelayed(this::refreshAdapter, 600);
        }
    }

    private void updateDeleteEnabled(Set<PlayItem> items) {
        // The button still gets clicks when nothing is selected; confirmDeleteSelection handles
        // the empty case.
        binding.deleteButton.setSelected(items.size() > 0);
    }

    /**
     * A null or empty selection only plays the nothing-selected prompt and opens no dialog. In the
     * dialog callback, deletion runs from onError, and onSuccess does nothing.
     */
    private void confirmDeleteSelection() {
        Set<PlayItem> selection = viewModel.getSelectedItemsLiveData().getValue();
        if (selection == null || selection.isEmpty()) {
            String prompt = getString(R.string.nothing_selected);
            PlaybackController.getInstance().play(prompt);
            return;
        }

        String cancelString = getString(R.string.cancel);
        String confirmString = getString(R.string.delete);
        // The prompt is formatted with the selection count, e.g. 3 for three checked rows.
        String messageString = getString(R.string.music_delete_selected_x_prompt, selection.size());
        PlaybackController.getInstance().showConfirmDialog(
                messageString, cancelString, confirmString, new PlaybackCallback() {
                    @Override
                    public void onSuccess() {
                        // empty method
                    }

                    @Override
                    public void onError() {
                        viewModel.deleteSelection();
                    }
                });
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void onReloadClick(View v) {
        viewModel.loadData();
    }

    private void onDeleteClick(View view) {
        confirmDeleteSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_play_history);
        MusicPlayHistoryViewModel viewModel = new ViewModelProvider(this).get(MusicPlayHistoryViewModel.class);
        this.viewModel = viewModel;
        // The layout binds to the ViewModel, and it needs a lifecycle owner for its LiveData
        // expressions to update.
        binding.setLifecycleOwner(this);
        binding.setHistoryViewModel(viewModel);

        // Results come back with postValue, so they reach the observers registered below even
        // though loading starts first.
        viewModel.loadData();

        viewModel.getStateLiveData().observe(this, this::onStateChanged);
        viewModel.getMediaListLiveData().observe(this, this::showPlayList);
        // The adapter shares this ViewModel to read edit mode and selection, and it uses the
        // activity as lifecycle owner for its playback bindings.
        adapter = new MusicPlayHistoryAdapter(viewModel, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());
        binding.recyclerView.addItemDecoration(new DividerItemDecoration());
        VtsViewUtils.speakScrollCommands(binding.recyclerView,
                RecyclerView.VERTICAL);

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        binding.manageButton.setOnCheckedChangeListener(this::onEditModeChanged);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);
        binding.manageViewModel.retryButton.setOnClickListener(this::onReloadClick);
        binding.titleBar.backButton.setOnClickListener(this::onCloseClick);

        playListener = new PlayItemListener() {
            @Override
            public void onChanged(PlayItem item) {
                adapter.notifyDataSetChanged();
            }
        };

        viewModel.getSelectedItemsLiveData().observe(this, this::updateDeleteEnabled);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlayManager.getInstance().addPlaybackObserver(playListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(playListener);
    }
}
