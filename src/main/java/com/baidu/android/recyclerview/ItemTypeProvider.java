package com.baidu.android.recyclerview;

import java.util.List;

/**
 * Gives a {@link BaseRecyclerAdapter} with several item layouts the view type of each item and
 * the layout of each view type.
 */
public interface ItemTypeProvider<T> {
    int getItemViewType(List<T> items, int position);

    int getLayoutId(int viewType);
}
