package com.baidu.car.radio.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing to the right of each item in the grid list.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    SpacingItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 48;
    }
}
