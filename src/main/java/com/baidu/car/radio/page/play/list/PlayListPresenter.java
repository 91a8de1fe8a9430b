/*
 * Mirrors the player's current play list on the queue page. start() copies the list and position
 * from PlayStateManager through setPlayList, which rebuilds every row with its play state and also
 * passes the raw items to an optional callback. Between subscribe() and unsubscribe(), the player
 * callback keeps `current` in step with the player. A new item clears the old row's mark, then
 * marks and scrolls to the new row. A new list is reloaded whole. A play or pause change updates
 * only the current row. A tap either toggles the current row or moves the player to the tapped
 * position.
 */
package com.baidu.car.radio.page.play.list;

import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the play queue page: shows the list being played with its current row, follows the
 * player while the page is in front, and plays the tapped row.
 */
public class PlayListPresenter implements PlayListContract.Presenter {
    private PlayListContract.PlayListView view;
    private PlayListCallback callback;
    private List<MediaBean> items = new ArrayList<>();
    /**
     * The row being played, or -1 when there is none. It may point outside items, so every use
     * checks the range first.
     */
    private int current = -1;

    private final SimpleOnPlayInfoCallback playCallback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayBeanChanged(int index, MediaBean bean) {
            // The previous row is kept so its mark can be cleared. For example, moving from 3 to 4
            // sets row 3 to 0 and row 4 to 1 or 2.
            int old = current;
            current = index;
            if (view != null) {
                if (old >= 0 && old < items.size()) {
                    view.showPlayStatus(old, 0);
                }
                if (index >= 0 && index < items.size()) {
                    view.showPlayStatus(index, MediaRows.playState());
                    view.smoothScrollToPosition(index);
                }
            }
        }

        @Override
        public void onPlayListChanged(MediaPlayListType type, MediaList list) {
            PlayStateManager state = PlayStateManager.getInstance();
            // The arguments are not used. The list and position are read back from
            // PlayStateManager, so the current position arrives together with the list.
            setPlayList(state.getPlayList(), state.getPlayPosition());
        }

        @Override
        public void onPlayStateChanged(int state, boolean isPlaying) {
            if (view != null && current >= 0 && current < items.size()) {
                view.showPlayStatus(current, MediaRows.playState());
            }
        }
    };

    public void attachView(PlayListContract.PlayListView view) {
        this.view = view;
    }

    public void setCallback(PlayListCallback callback) {
        this.callback = callback;
    }

    /** Shows this list with the row being played. */
    public void setPlayList(MediaList list, int position) {
        // The items are copied into a new ArrayList, so later changes to the given list do not
        // change the rows shown. A null list shows as empty.
        items = list == null ? new ArrayList<MediaBean>() : new ArrayList<>(list.getList());
        current = position;
        if (view != null) {
            view.setMediaBeans(MediaRows.wrap(items, position));
            // A position outside the list, such as -1, is still stored in current, but no scroll
            // happens.
            if (position >= 0 && position < items.size()) {
                view.scrollToPosition(position);
            }
        }
        if (callback != null) {
            callback.setMediaBeans(items);
        }
    }

    @Override
    public void start() {
        PlayStateManager state = PlayStateManager.getInstance();
        setPlayList(state.getPlayList(), state.getPlayPosition());
    }

    @Override
    public void subscribe() {
        PlayCallbackRegistry.getInstance().register(playCallback);
    }

    @Override
    public void unsubscribe() {
        PlayCallbackRegistry.getInstance().unregister(playCallback);
    }

    /** Plays the tapped row; the row being played pauses or resumes. */
    @Override
    public void onItemClick(int position, MediaBeanWrapper item) {
        // current is updated by the callback only while subscribed. Before that, it holds the
        // position given to the last setPlayList.
        if (position == current) {
            if (PlayPositionManager.getInstance().isPlaying()) {
                PlayPositionManager.getInstance().pause();
            } else {
                PlayPositionManager.getInstance().play();
            }
        } else {
            PlayPositionManager.getInstance().setPosition(position);
        }
    }
}
