/*
 * Makes the RecyclerView's fading edges cover the padding area as well as the content area by
 * enabling and adjusting the View padding offsets used when fading edges are drawn.
 */
package com.baidu.car.radio.common.ui.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持水平方向边缘渐变透明效果的RecyclerView
 */
public class HorizontalShadeRecyclerView extends RecyclerView {

    /**
     * HorizontalShadeRecyclerView的构造函数
     *
     * @param context 上下文
     * @param attrs   AttributeSet集合
     */
    public HorizontalShadeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * HorizontalShadeRecyclerView的构造函数
     *
     * @param context  上下文
     * @param attrs    AttributeSet集合
     * @param defStyle style资源ID
     */
    public HorizontalShadeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * View adds these offsets to the padding when fading edges are drawn; with left padding 20,
     * the left edge becomes 20 + (-20) = 0 and right padding is added back, so the fade spans the
     * full view width.
     */
    @Override
    protected int getLeftPaddingOffset() {
        // shader offset
        return -getPaddingLeft();
    }

    @Override
    protected int getRightPaddingOffset() {
        return getPaddingRight();
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
        // Without true, View ignores both offsets above and the fade stays inside the padding.
        return true;
    }
}
