package com.baidu.media.favorite.core.listener;

/**
 * Play of the item at a position of a favourites list.
 */
public interface OnPlayItemListener {
    void onPlayItem(int position);
}
