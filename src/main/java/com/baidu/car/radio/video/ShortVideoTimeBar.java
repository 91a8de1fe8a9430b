/*
 * A DefaultTimeBar that stops its parent view from taking over a scrubbing gesture.
 */
package com.baidu.car.radio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ShortVideoTimeBar extends DefaultTimeBar {

    public static final class Companion {

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    public ShortVideoTimeBar(final Context context, final AttributeSet attrs) {
        // A default style attribute of 0 means the theme supplies none.
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The superclass does the scrubbing; its return value is ignored and every event is
        // reported as handled.
        super.onTouchEvent(event);
        final int action = event.getAction();
        // Keep the parent from intercepting the drag on the time bar
        if (action == MotionEvent.ACTION_DOWN) {
            final ViewParent parent = getParent();
            if (parent != null) {
                // The request lasts for the current gesture; the parent resets it when the next
                // gesture begins.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    public ShortVideoTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
