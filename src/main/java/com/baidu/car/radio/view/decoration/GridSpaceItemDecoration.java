/*
 * Adds vertical spacing to grid items according to how many columns each one spans. An item
 * filling the whole row gets lastBottomSpacing below it, plus topSpacing above when it is at
 * position 0, and any narrower item gets bottomSpacing below it. The column count is resolved once
 * and cached as in the sibling decorations. Offsets are only applied under a GridLayoutManager, so
 * a linear list passes every check and still gets none.
 */
package com.baidu.car.radio.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * GridSpaceItemDecoration：给列表或宫格远端靠主轴item设置不同的尺寸
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel amounts added to the item's outRect: top for the full-row item at position 0, bottom
     * for other full-row items, and bottom for narrower items.
     */
    private final int topSpacing;
    private final int bottomSpacing;
    private final int lastBottomSpacing;
    /**
     * 0 until resolved, -1 for an unsupported layout manager, otherwise the cached column count
     * that each item's span size is compared against.
     */
    private int spanCount;

    public GridSpaceItemDecoration(int topSpacing, int bottomSpacing, int lastBottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.lastBottomSpacing = lastBottomSpacing;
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
        // The layout manager is fetched again because only the grid branch below sets any offset.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final int childPosition = parent.getChildLayoutPosition(view);
            // Example: with 4 columns, a header whose lookup returns 4 counts as a full-row item,
            // while a cell returning 1 gets only bottomSpacing.
            final int spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(childPosition);
            // 占用的span数与列数一致时，该子item占满整行。
            boolean isEdgeChild = spanSize == spanCount;
            if (isEdgeChild) {
                // 如果该子view是首项，则增加顶部边距
                if (childPosition == 0) {
                    outRect.top += topSpacing;
                }
                // 加上整行项底部边距
                outRect.bottom += lastBottomSpacing;
            } else {
                // 加上其余项边距
                outRect.bottom += bottomSpacing;
            }
        }
    }
}
