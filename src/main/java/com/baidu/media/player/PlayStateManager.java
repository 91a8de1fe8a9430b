package com.baidu.media.player;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.playback.PlayMode;

import java.util.List;
import java.util.Random;

/**
 * State of the older player: the list being played, its type, the position in it, the play mode
 * and the play state. Every change is announced through {@link PlayCallbackRegistry}.
 * {@link PlayPositionManager} does the playing and reports the state here.
 */
public class PlayStateManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;

    private static final PlayStateManager INSTANCE = new PlayStateManager();

    private final Random random = new Random();
    private MediaList playList = new MediaList();
    private MediaPlayListType playListType = MediaPlayListType.DEFAULT_UNKNOWN;
    private PlayMode playMode = PlayMode.MODE_LIST_LOOP;
    private int playPosition = -1;
    private int playState = STATE_IDLE;

    public static PlayStateManager getInstance() {
        return INSTANCE;
    }

    /** Never null: an empty list until one is set. */
    public synchronized MediaList getPlayList() {
        return playList;
    }

    /** A null list is taken as an empty one; the position goes back to none. */
    public void setPlayList(MediaList list) {
        MediaPlayListType type;
        synchronized (this) {
            playList = list == null ? new MediaList() : list;
            if (playList.getPlayListType() == MediaPlayListType.DEFAULT_UNKNOWN) {
                playList.setPlayListType(playListType);
            }
            playPosition = -1;
            type = playListType;
            list = playList;
        }
        PlayCallbackRegistry.getInstance().notifyPlayListChanged(type, list);
    }

    /**
     * Adds more of the same list before or after its items; the item being played stays the
     * current one. Items added at the end also make their page the list's page.
     */
    public void addToPlayList(MediaList more, boolean atStart) {
        MediaList list;
        synchronized (this) {
            if (more == null || more.getList().isEmpty()) {
                return;
            }
            list = playList;
            if (atStart) {
                list.getList().addAll(0, more.getList());
                if (playPosition >= 0) {
                    playPosition += more.getList().size();
                }
                list.setFirstPage(more.isFirstPage());
            } else {
                list.getList().addAll(more.getList());
                list.setThisPage(more.getThisPage());
                list.setLastPage(more.isLastPage());
            }
        }
        PlayCallbackRegistry.getInstance().notifyPlayListChanged(getPlayListType(), list);
    }

    /** Announces the play list again, unchanged, so the pages showing it redraw it. */
    public void announcePlayList() {
        MediaList list;
        MediaPlayListType type;
        synchronized (this) {
            list = playList;
            type = playListType;
        }
        PlayCallbackRegistry.getInstance().notifyPlayListChanged(type, list);
    }

    public synchronized MediaPlayListType getPlayListType() {
        return playListType;
    }

    public void setPlayListType(MediaPlayListType type) {
        synchronized (this) {
            playListType = type == null ? MediaPlayListType.DEFAULT_UNKNOWN : type;
            playList.setPlayListType(playListType);
        }
    }

    public synchronized PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        synchronized (this) {
            if (mode == null || mode == playMode) {
                return;
            }
            playMode = mode;
        }
        PlayCallbackRegistry.getInstance().notifyPlayModeChanged(mode);
    }

    /** -1 when nothing is current. */
    public synchronized int getPlayPosition() {
        return playPosition;
    }

    /**
     * Makes the item at this position current; a position outside the list makes nothing
     * current.
     */
    public void setPlayPosition(int position) {
        MediaBean bean;
        synchronized (this) {
            playPosition = position >= 0 && position < size() ? position : -1;
            bean = getBean(playPosition);
            position = playPosition;
        }
        PlayCallbackRegistry.getInstance().notifyPlayBeanChanged(position, bean);
    }

    /** The item at this position, null outside the list. */
    public synchronized MediaBean getBean(int position) {
        List<MediaBean> items = playList.getList();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public synchronized MediaBean getCurrentBean() {
        return getBean(playPosition);
    }

    /**
     * The position that follows in the current mode: the same one in single mode, a random one
     * in random mode, else the next one, wrapping to 0. -1 for an empty list.
     */
    public synchronized int getNextIndex() {
        int size = size();
        if (size == 0) {
            return -1;
        }
        switch (playMode) {
            case MODE_SINGLE:
                return Math.max(playPosition, 0);
            case MODE_RANDOM:
                return random.nextInt(size);
            default:
                return (playPosition + 1) % size;
        }
    }

    /** As {@link #getNextIndex()}, going back and wrapping to the last item. */
    public synchronized int getPreviousIndex() {
        int size = size();
        if (size == 0) {
            return -1;
        }
        switch (playMode) {
            case MODE_SINGLE:
                return Math.max(playPosition, 0);
            case MODE_RANDOM:
                return random.nextInt(size);
            default:
                return playPosition <= 0 ? size - 1 : playPosition - 1;
        }
    }

    public synchronized int getPlayState() {
        return playState;
    }

    public synchronized boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    void setPlayState(int state) {
        synchronized (this) {
            if (state == playState) {
                return;
            }
            playState = state;
        }
        PlayCallbackRegistry.getInstance().notifyPlayStateChanged(state, state == STATE_PLAYING);
    }

    private int size() {
        return playList.getList().size();
    }
}
