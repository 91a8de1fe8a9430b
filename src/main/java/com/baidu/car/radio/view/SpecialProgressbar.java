/*
 * Draws a curved seek bar. The track is a cubic Bézier between the horizontal paddings at centerY.
 * onMeasure rebuilds it along with a thin closed band around it (touchPath) and the gradient
 * shaders. The band serves both hit-testing and converting a drag x into progress. Each frame
 * draws the track, then the part of the track up to currentProgress / maxProgress, a white
 * highlight at its tail and a round thumb. Touches inside the band report start, change and stop
 * to OnUserActionListener. setCurrentProgress is ignored while dragging.
 */
package com.baidu.car.radio.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SpecialProgressbar extends View implements View.OnFocusChangeListener{
    /**
     * Rebuilt with its measure in buildTrackPath. The measure's length is the scale for every
     * progress conversion.
     */
    private Path trackPath;
    private PathMeasure trackMeasure;
    private PathMeasure clipMeasure;
    private Shader trackShader;
    private Paint trackPaint;

    private Path progressPath;
    private PathMeasure progressMeasure;
    private Shader progressShader;
    private Paint progressPaint;
    private Paint highlightPaint;

    /**
     * Progress is drawn and reported as a fraction of maxProgress; both values start at 0.
     */
    private float maxProgress;
    private float currentProgress;

    /**
     * Thumb centre, recomputed on each draw from the end of the progress segment.
     */
    private float thumbPoint[];
    private Path touchPath;
    private Region touchRegion;
    private Paint thumbPaint;
    private Shader thumbShader;

    private Point touchPoint;
    private boolean isDragging;

    /**
     * Receives the position at the progress end; mapping (0, 0) through it gives the thumb centre.
     */
    private Matrix pointMatrix;
    private int thumbHeight;//滑块高度
    private int tailLength;//高亮线长度
    private int thumbRadius;//滑块半径

    private float horizontalPadding;
    /**
     * Divisors for the curve's control points, placed at width / 2.8 across and height / 3.089
     * down.
     */
    private float verticalRatio;
    private float horizontalRatio;
    private float centerY;

    /**
     * Set from window visibility; a change to visible triggers a redraw.
     */
    private boolean isWindowVisible;

    /**
     * Reset on each drag update and then replaced by its intersection with touchPath.
     */
    private Path clipPath;

    private OnUserActionListener userActionListener;

    public SpecialProgressbar(Context context) {
        this(context, null);
    }

    public SpecialProgressbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        trackPath = new Path();
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // Track, progress and highlight are stroked lines; only the thumb is filled.
        trackPaint.setStyle(Paint.Style.STROKE);
        thumbPoint = new float[2];
        currentProgress = 0;
        maxProgress = 0;
        touchPath = new Path();
        touchPoint = new Point();
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        progressPath = new Path();
        pointMatrix = new Matrix();
        clipPath = new Path();
        clipMeasure = new PathMeasure();
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.parseColor("#ffffff"));

        verticalRatio = 3.089f;
        horizontalRatio = 2.8f;
        thumbRadius = 13;
        // Half the touch band's thickness; with 3 px the band's ends make up the 2 * thumbHeight + 6
        // that updateProgressFromPoint takes off the clipped outline.
        thumbHeight = 3;
        // Listens to its own focus changes.
        setOnFocusChangeListener(this);
    }

    /**
     * API19以上才有的Path求交操作，helper方法
     */
    @TargetApi(19)
    private Path intersectPath(Path p1, Path p2) {
        // op changes p1 in place, so the caller's clipPath becomes the intersection itself.
        p1.op(p2, Path.Op.INTERSECT);
        return p1;
    }

    /**
     * 按长宽比例编辑滑轨
     */
    private void buildTrackPath() {
        // Example with width 560, height 100 and padding 0: control points (200, 32.37) and (360,
        // 32.37), ends (0, centerY) and (560, centerY).
        float vertical = getMeasuredWidth() / horizontalRatio + horizontalPadding;
        float verticalY = getMeasuredHeight() / verticalRatio;
        float vertical1 = getMeasuredWidth() - vertical;
        float verticalY1 = getMeasuredHeight() / verticalRatio - horizontalPadding;

        trackPath.reset();
        trackPath.moveTo(horizontalPadding, centerY);
        trackPath.cubicTo(vertical, verticalY, vertical1, verticalY1, getMeasuredWidth() - horizontalPadding, centerY);
        trackMeasure = new PathMeasure(trackPath, false);
    }

    private void drawTrack(Canvas canvas) {
        trackPaint.setShader(trackShader);
        canvas.drawPath(trackPath, trackPaint);
    }

    /**
     * Clips the band to the area left of p.x. The clipped outline is roughly the upper and lower
     * curves plus the short end edges, so removing the ends and halving gives the track length up
     * to x. For example, outline 212: (212 - 3*2 - 6) / 2 = 100. With track 400 and max 300,
     * progress is 100 / 400 * 300 = 75.
     */
    private void updateProgressFromPoint(Point p) {
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(p.x, 0);
        clipPath.lineTo(p.x, getMeasuredHeight());
        clipPath.lineTo(0, getMeasuredHeight());
        clipPath.close();
        clipPath = intersectPath(clipPath, touchPath);
        clipMeasure.setPath(clipPath, false);
        // Within 6 px of the right edge, the band's own closing edge is also inside the clip, so
        // twice the end allowance is removed.
        float clipLength = (p.x >= getMeasuredWidth() - 6) ? (clipMeasure.getLength() - thumbHeight * 4 - 12.0f * 1.f) / 2.0f : (clipMeasure.getLength() - thumbHeight * 2 - 6.0f * 1.f) / 2.0f;
        currentProgress = clipLength * 1.0f / trackMeasure.getLength() * maxProgress;
        // Snaps to max above 99%. With max 300, a value of 298 (0.993) becomes 300.
        if (currentProgress / maxProgress > 0.99f) {
            currentProgress = maxProgress;
        }
    }

    private boolean containsPoint(Path p, Point point) {
        // The region is built on the first touch after the band is built and reused afterwards.
        if (touchRegion == null) {
            RectF bound = new RectF();
            p.computeBounds(bound, true);
            touchRegion = new Region();
            // setPath needs a clip region, so the path's bounds are passed, truncated to ints.
            touchRegion.setPath(p, new Region((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom));
        }
        return touchRegion.contains(point.x, point.y);
    }

    /**
     * Builds a closed band thumbHeight above and below the curve. It runs from the upper curve,
     * down the right end, back along the lower curve and up the left end. The control x uses width
     * / horizontalRatio without the padding added in buildTrackPath.
     */
    private void buildThumbPath() {
        float vertical = getMeasuredWidth() / horizontalRatio;
        float verticalY = getMeasuredHeight() / verticalRatio;
        float vertical1 = getMeasuredWidth() - vertical;
        float verticalY1 = getMeasuredHeight() / verticalRatio;
        touchPath.reset();
        // Forces containsPoint to rebuild its region from the new band.
        touchRegion = null;
        touchPath.moveTo(horizontalPadding, centerY - thumbHeight);
        touchPath.cubicTo(vertical, verticalY - thumbHeight, vertical1, verticalY1 - thumbHeight, getMeasuredWidth() - horizontalPadding, centerY - thumbHeight);
        touchPath.moveTo(getMeasuredWidth() - horizontalPadding, centerY - thumbHeight);
        touchPath.lineTo(getMeasuredWidth() - horizontalPadding, centerY + thumbHeight);
        touchPath.cubicTo(vertical1, verticalY1 + thumbHeight, vertical, verticalY + thumbHeight, horizontalPadding, centerY + thumbHeight);
        touchPath.lineTo(horizontalPadding, centerY - thumbHeight);
    }

    private void drawProgress(Canvas canvas) {
        // Example: with track 400, progress 75 and max 300, the segment is 100 px long.
        float progressLength = trackMeasure.getLength() * currentProgress / maxProgress;
        progressPath.reset();
        trackMeasure.getSegment(0, progressLength, progressPath, true);
        progressMeasure = new PathMeasure(progressPath, false);
        float totalLength = progressMeasure.getLength();
        progressMeasure.getMatrix(totalLength, pointMatrix, PathMeasure.POSITION_MATRIX_FLAG);
        thumbPoint[0] = 0;
        thumbPoint[1] = 0;
        pointMatrix.mapPoints(thumbPoint);
        // Falls back to the track start when progress is 0 or the mapping gives the origin, as an
        // empty segment does.
        if (currentProgress == 0 || (thumbPoint[0] == 0 && thumbPoint[1] == 0)) {
            thumbPoint[0] = horizontalPadding;
            thumbPoint[1] = centerY;
        }
        // When the segment is shorter than tailLength, the whole segment is highlighted and drawn
        // over the thumb. Otherwise only the last tailLength px are highlighted, and the thumb is
        // drawn last on top.
        if (totalLength < tailLength) {
            canvas.drawPath(progressPath, progressPaint);
            canvas.drawCircle(thumbPoint[0], thumbPoint[1], thumbRadius, thumbPaint);
            canvas.drawPath(progressPath, highlightPaint);
        } else {
            Path highlight = new Path();
            progressMeasure.getSegment(totalLength - tailLength, totalLength, highlight, true);
            canvas.drawPath(progressPath, progressPaint);
            canvas.drawPath(highlight, highlightPaint);
            canvas.drawCircle(thumbPoint[0], thumbPoint[1], thumbRadius, thumbPaint);
        }
    }

    /**
     * 按照长宽比例计算Shader的渐变
     */
    private void initShaders() {
        // The paint gets the previous shader here, before the new gradient is created; onDraw
        // re-applies trackShader each frame.
        trackPaint.setShader(trackShader);
        // Each gradient spans horizontally from padding to width minus padding and is symmetric
        // about the centre, so colour depends only on x.
        trackShader = new LinearGradient(horizontalPadding, 0, getMeasuredWidth() - horizontalPadding, 0,
                new int[] {
                        Color.parseColor("#1D2328"),
                        Color.parseColor("#373C41"),
                        Color.parseColor("#808487"),
                        Color.parseColor("#373C41"),
                        Color.parseColor("#1D2328") }, null,
                Shader.TileMode.CLAMP);
        progressShader = new LinearGradient(horizontalPadding, 0, getMeasuredWidth() - horizontalPadding, 0,
                new int[] {
                        Color.parseColor("#1E252A"),
                        Color.parseColor("#00C3C7"),
                        Color.parseColor("#1E252A") }, null,
                Shader.TileMode.CLAMP);
        progressPaint.setShader(progressShader);

        thumbShader = new LinearGradient(horizontalPadding, 0, getMeasuredWidth() - horizontalPadding, 0,
                new int[] {
                        Color.parseColor("#aaaaaa"),
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#aaaaaa") }, null,
                Shader.TileMode.CLAMP);
        thumbPaint.setShader(thumbShader);
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Picks up the gradient built in the last initShaders call.
        trackPaint.setShader(trackShader);
        drawTrack(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Both branches set 13, so a focus change only triggers a redraw.
            thumbRadius = 13;
        } else {
            thumbRadius = 13;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Track, band and shaders all depend on the measured size and are rebuilt on every measure
        // pass.
        buildTrackPath();
        buildThumbPath();
        initShaders();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchPoint.set(Math.round(event.getX()), Math.round(event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a DOWN inside the band reports tracking start, starts a drag and keeps the
                // gesture. Returning false otherwise stops the rest of that gesture from reaching
                // this view.
                if (containsPoint(touchPath, touchPoint)) {
                    if (userActionListener != null) {
                        userActionListener.onTrackingStart();
                    }
                    isDragging = true;
                    updateProgressFromPoint(touchPoint);
                    notifyProgressChanged();
                    invalidate();
                    return true;
                }
                // A DOWN outside the band still reports the unchanged progress before the gesture
                // is refused.
                notifyProgressChanged();
                invalidate();
                return false;
            // Clamps and reports the stop, and clears isDragging so setCurrentProgress takes
            // effect again.
            case MotionEvent.ACTION_CANCEL:
                notifyTrackingStopped();
                isDragging = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVEs arrive only after an accepted DOWN. An x left of the band gives an empty
                // clip, so (0 - 6 - 6) / 2 = -6. With a listener set, notifyProgressChanged clamps
                // that to 0.
                updateProgressFromPoint(touchPoint);
                notifyProgressChanged();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                notifyTrackingStopped();
                isDragging = false;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isWindowVisible = (visibility == VISIBLE);
        if (isWindowVisible) {
            invalidate();
        }
    }

    public void setCurrentProgress(long p) {
        // Ignored during a drag, so external updates don't overwrite the dragged value.
        if (!isDragging) {
            currentProgress = p;
            invalidate();
        }
    }

    public void setMaxProgress(int maxProgress) {
        // Does not redraw or rescale currentProgress.
        this.maxProgress = maxProgress;
    }

    public void setOnuserActionListener(OnUserActionListener l) {
        userActionListener = l;
    }

    /**
     * Clamps currentProgress to the range 0 to maxProgress before reporting. This happens only
     * when a listener exists, so without one the value can stay out of range.
     */
    private void notifyProgressChanged() {
        if (userActionListener != null) {
            if (currentProgress > maxProgress) {
                currentProgress = maxProgress;
            } else if (currentProgress < 0) {
                currentProgress = 0;
            }
            userActionListener.onProgressChanged(currentProgress);
        }
    }

    private void notifyTrackingStopped() {
        if (userActionListener != null) {
            if (currentProgress > maxProgress) {
                currentProgress = maxProgress;
            } else if (currentProgress < 0) {
                currentProgress = 0;
            }
            userActionListener.onTrackingStop(currentProgress);
        }
    }

    /**
     * onTrackingStart fires on a DOWN inside the band. onProgressChanged fires on every DOWN and
     * MOVE. onTrackingStop fires on UP or CANCEL with the clamped value.
     */
    public interface OnUserActionListener {

        void onTrackingStart();

        void onTrackingStop(float progress);

        void onProgressChanged(float progress);
    }
}
