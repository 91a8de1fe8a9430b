package com.baidu.media.play.list.callback;

/**
 * Play of the item at an index of a source list.
 */
public interface PlayItemListener {
    void onPlayItem(int index);
}
