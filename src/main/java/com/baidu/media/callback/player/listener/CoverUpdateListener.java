package com.baidu.media.callback.player.listener;

/**
 * The cover at a position of the player's cover flow was updated.
 */
public interface CoverUpdateListener {
    void onCoverItemUpdated(boolean play, int position);
}
