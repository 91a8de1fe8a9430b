/*
 * Wraps a ViewPager2 and, when a finger lifts, turns the touch's horizontal position into an item
 * offset from the centre item. Non-zero offsets go to the listener set through setCustomAction,
 * and the touch is not consumed. Every child is laid out at the top-left corner at its measured
 * size.
 */
package com.baidu.car.radio.video.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.sdk.base.log.Logger;

public class ViewPagerRoot extends ConstraintLayout {

    private OnItemClickListener itemClickListener;

    public ViewPagerRoot(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects child 0 to be a ViewPager2 whose RecyclerView holds at least one laid-out item, and
     * treats that item's width as the width of every item. Example: with a root of 1200 and items
     * of 400, mid is 1, so x 900 gives 2 - 1 = 1.
     */
    private int computeItemIndex(MotionEvent ev) {
        ViewPager2 vp = (ViewPager2) getChildAt(0);
        RecyclerView rv = (RecyclerView) vp.getChildAt(0);
        View view = rv.getChildAt(0);
        int w = view.getWidth();
        int mid = getWidth() / w / 2;
        return (int) ev.getX() / w - mid;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                Logger.debug("ViewPagerRoot", "ACTION_UP, x:" + ev.getX() );
                int index = computeItemIndex(ev);
                // Offset 0 is the centre item itself, so it is not reported.
                if (itemClickListener != null && index != 0) {
                    itemClickListener.onItemClicked(index);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                Logger.debug("ViewPagerRoot", "ACTION_DOWN" );
                break;
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int cl = 0;
            int ct = 0;
            int cr = cl + view.getMeasuredWidth();
            int cb = view.getMeasuredHeight();
            getChildAt(i).layout(cl, ct, cr, cb);
        }
    }

    public void setCustomAction(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    interface OnItemClickListener {
        void onItemClicked(int index);
    }

}
