/*
 * Sets grid item offsets so neighbouring items each contribute half of the spacing, while the
 * outer edges take their own values. Everything is derived from the GridLayoutManager span lookup:
 * the span group picks left and right, and the span index and span size pick top and bottom.
 * getExtraTopOffset lets subclasses add top space per view type. Other layout managers get no
 * offsets from this class.
 */
package com.baidu.car.radio.common.ui.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的 Grid 间距添加方法
 * 水平方向间距 除去 第1列的左边界 和最后1列的右边界，剩下的都是两侧各半
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int halfHorizontalSpacing;
    private final int verticalSpacing;
    private final int halfVerticalSpacing;
    private int firstColumnLeft;
    private int lastColumnRight;
    private int firstRowTop;
    private int lastRowBottom;

    public GridSpacingDecoration(int spacing) {
        this(spacing, spacing);
    }

    public GridSpacingDecoration(int spacing, int vertical) {
        this.horizontalSpacing = spacing;
        // Integer halving drops the remainder: a spacing of 15 gives 7 per side, so neighbours end
        // up 14 apart.
        this.halfHorizontalSpacing = spacing / 2;

        this.verticalSpacing = vertical;
        this.halfVerticalSpacing = vertical / 2;
    }

    /**
     * 提供额外的上方offset
     *
     * @param viewType item类型
     * @return 额外 上方 的offset
     */
    protected int getExtraTopOffset(int viewType) {
        // Adds nothing here; a subclass can return extra top space for items at span index 0.
        return 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An adapter is required here; the count is used to find the last span group.
        int itemSize = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanLookup = gridManager.getSpanSizeLookup();
            int spanCount = gridManager.getSpanCount();
            int spanSize = spanLookup.getSpanSize(position);
            // Despite its name this holds the span index, the item's slot inside its span group.
            int curSpanGroup = spanLookup.getSpanIndex(position, spanCount);
            int lastSpanGroup = spanLookup.getSpanGroupIndex(itemSize - 1, spanCount);
            int curSpanGroupIndex = spanLookup.getSpanGroupIndex(position, spanCount);
            // Span groups advance along the scroll direction, so in a horizontally oriented grid
            // group 0 is the first column; a grid with a single group takes this first branch
            // only.
            if (curSpanGroupIndex == 0) {
                outRect.left = firstColumnLeft;
                outRect.right = halfHorizontalSpacing;
            } else if (curSpanGroupIndex == lastSpanGroup) {
                outRect.left = halfHorizontalSpacing;
                outRect.right = lastColumnRight;
            } else {
                outRect.left = halfHorizontalSpacing;
                outRect.right = halfHorizontalSpacing;
            }
            // For partial-span items, slot 0 gets the first-row top and no bottom, while later
            // slots get the full vertical spacing above plus the last-row bottom; with 4 spans, a
            // single-span item at slot 2 gets verticalSpacing on top.
            if (spanSize < spanCount) {
                if (curSpanGroup == 0) {
                    outRect.top = firstRowTop;
                    outRect.bottom = 0;
                } else {
                    outRect.top = verticalSpacing;
                    outRect.bottom = lastRowBottom;
                }
            } else {
                outRect.top = firstRowTop;
                outRect.bottom = lastRowBottom;
            }
            // Full-span items always sit at slot 0, so they also receive the extra top offset.
            if (curSpanGroup == 0) {
                int viewType = parent.getAdapter().getItemViewType(position);
                int extraTopOffset = getExtraTopOffset(viewType);
                outRect.top += extraTopOffset;
            }
        }
    }

    /**
     * 最后一列的右边界间距
     *
     * @param spacing int
     * @return GridSpacingDecoration
     */
    public GridSpacingDecoration setLastColumnRight(int spacing) {
        // Only the right offset of items in the last span group uses this value.
        lastColumnRight = spacing;
        return this;
    }

    /**
     * 第一列的左边界间距
     *
     * @param spacing int
     * @return GridSpacingDecoration
     */
    public GridSpacingDecoration setFirstColumnLeft(int spacing) {
        firstColumnLeft = spacing;
        return this;
    }
}
