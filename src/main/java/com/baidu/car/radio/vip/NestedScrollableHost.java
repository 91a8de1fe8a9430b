/*
 * Wraps one scrollable child inside a ViewPager2 and arbitrates touches between them. Each touch
 * looks up the nearest ancestor ViewPager2 and checks whether the first child can scroll along
 * that pager's orientation. If it can, a down event disables the pager's user input and sends true
 * to the listener. A move asks the parents not to intercept when horizontal travel is at least
 * vertical travel. Up or cancel re-enables the pager, allows interception again and sends false.
 * Every event is then dispatched normally.
 */
package com.baidu.car.radio.vip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * a frame layout container to wrap a scrollable child inside a parent ViewPager2
 */
public final class NestedScrollableHost extends FrameLayout {
  private float downX;
  /**
   * Both coordinates are overwritten on each ACTION_DOWN before a move reads them.
   */
  private float downY = 1f;
  private int touchSlop;
  private Function1<? super Boolean, Unit> scrollListener;

  public NestedScrollableHost(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  private View getChild() {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  /**
   * The scroll direction is the opposite sign of delta. canScroll(horizontal, -1) checks
   * canScrollHorizontally(1), and a delta of +1 checks direction -1. With no child it returns
   * false. Any orientation other than the two ViewPager2 constants throws.
   */
  private boolean canScroll(int orientation, float delta) {
    int direction = -(int) Math.signum(delta);
    switch (orientation) {
      case ViewPager2.ORIENTATION_HORIZONTAL:
        View child = getChild();
        return child == null ? false : child.canScrollHorizontally(direction);
      case ViewPager2.ORIENTATION_VERTICAL:
        child = this.getChild();
        return child == null ? false : child.canScrollVertically(direction);
      default:
        throw new IllegalArgumentException();
    }
  }

  private ViewPager2 getParentViewPager() {
    ViewParent parent = this.getParent();
    View view = parent instanceof View ? (View) parent : null;

    // walk up the view hierarchy until a ViewPager2 is found
    while(view != null && !(view instanceof ViewPager2)) {
      ViewParent viewParent = view.getParent();
      view = viewParent instanceof View ? (View)viewParent : null;
    }

    // Returns null when no ancestor is a ViewPager2, and handleTouch then does nothing.
    return view instanceof ViewPager2 ? (ViewPager2)view : null;
  }

  private void handleTouch(MotionEvent motionEvent) {
    ViewPager2 parentViewPager = this.getParentViewPager();
    if (parentViewPager != null) {
      Integer orientation = parentViewPager.getOrientation();
      if(orientation != null) {
        int parentOrientation = orientation.intValue();
        // Both directions are tested, so a child that can scroll either way takes part. If the
        // child cannot scroll at all, the event passes through untouched.
        if (this.canScroll(parentOrientation, -1.0F) || this.canScroll(parentOrientation, 1.0F)) {
          Function1 listener;
          ViewPager2 parentViewPager1;
          switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              this.downX = motionEvent.getX();
              this.downY = motionEvent.getY();
              ViewPager2 parentViewPager2 = this.getParentViewPager();
              if(parentViewPager2 != null) {
                // Turning off the pager's user input while the finger is down keeps the pager from
                // swiping the page away during a child gesture.
                parentViewPager2.setUserInputEnabled(false);
              }

              listener = this.scrollListener;
              if (listener != null) {
                listener.invoke(true);
              }
              break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
              parentViewPager1 = this.getParentViewPager();
              if (parentViewPager1 != null) {
                parentViewPager1.setUserInputEnabled(true);
              }

              // requestDisallowInterceptTouchEvent on a ViewGroup is passed up through its
              // ancestors, so this clears the flag all the way up the hierarchy.
              this.getParent().requestDisallowInterceptTouchEvent(false);

              listener = this.scrollListener;
              if (listener != null) {
                listener.invoke(false);
              }
              break;
            case MotionEvent.ACTION_MOVE:
              float dx = Math.abs(motionEvent.getX() - this.downX);
              float dy = Math.abs(motionEvent.getY() - this.downY);
              // For example, dx 30 and dy 10 blocks interception by the parents, while dx 5 and dy
              // 20 lets them intercept the mostly vertical gesture.
              if(dx >= dy) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
              } else {
                this.getParent().requestDisallowInterceptTouchEvent(false);
              }
              break;
          }

        }
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    Intrinsics.checkNotNull(ev);
    this.handleTouch(ev);
    // The touch handling runs before the children receive the event, so the pager's state is set
    // before the child reacts.
    return super.dispatchTouchEvent(ev);
  }

  /**
   * The listener may be null. It is called only while the child can scroll along the pager's
   * orientation.
   */
  public final void setOnChildScrollListener(Function1<? super Boolean, Unit> listener) {
    scrollListener = listener;
  }
}
