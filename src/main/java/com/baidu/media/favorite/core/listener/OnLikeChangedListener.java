package com.baidu.media.favorite.core.listener;

/**
 * Like state of the item at a position of a favourites list.
 */
public interface OnLikeChangedListener {
    void onLikeChanged(boolean like, int position);
}
