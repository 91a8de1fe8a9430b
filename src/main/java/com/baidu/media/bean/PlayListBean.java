/*
 * Holds a serializable play-list snapshot (media list, list type, play mode and start position)
 * plus a flag saying whether play status should be notified. set2Player copies the four list
 * fields into the PlayStateManager singleton after marking the play list as updated in
 * SettingsHelper.
 */
package com.baidu.media.bean;

import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.util.SettingsHelper;

import java.io.Serializable;

public class PlayListBean implements Serializable {

    private static final long serialVersionUID = 1185497799451671681L;

    private MediaList mMediaList;

    private MediaPlayListType mMediaPlayListType;

    private PlayMode mMediaPlayMode;

    private int position;

    /**
     * 是否需要通知播放状态
     */
    private boolean isNotifyPlayStatus;
    
    /**
     * Starts with an empty MediaList, type DEFAULT_UNKNOWN and MODE_LIST_LOOP, so these getters
     * return non-null values unless a setter passes null; position defaults to 0 and the notify
     * flag to false.
     */
    public PlayListBean() {
        mMediaList = new MediaList();
        mMediaPlayListType = MediaPlayListType.DEFAULT_UNKNOWN;
        mMediaPlayMode = PlayMode.MODE_LIST_LOOP;
    }

    public MediaList getMediaList() {
        return mMediaList;
    }

    public MediaPlayListType getMediaPlayListType() {
        return mMediaPlayListType;
    }

    public PlayMode getMediaPlayMode() {
        return mMediaPlayMode;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNotifyPlayStatus() {
        return isNotifyPlayStatus;
    }

    /**
     * Marks the play list updated before pushing type, list, mode and position to the player
     * state; the notify flag is not passed on.
     */
    public void set2Player() {
        SettingsHelper.getInstance().setPlayListUpdated(true);
        PlayStateManager.getInstance().setPlayListType(getMediaPlayListType());
        PlayStateManager.getInstance().setPlayList(getMediaList());
        PlayStateManager.getInstance().setPlayMode(getMediaPlayMode());
        PlayStateManager.getInstance().setPlayPosition(getPosition());
    }
    
    public void setMediaList(MediaList mMediaList) {
        this.mMediaList = mMediaList;
    }

    public void setMediaPlayListType(MediaPlayListType mMediaPlayListType) {
        this.mMediaPlayListType = mMediaPlayListType;
    }

    public void setMediaPlayMode(PlayMode mMediaPlayMode) {
        this.mMediaPlayMode = mMediaPlayMode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNotifyPlayStatus(boolean isNotifyPlayStatus) {
        this.isNotifyPlayStatus = isNotifyPlayStatus;
    }
}
