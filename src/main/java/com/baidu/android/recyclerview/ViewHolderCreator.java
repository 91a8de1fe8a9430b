package com.baidu.android.recyclerview;

import android.view.View;

/**
 * Builds the holder for an inflated item view of the given view type.
 */
public interface ViewHolderCreator<VH> {
    VH create(View view, int viewType);
}
