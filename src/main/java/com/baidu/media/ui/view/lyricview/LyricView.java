/*
 * Keeps the lyric lines, the current line's index and a drag offset; setCurrentTime picks the
 * line, onTouchEvent shifts the offset, and onDraw places every line around the centre from both.
 * Lines must be in ascending startTime for setCurrentTime to find the right one.
 */
package com.baidu.media.ui.view.lyricview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lyric of the playing song: the current line in the middle, highlighted, with the lines before
 * and after it above and below. While touch is enabled the user may drag through the lines;
 * the next time update moves back to the current line.
 */
public class LyricView extends View {
    /** One line and the time (ms) it starts. */
    public static class LyricLine {
        public final long startTime;
        public final String text;

        public LyricLine(long startTime, String text) {
            this.startTime = startTime;
            this.text = text;
        }
    }

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private List<LyricLine> lines = new ArrayList<>();
    private int currentLine = -1;
    private boolean touchEnable;
    private float dragOffset;
    private float lastTouchY;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(0x99FFFFFF);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(0xFFFFFFFF);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        // Line pitch is 1.8 times the 20 sp text size, used to place lines and to skip those off
        // screen.
        lineHeight = textSize * 1.8f;
    }

    public void setLyric(List<LyricLine> lines) {
        // Null means no lyric; the given list is kept as is, and the old current line and drag are
        // reset.
        this.lines = lines == null ? new ArrayList<LyricLine>() : lines;
        currentLine = -1;
        dragOffset = 0;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** Moves to the line playing at this time (ms). */
    public void setCurrentTime(long time) {
        int line = -1;
        for (int i = 0; i < lines.size() && lines.get(i).startTime <= time; i++) {
            line = i;
        }
        // A pending drag also forces the update, so the next time tick snaps the view back to the
        // current line.
        if (line != currentLine || dragOffset != 0) {
            currentLine = line;
            dragOffset = 0;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event lets the following moves arrive here.
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by each move's distance and has no bound.
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + dragOffset;
        int current = Math.max(currentLine, 0);
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY + (i - current) * lineHeight;
            // Lines more than one pitch outside the view are not drawn.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lines.get(i).text, centerX, y, i == currentLine ? currentPaint : normalPaint);
        }
    }
}
