/*
 * Image view that spins its drawable, with the animation built afresh on each startLoading and
 * removed by stopLoading.
 */
package com.baidu.media.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A turning loading mark: turns from startLoading until stopLoading.
 */
public class LoadingView extends AppCompatImageView {
    private static final long TURN_MS = 1000;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        // Pivot at the view's centre (half its own size); one full turn every TURN_MS (1000 ms) at
        // constant speed, repeated until cleared. Calling again replaces the running animation.
        RotateAnimation turn = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(TURN_MS);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        startAnimation(turn);
    }

    public void stopLoading() {
        clearAnimation();
    }
}
