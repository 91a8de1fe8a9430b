package com.baidu.media.callback.player.listener;

/**
 * Asked to move the page to the item at a play position.
 */
public interface PlayPositionListener {
    void switchPlayPosition(int position);
}
