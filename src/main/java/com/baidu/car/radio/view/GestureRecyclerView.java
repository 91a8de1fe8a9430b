/*
 * A RecyclerView that watches touch gestures, when login checking is enabled, for a mostly
 * horizontal scroll or fling and then runs a login check. When FaceOsManager reports hasBduss as
 * false, the FaceOS login check runs; otherwise QQMusicLoginGuard.ensureLoggedIn is called. Events
 * always continue to normal RecyclerView handling.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

public class GestureRecyclerView extends RecyclerView {

    /**
     * Off by default, so the detector is bypassed until setLoginCheckEnable(true) is called.
     */
    private boolean loginCheckEnabled = false;

    public GestureRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loginCheckEnabled) {
            // The detector's result is ignored and the event always reaches super, so a detected
            // swipe never blocks list scrolling.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 滑动有效距离（与item滑动有区分，设置底线）
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

        // A single guard instance is shared by the scroll and fling handlers.
        final QQMusicLoginGuard loginGuard = new QQMusicLoginGuard(getContext());

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.debug("GestureRecyclerView", "onScroll() called with: e1 = [" + e1 + "], " +
                    "e2 = [" + e2 + "], distanceX = [" + distanceX + "], distanceY = [" + distanceY + "]");
            // distanceX and distanceY are the movement since the previous onScroll call, so one
            // step is measured, not the whole drag; e.g. a step of -150 horizontally and 20
            // vertically gives 150 - 20 = 130 > 100 and triggers the check.
            if (Math.abs(distanceX) - Math.abs(distanceY) > 100) {
                // 左右滑动手势
                if (!FaceOsManager.getInstance().hasBduss()) {
                    FaceOSLoginChecker.getInstance().checkLoginForPage(-1, null);
                } else {
                    loginGuard.ensureLoggedIn();
                }
                // Returning true here does not stop the touch, because dispatchTouchEvent ignores
                // the detector's result.
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.debug("GestureRecyclerView", "onFling() called with: e1 = [" + e1 + "], " +
                    "e2 = [" + e2 + "], velocityX = [" + velocityX + "], velocityY = [" + velocityY + "]");

            // Velocities are in pixels per second; e.g. with velocityX 800, velocityY 300 and a
            // slop of 8, 800 - 300 = 500 > 8 and the check runs.
            final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            if (Math.abs(velocityX) - Math.abs(velocityY) > touchSlop) {
                // 左右滑动手势
                if (!FaceOsManager.getInstance().hasBduss()) {
                    FaceOSLoginChecker.getInstance().checkLoginForPage(-1, null);
                } else {
                    loginGuard.ensureLoggedIn();
                }
                return true;
            }

            return false;
        }
    });

    /**
     * 设置时候能够进行登录检测
     * @param enable 是否能够检测
     */
    public void setLoginCheckEnable(boolean enable) {
        this.loginCheckEnabled = enable;
    }
}
