/*
 * Empty bodies for all four PlayCallback methods, so a listener can be an anonymous subclass that
 * overrides only the changes it reacts to.
 */
package com.baidu.media.base;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;

/**
 * A {@link PlayCallback} that ignores every change; subclasses override the ones they follow.
 */
public class SimpleOnPlayInfoCallback implements PlayCallback {
    @Override
    public void onPlayBeanChanged(int index, MediaBean bean) {
    }

    @Override
    public void onPlayListChanged(MediaPlayListType type, MediaList list) {
    }

    @Override
    public void onPlayModeChanged(PlayMode mode) {
    }

    /**
     * Both the numeric state and the isPlaying flag are dropped here unless a subclass overrides
     * this.
     */
    @Override
    public void onPlayStateChanged(int state, boolean isPlaying) {
    }
}
