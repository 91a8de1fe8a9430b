package com.baidu.car.radio.view.path;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A progress line drawn along a path (the horizontal center line of the view): start() draws it
 * from the current point to the end over the set duration, pause() freezes it where it is and
 * reset() clears it back to the start.
 */
public class PathAnimView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public PathAnimView(Context context) {
        this(context, null);
    }

    public PathAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PathAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * The time in milliseconds the line takes to reach the end; negative values count as 0.
     */
    public void setDuration(long durationMillis) {
        animator.setDuration(Math.max(0L, durationMillis));
    }

    /**
     * Continues a paused line; otherwise draws the line from its current point to the end.
     */
    public void start() {
        if (animator.isPaused()) {
            animator.resume();
            return;
        }
        animator.cancel();
        animator.setFloatValues(fraction, 1f);
        animator.start();
    }

    public void pause() {
        animator.pause();
    }

    /**
     * Stops the line and clears it.
     */
    public void reset() {
        animator.cancel();
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setStrokeWidth(h);
        path.reset();
        path.moveTo(0, h / 2f);
        path.lineTo(w, h / 2f);
        measure.setPath(path, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fraction <= 0f) {
            return;
        }
        segment.reset();
        measure.getSegment(0, measure.getLength() * fraction, segment, true);
        canvas.drawPath(segment, paint);
    }
}
