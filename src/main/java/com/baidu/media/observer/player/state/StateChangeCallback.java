package com.baidu.media.observer.player.state;

/**
 * Follows whether the older player is playing.
 */
public interface StateChangeCallback {
    void showPlayState(boolean isPlaying);
}
