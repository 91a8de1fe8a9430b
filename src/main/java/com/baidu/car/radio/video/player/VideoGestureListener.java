/*
 * Turns raw touch events into three callbacks (swipe to previous, swipe to next and single tap),
 * which subclasses override; the base versions do nothing. onTouch passes every event to a
 * GestureDetector. Its inner listener claims each down event so the rest of the gesture is
 * delivered, sorts flings by direction and size, and reports confirmed single taps.
 */
package com.baidu.car.radio.video.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * Gesture listener which detects screen gestures.
 */
public class VideoGestureListener implements View.OnTouchListener {
    public static final Companion Companion = new Companion();
    /**
     * In pixels of travel along X. The velocity limit below is in pixels per second, as
     * GestureDetector reports it.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector detector;

    /**
     * Swipe to previous.
     */
    public void onSwipeToPrevious() {

    }

    /**
     * Swipe to next
     */
    public void onSwipeToNext() {

    }

    /**
     * Single tap.
     */
    public void onSingleTap() {

    }
    public VideoGestureListener(Context context) {
        detector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The returned value tells the view whether the event was consumed.
        return detector.onTouchEvent(event);
    }

    // Gesture listener implementation
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            try {
                // Only a mostly horizontal fling counts. For example, dx = -150, dy = 30 and vx =
                // -400 pass every test and call onSwipeToNext, while moving the finger right (dx >
                // 0) calls onSwipeToPrevious.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)
                        && Math.abs(diffX) > SWIPE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeToPrevious();
                    } else {
                        onSwipeToNext();
                    }
                    return true;
                }
            } catch (Exception e) {
                // Any exception, such as one from a missing start event, is logged, and the fling
                // is reported as not handled.
                Logger.error("ShortVideoGestureListener", "onFling: " + e);
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Fires only once the detector has ruled out a double tap, so it comes slightly after
            // the finger lifts.
            VideoGestureListener.this.onSingleTap();
            return true;
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
