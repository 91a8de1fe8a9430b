/*
 * A skinned RecyclerView that, when supportVerticalScroll is on, stops its parent from
 * intercepting touches. It hands them back only while a move looks horizontal, judged by distance
 * and by velocity. On release or cancel, and always when the flag is off, the parent may intercept
 * again. It also draws its vertical scrollbar inset by two paddings read from XML or set later.
 * Every event is then passed on to the RecyclerView's own dispatch.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.skin.view.SkinCompatRecyclerView;

public class InnerRecyclerView extends SkinCompatRecyclerView {
    private int scrollBarSize; // 滚动条的长度
    private int scrollBarPaddingTop;// 滚动条距离顶部的距离
    private int scrollBarPaddingBottom;// 滚动条距离底部的距离

    private ViewConfiguration viewConfiguration;
    private boolean supportVerticalScroll; // 是否支持垂直滑动
    private VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * Press position, rounded to whole pixels. Move distances are always measured from here, not
     * from the previous move.
     */
    private int downX;
    private int downY;
    private int maxFlingVelocity;

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        applyScrollbarColor();
        // Styleable index 0 is read as the vertical-scroll flag (default false), index 2 as the
        // top inset and index 1 as the bottom inset (default 0 each).
        TypedArray scrollArray = context.obtainStyledAttributes(attrs, R.styleable.InnerRecyclerView);
        supportVerticalScroll = scrollArray.getBoolean(0, false);
        scrollBarPaddingTop = scrollArray.getDimensionPixelSize(2, 0);
        scrollBarPaddingBottom = scrollArray.getDimensionPixelSize(1, 0);
        scrollArray.recycle();
        scrollBarSize = ResourceUtils.getDimensionPixelSize(R.dimen.dynamic_load_view_scroll_bar_size);
    }


    /**
     * Takes effect at the next scrollbar draw; no invalidate is issued here.
     */
    public void setScrollBarPaddingTop(int scrollBarPaddingTop) {
        this.scrollBarPaddingTop = scrollBarPaddingTop;
    }

    public void setScrollBarPaddingBottom(int scrollBarPaddingBottom) {
        this.scrollBarPaddingBottom = scrollBarPaddingBottom;
    }

    /**
     * Read on each dispatched event, so a change applies from the next event.
     */
    public void setSupportVerticalScroll(boolean supportVerticalScroll) {
        this.supportVerticalScroll = supportVerticalScroll;
    }

    /**
     * 添加滑动速度监听
     */
    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 回收速度
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        // Example: t 0, b 600, a top inset of 20 and a bottom inset of 30 give a scrollbar drawn
        // from 20 to 570.
        scrollBar.setBounds(l, t + scrollBarPaddingTop, r, b - scrollBarPaddingBottom);
        scrollBar.draw(canvas);
    }

    /**
     * 初始化TouchSlop和最大Fling速度
     */
    private void applyScrollbarColor() {
        // Caches the density-scaled touch slop and maximum fling velocity from ViewConfiguration.
        viewConfiguration = ViewConfiguration.get(getContext());
        // 获取TouchSlop值
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        Logger.info("InnerRecyclerView", "mTouchSlop " + touchSlop);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
       return true;
    }

    @Override
    protected int getTopPaddingOffset() {
        return -getPaddingTop();
    }

    @Override
    protected int getBottomPaddingOffset() {
        return getPaddingBottom();
    }

    /**
     * 默认情况下，disallowIntercept为 false ，viewgroup就拦截了。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.error("InnerRecyclerView", "dispatchTouchEvent >>>>>>>>>>>>> " + ev.getAction());
        int x;
        int y;
        int disX;
        int disY;
        int yVelocity;
        int xVelocity;
        if (supportVerticalScroll) {
            // 父容器不拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
            // 添加滑动事件
            addVelocityMovement(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) (ev.getX() + 0.5f);
                    downY = (int) (ev.getY() + 0.5f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = (int) (ev.getX() + 0.5f);
                    y = (int) (ev.getY() + 0.5f);
                    // 判断是竖直移动还是水平移动
                    disX = Math.abs(x - downX);
                    disY = Math.abs(y - downY);

                    // 计算滑动速度
                    velocityTracker.computeCurrentVelocity(1000);
                    xVelocity = Math.abs((int) velocityTracker.getXVelocity());
                    yVelocity = Math.abs((int) velocityTracker.getYVelocity());
                    Logger.info("InnerRecyclerView", "dispatchTouchEvent move disX >>>> " + disX + " " + disY);
                    Logger.error("InnerRecyclerView", "dispatchTouchEvent move xVelocity >>>> " + xVelocity + " " +
                            yVelocity);
                    // 水平
                    if (disX > disY || xVelocity > yVelocity) {
                        // 允许父容器拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (disX < disY || xVelocity < yVelocity) {
                        // 竖直
                        // 不允许父容器拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                // Release ends tracking and lets the parent intercept the next gesture.
                case MotionEvent.ACTION_UP:
                    // 回收滑动速度
                    recycleVelocityTracker();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // 回收滑动速度
                    recycleVelocityTracker();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            // With the flag off, the parent may always intercept.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
