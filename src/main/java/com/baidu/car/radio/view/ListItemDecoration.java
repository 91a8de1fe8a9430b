package com.baidu.car.radio.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing of the older list pages: 8 dp around every item, lists and grids alike.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 8;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int space = Math.round(SPACE_DP * view.getResources().getDisplayMetrics().density);
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
