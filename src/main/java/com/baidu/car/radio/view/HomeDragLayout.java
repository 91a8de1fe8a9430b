/*
 * Turns vertical drags on a constraint layout into a switch between two modes, standard and
 * atmosphere, and leaves horizontal drags and taps to its children. onInterceptTouchEvent watches
 * the gesture and takes it over once a move is mostly vertical and past the touch slop.
 * onTouchEvent then reports half-size scroll steps to the DragScrollerListener and, on release,
 * passes travel and velocity to handleVerticalUp. That method either keeps the mode or flips
 * dragState and reports the new direction through onMoveStateChanged. The drag logic runs only
 * while supportScroller is true; otherwise both touch methods defer to the superclass, apart from
 * the touch-down notice.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.util.ViewUtil;

import java.lang.ref.WeakReference;

public class HomeDragLayout extends skin.support.constraint.SkinCompatConstraintLayout {
    private static final String TAG = "HomeDragLayout";



    /**
     * Mode the layout is in. handleVerticalUp flips between the two values, and setDragState lets
     * the owner set it directly.
     */
    public enum DragState {
        AI_NORMAL, // 标准模式
        AI_ATMOSPHERE // 氛围模式
    }

    /**
     * Receives drag feedback. onDragScroll gets each vertical step during the drag, always with x
     * 0. onMoveStateChanged is called only when a release switches the mode, with goon true, and
     * with bottom2Up true when going back to the standard mode.
     */
    public interface DragScrollerListener {
        void onDragScroll(int scrollX, int scrollY);

        void onMoveStateChanged(boolean goon, boolean bottom2Up);
    }

    /**
     * Told on every ACTION_DOWN that reaches onInterceptTouchEvent, even when supportScroller is
     * false.
     */
    public interface GestureNotify {
        void onTouchDown();
    }

    private DragState dragState = DragState.AI_NORMAL;

    private DragScrollerListener dragScrollerListener;

    /**
     * Density-scaled values read from ViewConfiguration in init. A release within touchSlop of the
     * press counts as a tap.
     */
    private int touchSlop;
    /**
     * Upper bound, in pixels per second, for the velocity measured at release.
     */
    private int maxFlingVelocity;
    /**
     * Summed from the half-steps during moves. On release it is overwritten with the full vertical
     * travel from the press, which handleVerticalUp compares against a third of the first child's
     * height.
     */
    private int scrollDistance;
    /**
     * touchDownX and touchDownY stay at the press point for the direction and tap checks.
     * interceptDownY is advanced to each handled vertical move, so scroll steps are measured from
     * the previous move.
     */
    private int touchDownX; // 记录ACTION_DOWN的位置
    private int touchDownY; // 记录ACTION_DOWN的位置
    private int interceptDownX; // 用于判断ACTION_MOVE
    private int interceptDownY; // 用于判断ACTION_MOVE
    private int screenHeight;


    private boolean supportScroller; // 是否支持Scroller上划功能
    private boolean hasMoved;
    /**
     * Held weakly, so this view does not keep the notified object alive; once that object is
     * collected, touch-down notices stop.
     */
    private WeakReference<GestureNotify> gestureNotify;
    private VelocityTracker velocityTracker; // 用于计算竖直方向的滑动速度
    /**
     * Set when a move goes in the direction the current mode does not switch on. The next release
     * beyond the slop then only clears it and changes nothing.
     */
    private boolean verticalMoveConsumed = false;

    public HomeDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the density-scaled touch thresholds once; nothing in the layout refreshes them
     * afterwards.
     */
    private void init(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // 获取TouchSlop值
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        Logger.debug(TAG, String.format("init() called: touchSlop %d fling %d", touchSlop, maxFlingVelocity));

        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setIDragScrollerListener(DragScrollerListener listener) {
        this.dragScrollerListener = listener;
    }

    public void setDragState(DragState dragState) {
        this.dragState = dragState;
    }

    public void setSupportScroller(boolean support) {
        this.supportScroller = support;
    }

    public void setGestureNotify(GestureNotify notify) {
        this.gestureNotify = new WeakReference<>(notify);
    }

    /**
     * 添加滑动速度监听
     */
    private void addVelocityMovement(MotionEvent event) {
        // Obtained lazily and recycled on a release that reaches handleVerticalUp.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void notifyMove(boolean isFling, boolean bottom2Up) {
        // isFling is forwarded as goon; both callers here pass true.
        Logger.info(TAG, "goonMove: isFling " + isFling + ", bottom2Up " + bottom2Up);
        if (dragScrollerListener != null) {
            dragScrollerListener.onMoveStateChanged(isFling, bottom2Up);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 处理竖直滑动时手指抬起事件
     */
    private void handleVerticalUp(int yVelocity) {
        int fling; // 是否接受Fling变化
        // Needs at least one child. The threshold follows the first child's measured height, not
        // screenHeight.
        int dis = getChildAt(0).getMeasuredHeight() / 3; // 滑动的距离要大于View高度的1／3
        int scrollY = Math.abs(this.scrollDistance);
        Logger.info(TAG, String.format("handleVerticalUp: scrollY %d, scrollDistance %d yVelocity %d", scrollY, dis,
                yVelocity));
        // The mode stays only when speed is under 3000 px/s and travel is under the threshold.
        // Example: child height 900 gives dis 300; a 200 px drag at 1200 px/s rolls back, while
        // 200 px at 3500 px/s, or 350 px at any speed, switches. The sign of yVelocity is ignored,
        // so the direction comes from dragState alone.
        if (Math.abs(yVelocity) < 3000 && Math.abs(scrollY) < dis) {
            // 滑动的距离小于1/3界面高度，且滑动速度小于3000个像素/秒，回到原来状态
            fling = 0;
        } else {
            fling = 1;
        }
        if (fling != 0) {
            Logger.info(TAG, "handleVerticalUp: goonMove ");
            // The new mode is always the other one, and bottom2Up is true only when leaving the
            // atmosphere mode.
            switch (dragState) {
                case AI_NORMAL:
                    Logger.info(TAG, "handleVerticalUp: goonMove enter atmosphere ");
                    notifyMove(true, false);
                    dragState = DragState.AI_ATMOSPHERE;
                    break;
                case AI_ATMOSPHERE:
                    Logger.info(TAG, "handleVerticalUp: goonMove enter normal ");
                    notifyMove(true, true);
                    dragState = DragState.AI_NORMAL;
                    break;
                default:
                    break;
            }
        } else {
            // A rollback only logs: no listener call marks the end of this drag, and dragState
            // stays unchanged.
            Logger.warn(TAG,
                    String.format("handleVerticalUp rollback getScrollY=%d scrollY=%d", getScrollY(), scrollY));
        }
    }

    /**
     * 拦截判断：
     * 1、down不拦截，交给子View处理
     * 2、move时，disX < disY ? 拦截 : 不拦截
     * 3、up时，不是点击事件就默认消费手势，否则不处理
     *
     * @return true if intercept
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        WeakReference<GestureNotify> weakReference = this.gestureNotify;
        if (weakReference != null) {
            GestureNotify reference1 = weakReference.get();
            // The notice fires before the supportScroller check, so it is sent whether or not
            // dragging is enabled.
            if (null != reference1 && action == MotionEvent.ACTION_DOWN) {
                reference1.onTouchDown();
            }
        }
        if (!supportScroller) {
            return super.onInterceptTouchEvent(event);
        }
        Logger.debug(TAG, String.format("onInterceptTouchEvent() called with: %d", action));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, so 12.6 becomes 13. A new press also clears verticalMoveConsumed left
                // over from the last gesture.
                interceptDownX = touchDownX = (int) (event.getX() + 0.5f);
                interceptDownY = touchDownY = (int) (event.getY() + 0.5f);
                verticalMoveConsumed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) (event.getX() + 0.5f);
                int moveY = (int) (event.getY() + 0.5f);
                int disX = Math.abs(moveX - interceptDownX);
                int disY = Math.abs(moveY - interceptDownY);
                // Records that the finger has left the slop. It is cleared on a tap release and
                // after a release handled in onTouchEvent.
                if (!hasMoved && (disX >= touchSlop || disY > touchSlop)) {
                    hasMoved = true;
                }
                Logger.debug(TAG, String.format("intercept() called move disX: %d,disY: %d", disX, disY));
                // Ties, including zero movement, go to super. Only a move that is more vertical
                // than horizontal and beyond the touch slop is intercepted, and onTouchEvent then
                // receives the rest of the gesture.
                if (disX >= disY || disY <= touchSlop) {
                    // 水平移动，交给子View去处理
                    return super.onInterceptTouchEvent(event);
                }
                // Returning true takes the gesture over: the child receives ACTION_CANCEL and
                // later events go to onTouchEvent.
                return true;
            // UP arrives here only while a child still holds the gesture, since an earlier
            // intercept would have redirected it.
            case MotionEvent.ACTION_UP:
                Logger.debug(TAG, "onInterceptTouchEvent() called with: up ");
                int upX = (int) (event.getX() + 0.5f);
                int upY = (int) (event.getY() + 0.5f);
                int disUpX = Math.abs(upX - interceptDownX);
                int disUpY = Math.abs(upY - interceptDownY);
                Logger.warn(TAG, "onInterceptTouchEvent() called with: up " + disUpX + "  " + disUpY);
                // A release past the slop is swallowed, so the child sees a cancel instead of a
                // click.
                if (disUpX > touchSlop || disUpY > touchSlop) {
                    // 不是点击事件，默认消费该事件，停止事件传递
                    return true;
                } else { // 是点击事件
                    Logger.debug(TAG, "onInterceptTouchEvent() up click event ");
                    // A tap outside the content area in atmosphere mode passes 3000, which fails
                    // the under-3000 test in handleVerticalUp, so it always switches back to
                    // standard mode.
                    if (dragState == DragState.AI_ATMOSPHERE && !ViewUtil.isInContentArea(upX, upY)) {
                        Logger.debug(TAG, "onInterceptTouchEvent() AI_ATMOSPHERE enter normal ");
                        handleVerticalUp(3000);
                        return true;
                    }
                    hasMoved = false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 竖直消费判断
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without scroller support, the velocity tracker is not fed and no gesture state changes.
        if (!supportScroller) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        Logger.error(TAG, String.format("onTouchEvent() called with: action %d", action));
        // Every event, the release included, is fed before the switch, so the velocity at release
        // counts the last point.
        addVelocityMovement(event);
        switch (action) {
            // Reached when no child took the press, so the positions are set here rather than in
            // the intercept path.
            case MotionEvent.ACTION_DOWN:
                Logger.info(TAG, "onTouchEvent() called with: down ");
                interceptDownX = touchDownX = (int) (event.getX() + 0.5f);
                interceptDownY = touchDownY = (int) (event.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.info(TAG, "onTouchEvent() called with: move ");
                int moveX = (int) (event.getX() + 0.5f);
                int moveY = (int) (event.getY() + 0.5f);
                int disX = Math.abs(moveX - interceptDownX);
                // Horizontal distance is measured from interceptDownX and vertical distance from
                // touchDownY, and neither moves during the gesture.
                int disY = Math.abs(moveY - touchDownY);
                // 在上滑到顶和下滑到底的情况下，交给子View去消费
                if ((dragState == DragState.AI_NORMAL && moveY - touchDownY < 0)
                        || (dragState == DragState.AI_ATMOSPHERE && moveY - touchDownY > 0)) {
                    verticalMoveConsumed = true;
                    return super.onTouchEvent(event);
                } else if (disX > disY) {
                    // 水平移动，交给子View去处理
                    Logger.info(TAG, "onTouchEvent() called with: horizontal move ");
                    return super.onTouchEvent(event);
                } else {
                    Logger.debug(TAG, "onTouchEvent() called with: vertical move ");
                    // Half the finger movement since the last handled move, positive when the
                    // finger rises. Example: interceptDownY 400 and moveY 460 give dis -30, and
                    // scrollDistance grows by 30.
                    int dis = (interceptDownY - moveY) / 2; // 滑动控件
                    if (dragScrollerListener != null) {
                        dragScrollerListener.onDragScroll(0, dis);
                    }
                    scrollDistance += Math.abs(dis);
                    interceptDownY = moveY;
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                Logger.error(TAG, String.format("onTouchEvent() called with: up %s", verticalMoveConsumed));
                int upX = (int) (event.getX() + 0.5f);
                int upY = (int) (event.getY() + 0.5f);
                int disUpX = Math.abs(upX - touchDownX);
                int disUpY = Math.abs(upY - touchDownY);
                Logger.info(TAG, String.format("onTouchEvent() called with: up disX=%d disY=%d", disUpX, disUpY));
                // Release distances are measured from the press point, so a drag that ends back
                // near its start counts as a tap and goes to super.
                if (disUpX > touchSlop || disUpY > touchSlop) {
                    if (verticalMoveConsumed) {
                        verticalMoveConsumed = false;
                        return true;
                    }
                    // 在上滑到顶和下滑到底的情况下,不处理该事件
                    if (dragState == DragState.AI_NORMAL && upY - touchDownY < 0) {
                        Logger.warn(TAG, "onTouchEvent up: 在切换模式，向上滚动忽略此次事件");
                        return true;
                    }
                    if (dragState == DragState.AI_ATMOSPHERE && upY - touchDownY > 0) {
                        Logger.warn(TAG, "onTouchEvent up: 在氛围模式，向下滚动忽略此次事件");
                        return true;
                    }
                    scrollDistance = disUpY; // 保存移动的位移，用于fling滚动
                    // 获取竖直滑动速度
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int yVelocity = (int) velocityTracker.getYVelocity();
                    Logger.info(TAG, String.format("onTouchEvent() called with: yVelocity %d", yVelocity));
                    Logger.info(TAG, String.format("onTouchEvent() called with: up %d dis %d", getScrollY(),
                            screenHeight / 3));
                    recycleVelocityTracker();
                    handleVerticalUp(yVelocity);
                    hasMoved = false;
                } else { // 是点击事件
                    Logger.debug(TAG, "onTouchEvent() up click event ");
                    return super.onTouchEvent(event);
                }
                break;
            default:
                break;
        }
        // Actions not matched above are consumed as well.
        return true;
    }
}
