/*
 * A RecyclerView caps its measured height at a dimension resource, so the history list stops
 * growing past it.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;

/**
 * 全局搜索页面RecyclerView，用来展示搜索历史，高度不超过最大值
 */
public class SearchHistoryRecyclerView extends RecyclerView {

    /**
     * Read once, in pixels, when the class is loaded.
     */
    private static final int MAX_HEIGHT =
            ResourceUtils.getDimensionPixelSize(R.dimen.global_search_history_max_height);

    public SearchHistoryRecyclerView(Context context,
                                     AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Heights below the cap keep the normal measure. With a cap of 300, a measured 450 becomes
        // 300.
        if (getMeasuredHeight() >= MAX_HEIGHT) {
            setMeasuredDimension(getMeasuredWidth(), MAX_HEIGHT);
        }
    }
}
