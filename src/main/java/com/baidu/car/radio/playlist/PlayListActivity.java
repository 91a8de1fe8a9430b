/*
 * Shows a media list in a RecyclerView and keeps it scrolled to the item being played. onCreate
 * needs the "list_id" and "module" extras and finishes with a toast if either is missing; it then
 * asks the view model to load and observes its loading flag and its list. Each list emission goes
 * to PlayListAdapter, and the current item is scrolled into view. Between onStart and onStop a
 * PlayManager observer rebinds all rows and scrolls to the item it reports.
 */
package com.baidu.car.radio.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.RecyclerBaseBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;

/**
 * <p>
 * 播放列表
 * </p>
 */
public final class PlayListActivity extends SimpleBaseActivity {

    private static final String TAG = "PlayListActivity";

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    private PlayListViewModel viewModel;
    private RecyclerBaseBinding binding;
    private PlayListAdapter mAdapter;

    /**
     * Null items are ignored. Otherwise every row is rebound so each one recomputes its play
     * status from PlayManager, and the list then scrolls to the new item.
     */
    private final PlayItemListener playStateListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            if (playItem != null) {
                mAdapter.notifyDataSetChanged();
                highlightPlayItem(playItem);
            }
        }
    };

    /**
     * A null entity is logged and dropped, so the previously shown list stays in place.
     */
    private void showPlayList(MediaListEntity mediaListEntity) {
        if (mediaListEntity == null) {
            Logger.error(TAG, "showPlayList: mediaListEntity is null.");
            return;
        }
        mAdapter.setMediaListEntity(mediaListEntity);
        highlightPlayItem(PlayManager.getInstance().getCurrentItem());
    }

    /**
     * Only scrolls the list. A null item or one not found in the list gives an index below 0, and
     * the scroll position is left as it is.
     */
    private void highlightPlayItem(PlayItem item) {
        int index = mAdapter.indexOfPlayItem(item);
        if (index < 0) {
            return;
        }
        binding.recyclerView.scrollToPosition(index);
    }

    private void setLoadingVisible(boolean visible) {
        binding.viewLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only view_back reacts; clicks from any other id are just logged.
     */
    public void onClick(View view) {
        Logger.debug(TAG, "onClick() called with: view = [" + view + "]");
        if (view.getId() == R.id.view_back) {
            //返回
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_list);
        Bundle bundle = getIntent().getExtras();
        String listId = bundle == null ? null : bundle.getString("list_id");
        String module = bundle == null ? null : bundle.getString("module");
        Logger.debug(TAG, "onCreate: listId: " + listId);
        // Both extras are checked before the view model exists, and each return skips the rest of
        // the setup.
        if (listId == null) {
            Toast.makeText(this, "listId is empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (module == null) {
            Toast.makeText(this, "module is empty", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        viewModel = new ViewModelProvider(this).get(PlayListViewModel.class);
        viewModel.loadData();

        viewModel.getLoadingLiveData().observe(this, this::setLoadingVisible);

        // LiveData delivers values only once the owner is at least STARTED, so this callback runs
        // after mAdapter is assigned below, even though it is registered first.
        viewModel.getPlayListLiveData().observe(this, entity -> showPlayList(entity));

        mAdapter = new PlayListAdapter();
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Added here and removed in onStop, so rows are refreshed only while the screen is
        // visible.
        PlayManager.getInstance().addPlaybackObserver(playStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(playStateListener);
    }

}
