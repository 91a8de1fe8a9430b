package com.baidu.media.observer.player.mode;

import com.baidu.media.playback.PlayMode;

/**
 * Follows the play mode of the older player.
 */
public interface PlayModeCallback {
    void showPlayMode(PlayMode mode);
}
