package com.baidu.android.coverflow;

/**
 * Scroll state of a {@link CoverFlowRecyclerView} (RecyclerView.SCROLL_STATE_ values).
 */
public interface OnScrollStateListener {
    void onScrollStateChanged(int state);
}
