/*
 * Gives every item of a list or grid a top offset, using firstRowTopSpacing for the first row and
 * topSpacing for the others. Each item of the last row also gets bottomSpacing below it. Rows come
 * from position divided by a column count that is read once from the layout manager and cached.
 */
package com.baidu.car.radio.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * VerticalEdgeItemDecoration：给列表或宫格首行和尾行设置不同的边距
 */
public class VerticalEdgeItemDecoration extends RecyclerView.ItemDecoration {

    private final int topSpacing;
    private final int firstRowTopSpacing;
    private final int bottomSpacing;
    private int spanCount;

    /**
     * Arguments come in the order first-row top, other-row top, last-row bottom, which differs
     * from the field order.
     */
    public VerticalEdgeItemDecoration(int firstRowTopSpacing, int topSpacing, int bottomSpacing) {
        this.firstRowTopSpacing = firstRowTopSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount == 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof LinearLayoutManager) {
                spanCount = 1;
            } else {
                spanCount = -1;
                Logger.error("VerticalSpaceItemDecoration", "unsupported layoutmanager");
            }
        }
        if (spanCount <= 0) {
            return;
        }
        final RecyclerView.Adapter adapter = parent.getAdapter();
        final int itemCount = (adapter == null ? 0 : adapter.getItemCount());
        if (itemCount == 0) {
            return;
        }
        int childPosition = parent.getChildLayoutPosition(view);
        boolean firstRow = (childPosition / spanCount == 0);
        // Example: 3 columns and 8 items give a last row of 7 / 3 = 2, so positions 6 and 7 get
        // bottomSpacing. With 3 or fewer items the single row is both first and last and gets both
        // offsets.
        boolean lastRow = (childPosition / spanCount == (itemCount - 1) / spanCount);
        outRect.top += firstRow ? this.firstRowTopSpacing : topSpacing;
        if (lastRow) {
            outRect.bottom += bottomSpacing;
        }
    }
}
