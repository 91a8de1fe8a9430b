/*
 * Grid layout manager that swaps the default smooth scroll for a LinearSmoothScroller with a fixed
 * density-based speed. smoothScrollToPosition drops the cached scroller, has ensureScroller build
 * a new one, then sets the target and starts it, so no two calls share a scroller.
 */
package com.baidu.android.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    /**
     * Last scroller started; replaced on every smoothScrollToPosition call.
     */
    private LinearSmoothScroller scroller;

    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SmoothScrollGridLayoutManager(Context context, int spanCount, int orientation,
                                         boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SmoothScrollGridLayoutManager(Context context, AttributeSet attrs,
                                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    //修改 RecyclerView 平滑滚动的速度
    private void ensureScroller(RecyclerView recyclerView) {
        if (null == scroller) {
            scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Same speed rule as the linear manager: on a 320 dpi screen, 30 / 320 ≈ 0.094
                    // ms per pixel.
                    return 30f / displayMetrics.densityDpi;
                }
            };

        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int
        position) {
        // Clearing first makes ensureScroller create a new instance rather than reuse one that has
        // already run.
        scroller = null;
        ensureScroller(recyclerView);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
