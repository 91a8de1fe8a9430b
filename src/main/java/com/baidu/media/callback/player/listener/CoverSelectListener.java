package com.baidu.media.callback.player.listener;

/**
 * The cover at a position of the player's cover flow was selected.
 */
public interface CoverSelectListener {
    void onCoverItemSelected(boolean play, int position);
}
