/*
 * RecyclerView that consumes directional keys while a child has focus. Soft left and right move
 * focus one adapter position. When the target is not laid out, the list scrolls and a shared timer
 * polls until the view exists. D-pad keys jump to configured view ids, looked up from the topmost
 * ancestor. Touch events seen in onInterceptTouchEvent set isTouching and isMovingDown. A scroll
 * listener reads these once a touch-driven scroll settles and reports reaching the end or start to
 * OnEdgeReachedListener. Focus polling is cancelled on touch down and on detach.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 处理掉四个轴焦点移动事件
 */
public class HandleKeyEventRecyclerView extends RecyclerView {

    /**
     * Ids for D-pad up, down, left and right targets. With 0 the key is still consumed but focus
     * does not move.
     */
    private int nextTopViewId;
    private int nextDownViewId;
    private int nextLeftViewId;
    private int nextRightViewId;

    /**
     * Set on every intercepted touch event and cleared only after an edge callback fires, so one
     * touch can trigger at most one callback.
     */
    private boolean isTouching;
    /**
     * True when the last MOVE seen here had the finger below the DOWN point. That blocks the end
     * callback.
     */
    private boolean isMovingDown;
    /**
     * Y of the last ACTION_DOWN, the reference for isMovingDown.
     */
    private int startY = 0;
    private OnEdgeReachedListener edgeListener;

    /**
     * Both soft-key branches configure and start this one timer.
     */
    private com.baidu.android.timer.RepeatTimer focusDelayTimer = new com.baidu.android.timer.RepeatTimer();

    public HandleKeyEventRecyclerView(Context context) {
        this(context, null);
    }

    public HandleKeyEventRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandleKeyEventRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEdgeScrollListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        focusDelayTimer.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * One less than the value getChildAdapterPosition gives for the focused child, never below 0. With no adapter it is
     * returned unchanged.
     */
    private int getNextSoftLeftPosition() {
        int position = getChildAdapterPosition(getFocusedChild());
        // At position 0 the value stays 0, which equals startPosition in dispatchKeyEvent, so
        // SOFT_LEFT on the first item moves nothing.
        if (getAdapter() != null && position > 0) {
            position = position - 1;
        }
        return position;
    }

    /**
     * Adds one only while the focused position is below itemCount - 1. With 5 items, 3 becomes 4,
     * but 4 stays 4, so SOFT_RIGHT on the last item moves nothing. Without an adapter the position
     * is returned unchanged.
     */
    private int getNextSoftRightPosition() {
        final int position = getChildAdapterPosition(getFocusedChild());
        if (getAdapter() != null && getAdapter().getItemCount() - 1 > position) {
            return position + 1;
        }
        return position;
    }

    /**
     * Climbs parents while they are Views, ending at the topmost View of the hierarchy, and
     * searches its whole subtree. The target can therefore be anywhere in the window, not only
     * near this list. Returns null when this list has no View parent.
     */
    private View findAncestorViewById(int id) {
        View view = null;
        ViewParent parent = this;
        while (parent.getParent() instanceof View) {
            parent = parent.getParent();
            view = (View) parent;
        }
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * 添加滑到底的功能
     */
    private void addEdgeScrollListener() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.debug("HandleKeyEventRecyclerView", "onScrollStateChanged==firstVisibleItemPosition==" + firstVisiblePosition +
                        "==newState==" + newState + "==isTouch==" + isTouching);
                // Only an idle state is checked, so the callbacks fire once a scroll settles, not
                // during it. The end check wins. For example, with 20 items and
                // lastVisiblePosition 19, 19 + 1 == 20 reports the end, unless the last move was
                // downward. The start check runs only when the end condition fails.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition + 1 == recyclerView.getAdapter().getItemCount()
                            && !isMovingDown && isTouching) {
                        // With no listener, isTouching is left set.
                        if (edgeListener != null) {
                            edgeListener.onReachEnd();
                            isTouching = false;
                        }
                    } else if (firstVisiblePosition == 0) {
                        if(isTouching && edgeListener != null){
                            edgeListener.onReachStart();
                            isTouching = false;
                        }
                    }
                }
            }

            // Refreshed on every onScrolled call and 0 before the first one, so the idle check
            // uses the positions from the last scroll.
            private int lastVisiblePosition;
            private int firstVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager must be a LinearLayoutManager or a subclass; otherwise this
                // cast throws ClassCastException on the first scroll.
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // These six keys are consumed on both DOWN and UP while a child has focus, so
        // RecyclerView's own focus search never runs for them. Other keys, or no focused child, go
        // to super.
        if (getFocusedChild() != null && (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Compared with the computed target. Equal values mean the focus is already at the
                // edge, and nothing happens.
                final int startPosition = getChildAdapterPosition(getFocusedChild());
                if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_RIGHT) {
                    int targetPosition = getNextSoftRightPosition();
                    if (startPosition != targetPosition) {
                        // findViewByPosition returns null when the target position has no laid-out
                        // view, which leads to the scroll-and-poll path below.
                        View targetView = getLayoutManager().findViewByPosition(targetPosition);
                        if (targetView != null) {
                            targetView.requestFocus();
                        } else {
                            // When no view comes back for the target, smoothScrollToPosition is called with it. The
                            // timer then polls every 50 ms after a 10 ms delay and focuses the
                            // view once one is returned.
                            smoothScrollToPosition(targetPosition);
                            // The timer stops once a view is returned, a touch starts, or the list is detached.
                            focusDelayTimer.delay(10L).period(50L).callback(new com.baidu.android.timer.TickCallback() {
                                @Override
                                public void onTick(long count) {
                                    View targetView = getLayoutManager().findViewByPosition(targetPosition);
                                    if (targetView != null) {
                                        targetView.requestFocus();
                                        focusDelayTimer.cancel();
                                    }
                                }
                            }).start();
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT) {
                    //对于自身焦点变更处理
                    int targetPosition = getNextSoftLeftPosition();
                    if (startPosition != targetPosition) {
                        View targetView = getLayoutManager().findViewByPosition(targetPosition);
                        if (targetView != null) {
                            targetView.requestFocus();
                        } else {
                            // Same scroll-then-poll path as SOFT_RIGHT, aimed at the previous
                            // position.
                            smoothScrollToPosition(targetPosition);
                            focusDelayTimer.delay(10L).period(50L).callback(new com.baidu.android.timer.TickCallback() {
                                @Override
                                public void onTick(long count) {
                                    View targetView = getLayoutManager().findViewByPosition(targetPosition);
                                    if (targetView != null) {
                                        targetView.requestFocus();
                                        focusDelayTimer.cancel();
                                    }
                                }
                            }).start();
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {//跳出recyclerview
                    // Each D-pad branch looks its id up from the root view. With id 0 or no match,
                    // focus stays where it is but the key is still consumed.
                    if (nextTopViewId != 0) {
                        View v = findAncestorViewById(nextTopViewId);
                        if (v != null) v.requestFocus();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {//跳出recyclerview
                    if (nextDownViewId != 0) {
                        View v = findAncestorViewById(nextDownViewId);
                        if (v != null) v.requestFocus();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {//跳出recyclerview
                    if (nextLeftViewId != 0) {
                        View v = findAncestorViewById(nextLeftViewId);
                        if (v != null) v.requestFocus();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {//跳出recyclerview
                    if (nextRightViewId != 0) {
                        View v = findAncestorViewById(nextRightViewId);
                        if (v != null) v.requestFocus();
                    }
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public int getNextDownViewId() {
        return nextDownViewId;
    }

    public int getNextLeftViewId() {
        return nextLeftViewId;
    }

    public int getNextRightViewId() {
        return nextRightViewId;
    }

    public int getNextTopViewId() {
        return nextTopViewId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e ) {
        Logger.debug("HandleKeyEventRecyclerView", "onTouchEvent==" + e.getAction());
        // Set for every action, including UP, so a fling that settles after the finger lifts can
        // still report an edge.
        isTouching = true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                focusDelayTimer.cancel();
                startY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // disY = startY - currentY. With startY 100 and the finger at 140, disY is -40,
                // and isMovingDown becomes true. Once super starts intercepting, later MOVEs go to
                // onTouchEvent instead of here, so the flag reflects only the moves seen before
                // that.
                int disY = startY - (int) e.getY();
                if (disY < 0) {
                    isMovingDown = true;
                } else {
                    isMovingDown = false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setNextDownViewId(int nextDownViewId) {
        this.nextDownViewId = nextDownViewId;
    }

    public void setNextLeftViewId(int nextLeftViewId) {
        this.nextLeftViewId = nextLeftViewId;
    }

    public void setNextRightViewId(int nextRightViewId) {
        this.nextRightViewId = nextRightViewId;
    }

    public void setNextTopViewId(int nextTopViewId) {
        this.nextTopViewId = nextTopViewId;
    }

    /**
     * Registers the edge listener. With null, the edge callbacks are skipped.
     */
    public void setOnRefresh(OnEdgeReachedListener listener) {
        this.edgeListener = listener;
    }

    /**
     * onReachStart fires when a touch-driven scroll settles with item 0 first visible. onReachEnd
     * fires when it settles with the last item visible and the last move not downward.
     */
    public interface OnEdgeReachedListener {

        void onReachStart();

        void onReachEnd();
    }
}
