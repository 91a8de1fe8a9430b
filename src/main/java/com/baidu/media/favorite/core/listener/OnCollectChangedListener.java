package com.baidu.media.favorite.core.listener;

/**
 * Collected state of the album at a position of a favourites list.
 */
public interface OnCollectChangedListener {
    void onCollectChanged(boolean like, int position);
}
