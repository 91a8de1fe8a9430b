/*
 * Shows the recently played audio albums as a five-column grid with pull-to-refresh, a retry
 * button and an edit mode in which albums can be checked and then deleted after a confirmation
 * dialog. onCreate binds the layout and AudioRecentPlayViewModel, then starts the first load. Each
 * new album list replaces the adapter contents, clears the selection and scrolls back to the top.
 * Selection lives in the selectedIds set: the adapter reads it through isChecked and writes it
 * through onCheckedChanged, and each change is posted through selectedIdsLiveData to restyle the
 * action buttons.
 */
package com.baidu.car.radio.audio.albumlist.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.databinding.HistoryAlbumBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ModuleName(value = "/audio/recent_list")
public class AudioRecentPlayListActivity extends SimpleBaseActivity implements View.OnClickListener,
        AlbumListAdapter.AlbumViewHolder.Listener, OnRefreshLoadMoreListener {
    /**
     * Created in setupRecyclerView, so it stays null until bindEvents has run from onCreate.
     */
    private AlbumListAdapter adapter;
    private AudioRecentPlayViewModel viewModel;
    /**
     * Edit-mode flag handed to the layout binding in onCreate; enterEditMode and exitEditMode flip
     * it together with the adapter's selection switch.
     */
    private final ObservableBoolean editMode = new ObservableBoolean();
    /**
     * Always carries the selectedIds instance itself, so observers see the live set rather than a
     * copy taken at posting time.
     */
    private final MutableLiveData<Set<String>> selectedIdsLiveData = new MutableLiveData<>();
    /**
     * IDs of checked albums; emptied whenever a new list arrives or edit mode ends, because the
     * old IDs may no longer be in the list.
     */
    private final Set<String> selectedIds = new HashSet<>();

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or
     * Android refuses the start.
     */
    public static void start(Context context, Object args) {
        Intent intent = new Intent(context, AudioRecentPlayListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Retry shows the loading state and checks the network first, so an offline retry marks the
     * load as failed and reports the network error without querying.
     */
    private void onReloadClick(View view) {
        loadData(true, true);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new AlbumListAdapter(this, this, this, 3, 1);
        recyclerView.setAdapter(adapter);
        // Five columns per row; the decorations below add spacing between items and at the top and
        // bottom edges, using the subpage card dimensions.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new SpreadItemDecoration());
        Resources resources = getResources();
        recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)
        ));
        VtsViewUtils.registerScrollListener(recyclerView);
        VtsViewUtils.speakScrollCommands(recyclerView, 1);
    }

    private void bindEvents(HistoryAlbumBinding binding) {
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        binding.errorLayout.retryButton.setOnClickListener(this::onReloadClick);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        setupRecyclerView(binding.recyclerView);
        // viewModel must already be assigned when this runs, which is why onCreate fetches it
        // before calling bindEvents.
        viewModel.getRefreshing().observe(this, isRefresh -> onRefreshingChanged(binding, isRefresh));
        viewModel.getErrorMessage().observe(this, AudioRecentPlayListActivity::showToast);
        binding.contentLayout.setOnClickListener(this);
        binding.editLayout.setOnClickListener(this);
        binding.actionLayout.setOnClickListener(this);
    }

    /**
     * showLoading maps to the view model's force flag and prompt to its network check. The initial
     * load passes (true, false), retry passes (true, true) and pull-to-refresh passes (false,
     * true).
     */
    private void loadData(boolean showLoading, boolean prompt) {
        viewModel.loadRecentPlay(showLoading, prompt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLifecycleOwner lets LiveData used in the layout update the bound views; without it
        // the bound values would not follow changes.
        HistoryAlbumBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_recent_play);
        binding.setLifecycleOwner(this);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        viewModel = viewModelProvider.get(AudioRecentPlayViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLoading(editMode);
        bindEvents(binding);
        // Lists arrive both from loads and from successful deletes, because the view model merges
        // both into this one LiveData.
        viewModel.getAlbumList().observe(this, albumListEntity -> onAlbumListChanged(binding, albumListEntity));
        viewModel.getDeleting().observe(this, AudioRecentPlayListActivity::onDeletingChanged);
        viewModel.getDeleteSucceeded().observe(this, this::showDeleteResult);
        selectedIdsLiveData.observe(this, ids -> updateSelectionButtons(binding, ids));
        // The first load skips the network check, so an offline start surfaces only through the
        // repository's failure callback.
        loadData(true, false);
    }

    /**
     * A true value only triggers the report; false also closes the pull-to-refresh header.
     */
    private void onRefreshingChanged(HistoryAlbumBinding binding, Boolean isRefresh) {
        if (!isRefresh) {
            binding.refreshLayout.finishRefresh();
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Each non-null message is passed to PlaybackController.play; no toast is shown here.
     */
    private static void showToast(String message) {
        if (message != null) {
            PlaybackController.getInstance().play(message);
        }
    }

    /**
     * Stops playback while a delete runs and releases the controller when it ends. The view model
     * posts false after both success and failure.
     */
    private static void onDeletingChanged(Boolean deleting) {
        if (deleting) {
            PlaybackController.getInstance().stop();
        } else {
            PlaybackController.getInstance().release();
        }
    }

    /**
     * The scroll to top waits for submitList's commit callback, so it runs only after the new
     * items are applied. The selection is cleared at once because old IDs may be gone from the new
     * list. An empty or missing list also leaves edit mode.
     */
    private void onAlbumListChanged(HistoryAlbumBinding binding, RenderAlbumListEntity albumListEntity) {
        List<RenderAlbumEntity> albums = albumListEntity.getAlbumList();
        adapter.submitList(albums, () -> onAlbumListReady(binding));
        selectedIds.clear();
        if (albums == null || albums.isEmpty()) {
            exitEditMode();
        }
        selectedIdsLiveData.postValue(selectedIds);
    }

    /**
     * The play icon and the empty text switch to their selected state as soon as one album is
     * checked, and switch back when none are.
     */
    private static void updateSelectionButtons(HistoryAlbumBinding binding, Set<String> selectedIds) {
        boolean hasSelection = !selectedIds.isEmpty();
        binding.playIcon.setSelected(hasSelection);
        binding.emptyText.setSelected(hasSelection);
    }

    /**
     * Adapter callback used when an item is bound; a null album counts as unchecked.
     */
    @Override
    public boolean isChecked(RenderAlbumEntity album) {
        if (album == null) {
            return false;
        }
        return selectedIds.contains(album.getId());
    }

    /**
     * Example: checking "a" and "b" and then unchecking "a" leaves {b}. Checking the same album
     * twice still stores it once, and a null album changes nothing.
     */
    @Override
    public void onCheckedChanged(RenderAlbumEntity album, boolean isChecked) {
        if (album == null) {
            return;
        }
        String id = album.getId();
        if (isChecked) {
            selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }
        selectedIdsLiveData.postValue(selectedIds);
    }

    private static void onAlbumListReady(HistoryAlbumBinding binding) {
        // Posting to the RecyclerView defers the scroll until after the pending layout pass, so
        // position 0 refers to the new list.
        binding.recyclerView.post(() -> scrollToTop(binding));
        VtsHub.getInstance().requestReportOnMain();
    }

    private static void scrollToTop(HistoryAlbumBinding binding) {
        // stopScroll halts any running fling first, or the fling could carry the list away again
        // after the jump.
        binding.recyclerView.stopScroll();
        binding.recyclerView.scrollToPosition(0);
    }

    private void enterEditMode() {
        editMode.set(true);
        adapter.setSelectionEnabled(true);
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Also called when a new list is empty, so edit mode cannot stay on with nothing left to
     * select.
     */
    private void exitEditMode() {
        editMode.set(false);
        adapter.setSelectionEnabled(false);
        selectedIds.clear();
        selectedIdsLiveData.postValue(selectedIds);
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Example: with three albums checked, the alert string is formatted with 3. With none checked,
     * the not-selected prompt is played and no dialog opens.
     */
    private void onDeleteClick() {
        if (selectedIds.isEmpty()) {
            PlaybackController controller = PlaybackController.getInstance();
            controller.play(getString(R.string.audio_delete_albums_not_selected));
        } else {
            new CommonDialog(this)
                    .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(String.format(getString(R.string.audio_delete_albums_alert),
                            selectedIds.size()))
                    .setNegativeButtonText(R.string.cancel)
                    .setPositiveButtonText(R.string.delete)
                    .setClickListener(new CommonDialog.DialogClickListener() {
                        // Cancel leaves the selection and edit mode as they are.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            deleteSelected();
                        }
                    })
                    .show();
        }
    }

    /**
     * After a successful delete, the remaining list replaces the adapter data, and
     * onAlbumListChanged clears the selection.
     */
    private void deleteSelected() {
        viewModel.deleteRecentPlay(selectedIds);
    }

    /**
     * Receives false from the view model's delete failure callback and true from its success
     * callback, then plays the matching string.
     */
    private void showDeleteResult(Boolean success) {
        PlaybackController controller;
        if (success) {
            controller = PlaybackController.getInstance();
            controller.play(getString(R.string.deleting_succeed));
        } else {
            controller = PlaybackController.getInstance();
            controller.play(getString(R.string.deleting_failed));
        }
    }

    @Override
    public void onClick(View v) {
        // R ids are not constants in this build, so no switch.
        int id = v.getId();
        // A view id that matches none of the three branches changes nothing.
        if (id == R.id.ll_del) {
            onDeleteClick();
        } else if (id == R.id.ll_finish) {
            exitEditMode();
        } else if (id == R.id.ll_mode) {
            enterEditMode();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(false, true);
    }

    /**
     * The whole history comes in one request, so load-more is closed at once with no more data.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
