/*
 * Draws the play-state bars and animates them by reposting a tick runnable on the view's own queue
 * while playing. setPlayState is the one place that changes state, visibility and the tick; onDraw
 * reads state and frame to size each bar.
 */
package com.baidu.media.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play-state mark of the older pages: three bars that bounce while playing (state 2), stand
 * still while current but paused (state 1), and are hidden otherwise (state 0).
 */
public class PlayStateAnimationView extends View {
    public static final int STATE_NONE = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;

    private static final int BARS = 3;
    private static final long FRAME_MS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NONE;
    private int frame;

    /**
     * Advances one frame and redraws; it reposts itself only while playing.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            if (state == STATE_PLAYING) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public PlayStateAnimationView(Context context) {
        this(context, null);
    }

    public PlayStateAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayStateAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFFFFFF);
        // Starts hidden to match the initial STATE_NONE.
        setVisibility(INVISIBLE);
    }

    /** One of STATE_NONE, STATE_PAUSED, STATE_PLAYING; other values hide the view. */
    public void setPlayState(int state) {
        this.state = state;
        // Dropped before any repost so repeated STATE_PLAYING calls never queue two ticks, which
        // would double the speed.
        removeCallbacks(tick);
        setVisibility(state == STATE_PAUSED || state == STATE_PLAYING ? VISIBLE : INVISIBLE);
        if (state == STATE_PLAYING) {
            post(tick);
        }
        invalidate();
    }

    /** Playing or paused; the view shows in either case. */
    public void setPlaying(boolean playing) {
        setPlayState(playing ? STATE_PLAYING : STATE_PAUSED);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no tick stays queued after the view leaves the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Three bars and two gaps of equal width make five slots: 100 px of content gives 20 px
        // bars at 0, 40 and 80 px.
        float barWidth = width / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Playing: heights cycle 1/5 to 5/5 with bars two steps apart, e.g. frame 0 gives 1/5,
            // 3/5, 5/5 and frame 1 gives 2/5, 4/5, 1/5. Otherwise a still staircase 1/3, 2/3, 3/3.
            float level = state == STATE_PLAYING ? (((frame + i * 2) % 5) + 1) / 5f : (i + 1) / (float) BARS;
            float left = getPaddingLeft() + i * 2 * barWidth;
            float top = getPaddingTop() + height * (1 - level);
            canvas.drawRect(left, top, left + barWidth, getPaddingTop() + height, paint);
        }
    }
}
