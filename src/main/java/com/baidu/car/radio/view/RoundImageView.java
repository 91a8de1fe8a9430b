/*
 * Clips an image view's drawing to a rounded rectangle with 8 dp corners, using the width and
 * height recorded in onLayout.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import androidx.appcompat.widget.AppCompatImageView;


public class RoundImageView extends AppCompatImageView {


    private Context context;
    float width, height;

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 8 dp to pixels, rounded. At density 2.0 this gives (int) 16.5 = 16 px.
        int round = (int) (8.0f * context.getResources().getDisplayMetrics().density + 0.5f);
        // Clips only when both sides exceed the radius. Views that are smaller, or not yet laid
        // out (size 0), draw unclipped.
        if (width > round && height > round) {
            // Straight edges joined by quadratic curves whose control point is each corner of the
            // view.
            Path path = new Path();
            path.moveTo(round, 0);
            path.lineTo(width - round, 0);
            path.quadTo(width, 0, width, round);
            path.lineTo(width, height - round);
            path.quadTo(width, height, width - round, height);
            path.lineTo(round, height);
            path.quadTo(0, height, 0, height - round);
            path.lineTo(0, round);
            path.quadTo(0, 0, round, 0);
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw; both stay 0 until the first layout.
        width = getWidth();
        height = getHeight();
    }

    protected RoundImageView() {
        super(null);
    }
}
