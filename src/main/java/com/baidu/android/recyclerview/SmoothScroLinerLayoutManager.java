/*
 * Linear layout manager whose smooth scroll builds a new LinearSmoothScroller on each call, with a
 * fixed density-based speed, and starts it toward the target position; the constructors only pass
 * through to LinearLayoutManager.
 */
package com.baidu.android.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SmoothScroLinerLayoutManager extends LinearLayoutManager {
    public SmoothScroLinerLayoutManager(Context context) {
        super(context);
    }

    public SmoothScroLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScroLinerLayoutManager(Context context, AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                 int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, taken from screen density: at 160 dpi this is 30 / 160 =
                // 0.1875 ms per pixel, so a 1000 px scroll takes about 188 ms, a little slower
                // than the library default of 25 per dpi.
                return 30f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
