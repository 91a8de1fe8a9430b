/*
 * Spreads the fixed-width cells of a vertical grid evenly across the list's width. Each cell gets
 * a left offset that grows with its column index, so the first column sits at the left edge, the
 * last ends at the right edge, and the gaps between neighbours are equal. The spacing is worked
 * out once, from the first item seen while the parent has a width, and then kept. Every abort path
 * also marks the work as done, so a failed setup is not retried.
 */
package com.baidu.car.radio.view.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 尝试平铺列式物品，必须有如下条件：
 * 列式物品具有明确的固定宽度
 * 使用纵向的GridLayoutManager管理
 */
public class SpreadItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpacing;
    private int spanCount;
    /**
     * Set true after any outcome, success or abort, except when the parent has no width yet.
     */
    private boolean initialized;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!initialized) {
            // 尚未初始化，根据item大小计算间距
            final int recyclerWidth = parent.getWidth();
            if (recyclerWidth <= 0) {
                // Returning before initialized is set lets a later call retry once the parent has
                // been measured.
                return;
            }
            // 获得需要进行平铺的区域宽度（plane）
            int planeWidth = recyclerWidth - parent.getPaddingLeft() - parent.getPaddingRight();
            // An inset scrollbar takes its width out of the area the columns can use.
            if (parent.isVerticalScrollBarEnabled() && parent.getScrollBarStyle() == View.SCROLLBARS_INSIDE_INSET) {
                planeWidth -= parent.getScrollBarSize();
            }
            // 获得子view宽度
            int childWidth = 0;
            ViewGroup.LayoutParams childLayoutParams = view.getLayoutParams();
            if (childLayoutParams == null) {
                Logger.error("SpreadItemDecoration", "child has no LayoutParams, abort");
                initialized = true;
                return;
            }
            // 被装饰的view尺寸需已知，不能为match_parent
            if (childLayoutParams.width >= 0) {
                childWidth = childLayoutParams.width;
            } else {
                Logger.error("SpreadItemDecoration", "child width must be explicitly assigned, abort");
                initialized = true;
                return;
            }
            // 仅支持GridLayoutManager
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (!(layoutManager instanceof GridLayoutManager)) {
                Logger.error("SpreadItemDecoration", "only GridLayoutManager is supported, abort");
                initialized = true;
                return;
            }
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() != LinearLayoutManager.VERTICAL) {
                Logger.error("SpreadItemDecoration", "only vertical layout is supported, abort");
                initialized = true;
                return;
            }
            // 获得列数
            spanCount = gridLayoutManager.getSpanCount();
            if (spanCount <= 1) {
                // 单列时无需平铺
                initialized = true;
                return;
            }
            // gridlayout每个span宽度等于planeWidth/spanCount，每个span的额外宽度为span宽度 - childwidth
            int extraWidthPerSpan = planeWidth / spanCount - childWidth;
            // 总的额外宽度为planeWidth - 子item个数 * childwidth
            int extraWidthMax = planeWidth - spanCount * childWidth;
            // 相邻item间距 = （总的额外宽度 / 间隙数量）- 每个span的额外宽度
            itemSpacing = extraWidthMax / (spanCount - 1) - extraWidthPerSpan;
            initialized = true;
        }
        // Every abort path leaves itemSpacing at 0, so this check also covers a failed setup.
        if (itemSpacing == 0 || spanCount <= 1) {
            // 如果解析结果位非法值、或不具有条件、跳过整个操作
            return;
        }
        // 给child设置间隙
        int childIndex = parent.getChildLayoutPosition(view);
        // The column is taken as position modulo the column count, so each item is treated as
        // exactly one span wide.
        int spanIndex = childIndex % spanCount;
        outRect.set(spanIndex * itemSpacing, 0, 0, 0);
    }
}
