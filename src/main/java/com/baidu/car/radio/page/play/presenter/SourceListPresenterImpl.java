/*
 * Holds one source list and its type, both set by showList, and redraws every row on each item or
 * play state change while subscribed. A row is marked only when this list is the one playing:
 * either the same instance, or a list of the same type with an equal, non-empty album id. Pages
 * loaded later are put before or after the items. When this list is playing, it is handed back to
 * the player with the position shifted so the same item stays current. A tap on the current item
 * toggles play; any other tap makes this list the play list and plays from that item.
 */
package com.baidu.car.radio.page.play.presenter;

import android.text.TextUtils;

import com.baidu.car.radio.page.play.contract.SourceListContract;
import com.baidu.car.radio.page.play.list.MediaBeanWrapper;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.data.loader.SourceListLoader;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a source list (an album, a sheet, the daily songs, the news...): shows its items, marks
 * the one being played when this list is the one playing, adds the pages loaded at its edges,
 * and plays the tapped item with this list as the play list.
 */
public class SourceListPresenterImpl implements SourceListContract.SourceListPresenter {
    private SourceListContract.View view;
    /**
     * Starts as an empty list of unknown type, so calls made before showList draw no rows.
     */
    private MediaList list = new MediaList();
    private MediaPlayListType type = MediaPlayListType.DEFAULT_UNKNOWN;

    private final SimpleOnPlayInfoCallback playCallback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayBeanChanged(int index, MediaBean bean) {
            refresh();
        }

        @Override
        public void onPlayStateChanged(int state, boolean isPlaying) {
            refresh();
        }
    };

    @Override
    public void attachView(SourceListContract.View view) {
        this.view = view;
    }

    @Override
    public void showList(MediaList list, int currentIndex, MediaPlayListType type) {
        this.list = list == null ? new MediaList() : list;
        this.type = type;
        // SourceListLoader is told of each list shown, before the rows are drawn.
        SourceListLoader.getInstance().onListShown(this.list);
        refresh();
    }

    @Override
    public void showError(String message) {
        if (view != null) {
            view.showTitle(message);
        }
    }

    @Override
    public void start() {
        refresh();
    }

    @Override
    public void subscribe() {
        PlayCallbackRegistry.getInstance().register(playCallback);
    }

    @Override
    public void unsubscribe() {
        PlayCallbackRegistry.getInstance().unregister(playCallback);
    }

    @Override
    public MediaPlayListType getSourceType() {
        return type;
    }

    /**
     * A page with lower episodes goes before the items shown, any other after them; the item
     * being played stays the current one.
     */
    @Override
    public void updateMediaList(MediaList more, int position, MediaPlayListType type) {
        if (more == null || more.getList().isEmpty()) {
            return;
        }
        List<MediaBean> items = list.getList();
        int current = playingIndex();
        // The order is judged only by the first episode of each list. For example, with episodes
        // 11 to 20 shown, a page starting at 1 goes in front. When nothing is shown yet, the page
        // is always appended.
        boolean before = !items.isEmpty()
                && more.getList().get(0).getEpisode() < items.get(0).getEpisode();
        if (before) {
            items.addAll(0, more.getList());
            // Prepending shifts the playing item down by the page size: with 10 new items, index 4
            // becomes 14, while -1 stays -1. Every row index moved, so the whole list is redrawn.
            current += current < 0 ? 0 : more.getList().size();
            refresh();
        } else {
            int start = items.size();
            items.addAll(more.getList());
            if (view != null) {
                // Only the new rows are sent. playingIndex() minus start gives the playing item's
                // index within the new page, which is negative, so no row is marked, when that
                // item lies among the earlier rows.
                view.addMediaBeans(rows(more.getList(), playingIndex() - start));
            }
        }
        // The grown list is handed back to the player only when this list is playing. current was
        // taken before the insert, so an append leaves it unchanged and a prepend has already
        // shifted it.
        if (isPlaying()) {
            PlayStateManager.getInstance().setPlayList(list);
            if (current >= 0) {
                PlayStateManager.getInstance().setPlayPosition(current);
            }
        }
    }

    /** Plays the list from the tapped item; the item already playing pauses or resumes. */
    @Override
    public void onItemClick(int position, MediaBeanWrapper item) {
        // If this list is playing and the tap is on its current position, the tap pauses or
        // resumes instead of setting the position again.
        if (isPlaying() && position == PlayStateManager.getInstance().getPlayPosition()) {
            if (PlayPositionManager.getInstance().isPlaying()) {
                PlayPositionManager.getInstance().pause();
            } else {
                PlayPositionManager.getInstance().play();
            }
            return;
        }
        PlayStateManager.getInstance().setPlayListType(type);
        // The type is set on the manager and also on the list itself, so isPlaying() can later
        // match this list by its type and album id.
        list.setPlayListType(type);
        PlayStateManager.getInstance().setPlayList(list);
        PlayPositionManager.getInstance().setPosition(position);
    }

    /** Whether this list is the one being played. */
    private boolean isPlaying() {
        MediaList playing = PlayStateManager.getInstance().getPlayList();
        // The same instance is enough. Otherwise, a different instance counts when its type
        // matches and both album ids are equal and non-empty, as after a list has been reloaded.
        return playing == list || (playing.getPlayListType() == type
                && !TextUtils.isEmpty(list.getAlbumId())
                && TextUtils.equals(playing.getAlbumId(), list.getAlbumId()));
    }

    private int playingIndex() {
        return isPlaying() ? PlayStateManager.getInstance().getPlayPosition() : -1;
    }

    private void refresh() {
        if (view != null) {
            view.setMediaBeans(rows(list.getList(), playingIndex()));
        }
    }

    private static List<MediaBeanWrapper> rows(List<MediaBean> beans, int current) {
        // 2 when the player is playing and 1 when paused. Every other row gets 0, and a current
        // outside the range marks no row.
        int state = PlayStateManager.getInstance().isPlaying() ? 2 : 1;
        List<MediaBeanWrapper> rows = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            rows.add(new MediaBeanWrapper(beans.get(i), i == current ? state : 0));
        }
        return rows;
    }
}
