package com.baidu.media.playback;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;

/**
 * Changes of the older player, delivered on the main thread through
 * {@link com.baidu.media.player.PlayCallbackRegistry}.
 */
public interface PlayCallback {
    /** The current item changed to the one at this index of the list. */
    void onPlayBeanChanged(int index, MediaBean bean);

    void onPlayListChanged(MediaPlayListType type, MediaList list);

    void onPlayModeChanged(PlayMode mode);

    /**
     * @param state one of the PlayStateManager STATE_ values
     */
    void onPlayStateChanged(int state, boolean isPlaying);
}
