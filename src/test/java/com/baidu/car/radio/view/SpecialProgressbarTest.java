package com.baidu.car.radio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The curved seek bar: a press on its curve starts a drag at the progress under the finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class SpecialProgressbarTest {

    @Test
    public void aPressOnTheCurveStartsADrag() {
        SpecialProgressbar bar = new SpecialProgressbar(RuntimeEnvironment.getApplication());
        bar.setMaxProgress(100);
        bar.measure(View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(309, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 560, 309);
        boolean[] started = new boolean[1];
        bar.setOnuserActionListener(new SpecialProgressbar.OnUserActionListener() {
            @Override
            public void onTrackingStart() {
                started[0] = true;
            }

            @Override
            public void onTrackingStop(float progress) {
            }

            @Override
            public void onProgressChanged(float progress) {
            }
        });
        long now = SystemClock.uptimeMillis();
        // the middle of the curve from (0, 0) through (200, 100) and (360, 100) to (560, 0)
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 75, 0);
        assertTrue(bar.onTouchEvent(down));
        assertTrue(started[0]);
        // the middle of the curve is half of the track
        assertEquals(50f, bar.getCurrentProgress(), 1f);
    }
}
