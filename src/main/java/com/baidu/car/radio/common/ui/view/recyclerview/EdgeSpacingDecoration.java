/*
 * Gives every item the same fixed left, top, right and bottom offsets and replaces some of them
 * for the first and last item or row. For a grid the first and last span groups are compared; for
 * a linear list, the first and last positions. Setters chain and only values above zero override
 * the defaults.
 */
package com.baidu.car.radio.common.ui.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 额外给边界的的间距
 * 首个 item/行 使用设置的左/上边界，最后一个 item/行 使用设置的下边界
 * 不影响正常的间距
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private int firstLeft;
    private int firstTop;
    private int lastRight;
    private int lastBottom;

    public EdgeSpacingDecoration(int left,  int top, int right,  int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public EdgeSpacingDecoration setFirstLeft(int l) {
        firstLeft = l;
        return this;
    }

    public EdgeSpacingDecoration setFirstTop(int t) {
        firstTop = t;
        return this;
    }

    public EdgeSpacingDecoration setLastBottom(int b) {
        lastBottom = b;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position gets compared with the first and last index to find edge items.
        int position = parent.getChildLayoutPosition(view);
        int l = left;
        int t = top;
        int r = right;
        int b = bottom;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Without an adapter the count is -1, which the grid branch rejects and which no linear
        // position can equal, so only the defaults apply.
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : -1;
        // GridLayoutManager extends LinearLayoutManager, so this test must come first or grids
        // would be treated as plain lists.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            int spanCount = gridManager.getSpanCount();
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
            // A grid with 3 spans and 7 single-span items has groups 0,0,0,1,1,1,2; items 0 to 2
            // take the first values and item 6 takes the last ones.
            if (spanGroupIndex == 0) {
                if (firstLeft > 0) l = firstLeft;
                if (firstTop > 0) t = firstTop;
            } else if (spanCount > 0 && itemCount > 0
                    && spanGroupIndex == spanSizeLookup.getSpanGroupIndex(itemCount - 1, spanCount)) {
                if (lastRight > 0) r = lastRight;
                if (lastBottom > 0) b = lastBottom;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // With a single item, position 0 matches here first, so the last-item bottom is never
            // applied.
            if (position == 0) {
                if (firstLeft > 0) l = firstLeft;
                if (firstTop > 0) t = firstTop;
            } else if (position == itemCount - 1) {
                if (lastRight > 0) r = lastRight;
                if (lastBottom > 0) b = lastBottom;
            }
        }
        outRect.set(l, t, r, b);
    }
}
