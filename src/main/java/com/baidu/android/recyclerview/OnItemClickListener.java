package com.baidu.android.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on an item of a {@link BaseRecyclerAdapter}.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View itemView, int position, T data);
}
