package com.baidu.car.radio.page.main;

import android.text.TextUtils;

import com.baidu.media.base.Result;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a {@link MediaListFragment}: loads the tiles from its provider in the background, shows
 * them, hands taps to the page's click listener, and marks the tile that is playing (2) or
 * current but paused (1); the other tiles get 0. The playing tile is found by album id, or by
 * the tile's own id (a category or an item).
 */
public class MediaListPresenter implements MediaListContract.Presenter {
    private static final String TAG = "MediaListPresenter";

    private final MediaItemProvider provider;
    private MediaListContract.MediaListView view;
    private ItemClickListener itemClickListener;
    private List<MediaEntry> entries = new ArrayList<>();
    private String playingId;
    private boolean matchAlbumId;

    public MediaListPresenter(MediaItemProvider provider) {
        this.provider = provider;
    }

    public MediaListPresenter setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void attachView(MediaListContract.MediaListView view) {
        this.view = view;
    }

    @Override
    public void loadMediaList() {
        if (view != null) {
            view.showLoading();
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<List<MediaEntry>> result = provider.loadItems();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(result);
                    }
                });
            }
        });
    }

    /** Loads the tiles again. */
    public void refresh() {
        loadMediaList();
    }

    private void onLoaded(Result<List<MediaEntry>> result) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (result == null || !result.isSucceed()) {
            Logger.e(TAG, "load failed: " + result);
            view.showError();
            return;
        }
        entries = result.getData() == null ? new ArrayList<MediaEntry>() : result.getData();
        if (entries.isEmpty()) {
            view.showBlank();
            return;
        }
        if (playingId != null) {
            markPlaying(false);
        }
        view.showItems(entries);
    }

    @Override
    public void onItemClick(int position, MediaEntry entry, boolean focused) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, entry, focused);
        }
    }

    /** Marks the tiles of this album; null marks none. */
    public void setPlayingAlbumId(String albumId) {
        playingId = albumId;
        matchAlbumId = true;
        markPlaying(true);
    }

    /** Marks the tile of this category; null marks none. */
    public void setPlayingCategoryId(String categoryId) {
        updatePlayingItem(categoryId);
    }

    /** Marks the tile with this id; null marks none. */
    public void updatePlayingItem(String id) {
        playingId = id;
        matchAlbumId = false;
        markPlaying(true);
    }

    private void markPlaying(boolean notify) {
        int playingState = PlayStateManager.getInstance().isPlaying() ? 2 : 1;
        for (int i = 0; i < entries.size(); i++) {
            MediaEntry entry = entries.get(i);
            String key = matchAlbumId ? entry.getAlbumId() : entry.getId();
            int state = playingId != null && TextUtils.equals(playingId, key) ? playingState : 0;
            if (state != entry.getPlayState()) {
                entry.setPlayState(state);
                if (notify && view != null) {
                    view.notifyItemChanged(i, state);
                }
            }
        }
    }
}
