package com.baidu.car.radio.common.ui.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * Keyboard pop-up monitoring
 *
 */
public class KeyboardChangedListener implements
        ViewTreeObserver.OnGlobalLayoutListener, LifecycleObserver {
    private static final String TAG = "KeyboardChangedListener";
    /**
     * Screen layout
     */
    private View rootView;

    /**
     * Whether the host is currently resumed
     */
    private boolean resumed;

    /**
     * Current status of keyboard  Visible status
     */
    private boolean keyboardVisible;
    /**
     * Window Needed to get the display height
     */
    private Window window;

    /**
     * Keyboard pop-up listener
     */
    private OnKeyboardChangedListener listener;

    /**
     * Get screen height
     *
     * @return screen height
     */
    private int getScreenHeight() {
        // Real size includes system bars, so the difference computed from it is not zero even with
        // the keyboard hidden.
        Display display = window.getWindowManager()
                .getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    /**
     * Remove GlobalLayout listener
     */
    private void removeLayoutListener() {
        if (rootView == null) {
            return;
        }
        // Returns quietly when no root view was set, so destroy is harmless without one.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        Logger.info(TAG, "KeyboardChangedListener, onDestroy.");
        removeLayoutListener();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        Logger.info(TAG, "KeyboardChangedListener, onPause.");
        // Layouts while paused are ignored and keyboardVisible keeps its old value, so a change
        // made meanwhile is reported on the first layout after resume.
        this.resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        Logger.info(TAG, "KeyboardChangedListener, onResume.");
        this.resumed = true;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null || window == null) {
            return;
        }
        if (listener == null) {
            Logger.error(TAG, "onGlobalLayout, keyboard listener is null.");
            return;
        }
        if (!resumed) {
            Logger.error(TAG, "onGlobalLayout, is activity not show.");
            return;
        }
        // A zero height means the view is not laid out yet, so the comparison would be
        // meaningless.
        int currHeight = rootView.getHeight();
        if (currHeight == 0) {
            Logger.error(TAG, "currHeight is 0");
            return;
        }
        int screenHeight = getScreenHeight();
        Rect windowHeightRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(windowHeightRect);
        // The keyboard shrinks the visible frame from below, so only its bottom edge matters.
        int windowVisibleDisplayHeight = windowHeightRect.bottom;
        int heightDifference = screenHeight - windowVisibleDisplayHeight;
        Logger.info(TAG, "onGlobalLayout() called "
                + " screenHeight " + screenHeight + " VisibleDisplayHeight " + windowVisibleDisplayHeight);

        //Keyboard visible status change
        if (null != listener) {
            // 300 px keeps bars below the frame from counting as a keyboard, e.g. screen 1080,
            // bottom 600 gives 480, so visible.
            boolean visible = heightDifference > 300;
            // Only transitions are reported; repeated layouts in the same state stay silent.
            if (keyboardVisible != visible) {
                keyboardVisible = visible;
                listener.onKeyboardChanged(keyboardVisible, heightDifference);
            }
        }
    }

    /**
     * Keyboard visibility listener interface
     */
    public interface OnKeyboardChangedListener {
        /**
         * Called when the keyboard visibility changes
         *
         * @param isShow true: Keyboard pop-up; false: Keyboard collapsed
         * @param height Difference between the screen height and the bottom of the visible display frame
         */
        void onKeyboardChanged(boolean isShow, int height);
    }
}
