package com.baidu.media.observer.player.progress;

/**
 * Follows the play position of the current item.
 */
public interface ProgressCallback {
    void onPositionChanged(long milliseconds);
}
