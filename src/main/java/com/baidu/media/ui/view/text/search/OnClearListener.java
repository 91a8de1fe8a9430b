package com.baidu.media.ui.view.text.search;

/**
 * The search box was cleared.
 */
public interface OnClearListener {
    void onClear();
}
