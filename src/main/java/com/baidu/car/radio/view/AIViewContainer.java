/*
 * A ViewGroup that places its children either on top of each other at the origin (orientation 0)
 * or stacked one under another (orientation 1). It turns drags into ScrollerListener callbacks
 * and, in the vertical style, moves between two floors with a Scroller animation. Events pass
 * through dispatchTouchEvent, which runs onTouchEvent itself when scrolling is enabled, no child
 * consumed the event and onTouchEvent has not already taken ACTION_DOWN. onInterceptTouchEvent
 * takes mostly horizontal moves from children on the first floor, except inside the progress area
 * that ViewUtil reports. On ACTION_UP, onTouchEvent hands velocity and distance to handleFrameUp
 * or handleVerticalUp, and computeScroll drives any animation they start. The down/last
 * coordinates, floor and timing fields are shared across these methods for one gesture at a time.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.ViewUtil;

/**
 * AI可滚动二楼
 */
public class AIViewContainer extends ViewGroup {
    private static final String TAG = "AIViewContainer";
    /**
     * Unit passed to computeCurrentVelocity, so velocities are in pixels per second.
     */
    private static final int SPEED_UNIT = 1000;
    /**
     * Velocity threshold in px/s, compared with the absolute or signed tracker velocity to count a
     * release as a fling.
     */
    private static final int MIN_SLOP = 3000;
    /**
     * A new gesture starting within this many ms of the previous up or cancel is ignored by
     * onTouchEvent.
     */
    private static final int CLICK_LIMIT_MS = 300;
    /**
     * Added before each int cast so non-negative coordinates round to the nearest pixel, e.g. 12.6
     * becomes 13.
     */
    private static final float F = 0.5F;
    /**
     * In the gallery style, a horizontal release distance above 50 px switches items even without
     * fling speed.
     */
    private static final int HORIZONTAL_DISTANCE_MAX = 50;
    private final int minSwipeDistance;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private boolean hasMoved;
    private int lastX;
    /**
     * Negative means no start position is recorded; the next ACTION_MOVE in onTouchEvent then
     * adopts its own position as the start.
     */
    private int downX = -1;
    private int lastY;
    private int downY = -1;
    private Scroller scroller;
    /**
     * Starts on the first floor; only handleVerticalUp changes it.
     */
    private FloorState floor = FloorState.FIRST_FLOOR;
    private ScrollerListener scrollerListener;
    private int screenHeight;
    /**
     * Time of the last up or cancel; 0 means none yet, which turns the debounce check off.
     */
    private long lastTouchTime = 0;
    private long touchStartTime = 0;
    private boolean scrollEnabled;
    private ClickListener clickListener;
    private int orientation;// 0 : Gallery 风格 1： 垂直滚动风格
    /**
     * 是否支持滚动动画
     **/
    private boolean animateScroll;

    /**
     * ActionDown 事件是否被自身消耗
     */
    private boolean actionDownSelfConsumed;

    public AIViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styleable attributes are read by index: 1 is scrollEnabled, 0 is orientation, 2 is
     * animateScroll, all defaulting to off or 0.
     */
    public AIViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AIViewContainer);
        this.scrollEnabled = ta.getBoolean(1, false);
        this.orientation = ta.getInt(0, 0);
        this.animateScroll = ta.getBoolean(2, false);
        ta.recycle();

        // Must come before minSwipeDistance, because initConfig sets screenHeight; otherwise the
        // division would use 0.
        initConfig(context);
        minSwipeDistance = screenHeight / 3;
        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
    }

    /**
     * Returns the tracker to the pool and nulls it, so trackVelocity obtains a fresh one for the
     * next gesture.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs on a vertical-style release beyond touch slop and needs at least one child, whose
     * height is one floor. The first floor rests at scrollY == itemHeight, so its offset is
     * measured from there; the second floor rests at 0.
     */
    private void handleVerticalUp(int yVelocity) {

        int itemHeight = getChildAt(0).getMeasuredHeight();
        int distance = itemHeight / 3;
        int scrollY = 0;

        if (floor == FloorState.FIRST_FLOOR) {
            scrollY = Math.abs(getScrollY()) - itemHeight;
        } else {
            scrollY = getScrollY();
        }
        Logger.info(TAG, String.format("handleVerticalUp: scrollY %d"
                + ", distance %d yVelocity %d", scrollY, distance, yVelocity));
        boolean goonMove = false;

        // Switching needs a vertical speed of at least 3000 px/s in the floor's allowed direction
        // or a drag of at least a third of the first child's height. With itemHeight 600 the
        // threshold is 200. On the first floor
        // at rest getScrollY() is 600, so scrollY is 0; scrolled to 450, scrollY is -150 and the
        // gesture rolls back.
        goonMove = (floor == FloorState.FIRST_FLOOR ? yVelocity >= MIN_SLOP : yVelocity <= -MIN_SLOP)
                || (Math.abs(scrollY) >= distance);

        // A switch from the first floor scrolls by -getScrollY() to 0, showing the top child; from
        // the second it scrolls back to itemHeight. floor changes even when animateScroll is off
        // and nothing moves.
        if (goonMove) {
            Logger.info(TAG, "handleVerticalUp: goonMove ");
            switch (floor) {
                case FIRST_FLOOR:
                    goonMove(getScrollY(), -getScrollY(), true, false);
                    floor = FloorState.SECOND_FLOOR;
                    break;
                case SECOND_FLOOR:
                    if (clickListener != null) {
                        clickListener.onTouchUp();
                    }
                    goonMove(getScrollY(), itemHeight - getScrollY(), true, true);
                    floor = FloorState.FIRST_FLOOR;
                    break;
                default:
                    break;
            }
        } else {
            Logger.info(TAG, String.format("handleVerticalUp rollback getScrollY=%d scrollY=%d", getScrollY(), scrollY));
            // First floor: with itemHeight 600 and getScrollY() 450, scrollY is -150, so the
            // scroll moves by +150 back to 600. Second floor returns to 0.
            if (floor == FloorState.FIRST_FLOOR) {
                rollback(getScrollY(), -scrollY);
            } else if (floor == FloorState.SECOND_FLOOR) {
                rollback(getScrollY(), -getScrollY());
            }
        }
    }

    /**
     * Scroller.startScroll takes a delta, so to is an offset from from, not an end position. Each
     * rollback also reports onSettle(false, true).
     */
    private void rollback(int from, int to) {
        Logger.info(TAG, String.format("rollback: from %d to %d", from, to));

        scroller.startScroll(0, from, 0, to);
        postInvalidate();
        if (scrollerListener != null) {
            scrollerListener.onSettle(false, true);
        }
    }

    /**
     * 最左/最右切换 手势和公共方式
     */
    private void handleFrameUp(int disX, int xVelocity, int yVelocity) {
        Logger.error(TAG,
                String.format("handleFrameUp: xVelocity >> %d  yVelocity >> %d disX > %d", xVelocity, yVelocity, disX));
        if (scrollerListener != null) {
            if (Math.abs(xVelocity) >= MIN_SLOP || Math.abs(disX) > HORIZONTAL_DISTANCE_MAX) {
                Logger.info(TAG, "handleFrameUp: fling switch next or previous >>");
                // 快速滑动 xVelocity
                // 正值 --> 切换到前一个
                // 负值 --> 切换到后一个
                // 0 时 根据 disX 值判断 正值切换前一个、负值切换后一个
                boolean isNext = xVelocity < 0 || (xVelocity == 0 && disX < 0);
                scrollerListener.onFlingSwitch(isNext);
            } else {
                // A settle with upward vertical velocity (negative y) also reports onTouchUp.
                if (yVelocity < 0 && clickListener != null) {
                    clickListener.onTouchUp();
                }
                Logger.info(TAG, "handleFrameUp: invoke goonMove >> ");
                // In this branch |xVelocity| is below MIN_SLOP, so isFastScroll is false here;
                // wantUp is true for a leftward drag.
                scrollerListener.onSettle(Math.abs(xVelocity) >= MIN_SLOP, disX < 0);
            }
        }
    }

    /**
     * to is a delta, as in rollback. Without animateScroll the scroll position stays put and only
     * the listener hears of the settle.
     */
    private void goonMove(int from, int to, boolean isFling, boolean wantUp) {
        Logger.info(TAG, String.format("goonMove: from %d, to %d", from, to));
        if (animateScroll) {
            scroller.startScroll(0, from, 0, to);
            postInvalidate();
        }
        if (scrollerListener != null) {
            scrollerListener.onSettle(isFling, wantUp);
        }
    }

    /**
     * Caches the density-scaled touch slop and maximum fling velocity, and the display height in
     * pixels.
     */
    private void initConfig(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        Logger.debug(TAG, String.format("init() called : touchSlop %d fling %d", touchSlop, maxFlingVelocity));

        scroller = new Scroller(context);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Obtains a tracker on first use; onTouchEvent feeds it every event it handles, so velocity
     * covers the whole gesture.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Runs during drawing. Each frame advances the Scroller, applies its position, and invalidates
     * again until the animation finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Per-gesture state is reset on each down; MIN_VALUE is negative, so onTouchEvent adopts
        // the first move as the start if it never saw the down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionDownSelfConsumed = false;
            downX = lastX = Integer.MIN_VALUE;
            downY = lastY = Integer.MIN_VALUE;
        }

        boolean consumed = super.dispatchTouchEvent(event);

        Logger.error(TAG, String.format("dispatchTouchEvent  mActionDownSelfConsumed->%s consumed->%s",
                actionDownSelfConsumed, consumed));

        // actionDownSelfConsumed is set when super's dispatch already ran onTouchEvent for
        // ACTION_DOWN; this keeps an event from being handled a second time by the direct call
        // below.
        if (!scrollEnabled || actionDownSelfConsumed || consumed) {
            return consumed;
        }
        return onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 拦截子view响应
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.error(TAG, "onInterceptTouchEvent " + ev.getAction());
        int curX = (int) (ev.getX() + F);
        int curY = (int) (ev.getY() + F);
        Logger.error(TAG, "onInterceptTouchEvent " + curX + " y " + curY + " " + ViewUtil.isInProgressArea(curX, curY));
        // Touches in the progress area are never taken from children here and fall back to the
        // default ViewGroup decision.
        if (ViewUtil.isInProgressArea(curX, curY)) {
            Logger.error(TAG, "progress contain return false");
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = lastX = curX;
                downY = lastY = curY;
            }
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) (ev.getX() + F);
                downY = lastY = (int) (ev.getY() + F);
                if (ViewUtil.isInProgressArea(lastX, lastY)) {
                    return super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Interception happens only with scrolling enabled and on the first floor.
                if (scrollEnabled && floor == FloorState.FIRST_FLOOR) {
                    int curMoveX = (int) (ev.getX() + F);
                    int curMoveY = (int) (ev.getY() + F);
                    Logger.debug(TAG, "onInterceptTouchEvent() called with: move ");
                    int dX = Math.abs(curMoveX - downX);
                    int dY = Math.abs(curMoveY - downY);

                    Logger.debug(TAG, String.format("onInterceptTouchEvent() called with: move %d %d", dX, lastX));
                    if (ViewUtil.isInProgressArea(curMoveX, curMoveY)) {
                        return super.onInterceptTouchEvent(ev);
                    }

                    // Example: touchSlop 8, dX 20, dY 5 gives a distance of about 20.6, above the
                    // slop, and a mostly horizontal move, so the container takes the rest of the
                    // gesture.
                    if (Math.sqrt(dX * dX + dY * dY) > touchSlop && dX > dY) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reports onTouchUp on every release that passes through here, even when a child
                // handles the tap.
                if (scrollEnabled && clickListener != null) {
                    clickListener.onTouchUp();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (orientation == 0) {
                childAt.layout(0, 0, childAt.getMeasuredWidth(), getMeasuredHeight());
            } else if (orientation == 1) {
                childAt.layout(0, (childAt.getMeasuredHeight()) * i,
                        childAt.getMeasuredWidth(),
                        (childAt.getMeasuredHeight()) * (i + 1));
            }
        }
        // Each layout puts the vertical style back at its first-floor rest, scrolled down by the
        // first child's height so the second child shows.
        if (orientation == 1) {
            scrollTo(0, getChildAt(0).getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();

        int measuredHeight = 0;
        int measuredWidth = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                childAt.measure(widthMeasureSpec, heightMeasureSpec);
                measuredWidth = childAt.getMeasuredWidth();
                if (orientation == 0) {
                    measuredHeight = childAt.getMeasuredHeight();
                } else if (orientation == 1) {
                    measuredHeight += childAt.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e(TAG, String.format("onTouchEvent() called with: ev = %s,action=%d", scrollEnabled, ev.getAction()));
        if (!scrollEnabled) {
            return super.onTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Read by dispatchTouchEvent to avoid a second onTouchEvent call for this gesture.
            actionDownSelfConsumed = true;
        }

        // Any event stops a running animation where it is, instead of jumping to its end.
        if (scroller != null && !scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // The parent may intercept by default on each event; ACTION_MOVE adjusts this below.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        int action = ev.getAction();
        Log.e(TAG, "onTouchEvent() called with: ev = " + action);
        trackVelocity(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartTime = System.currentTimeMillis();
                // Debounce: an up at t=1000 and a down at t=1200 gives 200 < 300, so the gesture
                // is refused.
                if ((touchStartTime - lastTouchTime < CLICK_LIMIT_MS) && lastTouchTime != 0) {
                    return false;
                }
                downX = lastX = (int) (ev.getX() + F);
                downY = lastY = (int) (ev.getY() + F);
                Logger.debug(TAG, String.format("onTouchEvent() called with: down %d %d", downX, lastX));
                break;
            case MotionEvent.ACTION_MOVE:
                // touchStartTime is 0 only before the first down handled here, so this check
                // covers a gesture that reaches here without one.
                if (touchStartTime == 0) {
                    touchStartTime = System.currentTimeMillis();
                    if ((touchStartTime - lastTouchTime < CLICK_LIMIT_MS) && lastTouchTime != 0) {
                        return false;
                    }
                }
                int curX = (int) (ev.getX() + F);
                int curY = (int) (ev.getY() + F);
                if (downX < 0 || downY < 0) {
                    downX = curX;
                    downY = curY;
                }

                Logger.debug(TAG, "onTouchEvent() called with: move ");
                Logger.debug(TAG, String.format("onTouchEvent() called with: move %d %d", curX, lastX));
                int dX = Math.abs(curX - downX);
                int dY = Math.abs(curY - downY);
                // The vertical style passes on drags toward the floor already shown: upward on the
                // first floor, downward on the second.
                if (orientation == 1) {
                    if (floor == FloorState.FIRST_FLOOR && curY - downY < 0) {
                        return super.onTouchEvent(ev);
                    }
                    if (floor == FloorState.SECOND_FLOOR && curY - downY > 0) {
                        return super.onTouchEvent(ev);
                    }
                }
                // Deltas are halved and taken from the last reported point; they are positive when
                // the finger moves left or up.
                int deltaX = (lastX - curX) / 2;
                int deltaY = (lastY - curY) / 2;
                if (dX > dY) {
                    Logger.debug(TAG, "onTouchEvent called with: horizontal move ");
                    if (orientation != 1) {
                        // Horizontal drags in the gallery style keep the parent from intercepting;
                        // every other case lets it intercept.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    Logger.debug(TAG, "onTouchEvent() called with: vertical move ");
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                // lastX/lastY move only once the drag passes the slop, so the first onDrag covers
                // all movement since the down. Left is judged against the last point, up against
                // the down point.
                if (dX > touchSlop || dY > touchSlop) {
                    hasMoved = true;
                    if (scrollerListener != null) {
                        scrollerListener.onDrag(deltaX, deltaY, curX - lastX < 0, curY - downY < 0);
                    }

                    lastX = curX;
                    lastY = curY;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Starts the debounce window for the next gesture.
                lastTouchTime = System.currentTimeMillis();
                Logger.debug(TAG, "onTouchEvent() called with: up ");
                int curUpX = (int) (ev.getX() + F);
                int curUpY = (int) (ev.getY() + F);
                int dUpX = curUpX - downX;
                int dUpY = curUpY - downY;
                // Beyond the slop the release is a swipe: velocity is computed in px/s, capped at
                // the maximum fling velocity, before the tracker is released.
                if ((Math.abs(dUpX) > touchSlop) || (Math.abs(dUpY) > touchSlop)) {
                    velocityTracker.computeCurrentVelocity(SPEED_UNIT, maxFlingVelocity);
                    int xVelocity = (int) velocityTracker.getXVelocity();
                    int yVelocity = (int) velocityTracker.getYVelocity();
                    Logger.debug(TAG, "onTouchEvent() called with: yVelocity " + yVelocity);

                    Logger.debug(TAG, String.format("onTouchEvent() up %d minSlop %d disX %d", getScrollY(), minSwipeDistance,
                            dUpX));

                    recycleVelocityTracker();
                    if (orientation == 0) {
                        handleFrameUp(dUpX, xVelocity, yVelocity);
                    } else if (orientation == 1) {
                        handleVerticalUp(yVelocity);
                    }
                    // Makes the next move without a down adopt its own position as the start.
                    downX = -1;
                    downY = -1;

                } else {
                    // A release within the slop counts as a tap; it reports onTouchUp and then
                    // lets View's default handling (such as clicks) run.
                    Logger.debug(TAG, "onTouchEvent() up click event ");
                    if (clickListener != null) {
                        clickListener.onTouchUp();
                    }
                    return super.onTouchEvent(ev);
                }

                break;
            // Cancel and outside also start the debounce window and drop the tracker, but report
            // no settle.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                lastTouchTime = System.currentTimeMillis();
                Logger.debug(TAG, String.format("onTouchEvent() cancel click event %d", action));
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The listener receives drag, settle and switch callbacks; with none set, releases in the
     * gallery style do nothing.
     */
    public void setContainerScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    public void setIClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 点击监听
     */
    public interface ClickListener {
        /**
         * Called on taps, on releases seen while intercepting, on upward settles in the gallery
         * style and when leaving the second floor.
         */
        void onTouchUp();
    }

    /**
     * 层级状态
     */
    private enum FloorState {
        /**
         * 第一层
         */
        FIRST_FLOOR,
        /**
         * 第二层
         */
        SECOND_FLOOR
    }

    /**
     * 监听手势
     */
    public interface ScrollerListener {
        /**
         * Deltas are half the movement since the last reported point, positive toward left/up;
         * isDirectionUp compares against the down point.
         */
        void onDrag(int deltaX, int deltaY, boolean isDirectionLeft, boolean isDirectionUp);

        /**
         * 停留到哪一级楼层
         */
        void onSettle(boolean isFastScroll, boolean wantUp);

        /**
         * The argument is true for a leftward fling, or a leftward drag when x velocity is zero.
         */
        boolean onFlingSwitch(boolean wantUp);

    }
}
