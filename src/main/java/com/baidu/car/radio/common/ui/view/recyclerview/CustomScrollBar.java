/*
 * Shows horizontal scroll progress of a RecyclerView as a seek bar and fades it out when scrolling
 * stops. The constructor blocks touch input and builds the fade animator. setRecyclerView attaches
 * a scroll listener that maps the list's horizontal extent, range and offset onto the bar's max
 * and progress. The same listener shows the bar while the list moves and restarts the fade once
 * the list is idle. The bar is hidden whenever all content fits on screen.
 */
package com.baidu.car.radio.common.ui.view.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义滚动条
 */
public class CustomScrollBar extends AppCompatSeekBar {
    /**
     * Fades alpha from 1 to 0; each frame goes through updateAlpha, and setRecyclerView plus the
     * listener start and cancel it.
     */
    private ValueAnimator animator;

    public CustomScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
        initAnimator();
    }

    private void initTouchListener() {
        // Every touch is swallowed, so the bar only displays position and can never be dragged to
        // scroll the list.
        setOnTouchListener(CustomScrollBar::consumeTouch);
    }

    private void updateAlpha(ValueAnimator animation) {
        setAlpha((Float) animation.getAnimatedValue());
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        // consume
        return true;
    }

    private void initAnimator() {
        // 滚动停止后延迟淡出
        animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        // The bar stays fully visible for 500 ms after scrolling stops, then fades over another
        // 500 ms.
        animator.setStartDelay(500);
        animator.setDuration(500)
                .addUpdateListener(this::updateAlpha);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isStarted is already true during the start delay, so a pending fade is cancelled too and
        // cannot set alpha after the view leaves the window.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Starts the fade right away, so the bar disappears about one second after setup unless
        // scrolling begins.
        animator.start();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the visible extent covers the whole range there is nothing to scroll, so
                // the bar stays invisible in every scroll state.
                boolean noScroll = recyclerView.computeHorizontalScrollExtent()
                        >= recyclerView.computeHorizontalScrollRange();
                if (noScroll) {
                    setAlpha(0.0f);
                    return;
                }
                boolean isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (isIdle) {
                    animator.start();
                } else {
                    // cancel leaves alpha wherever the fade stopped, so it is reset to fully
                    // opaque after the bar is made visible.
                    animator.cancel();
                    if (getVisibility() != View.VISIBLE) {
                        setVisibility(View.VISIBLE);
                    }
                    setAlpha(1.f);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollExtent = recyclerView.computeHorizontalScrollExtent();
                int scrollRange = recyclerView.computeHorizontalScrollRange();
                int scrollOffset = recyclerView.computeHorizontalScrollOffset();
                boolean noScroll = scrollExtent >= scrollRange;
                // 内容全部可见时 隐藏
                if (noScroll) {
                    setAlpha(0.0f);
                    return;
                }
                // Progress runs from 0 to range minus extent; with a range of 3000 and an extent
                // of 1000, max is 2000 and an offset of 500 puts the thumb a quarter of the way.
                setMax(scrollRange - scrollExtent);
                setProgress(scrollOffset);
            }
        });
    }
}
