package com.baidu.car.radio.common.ui.view.lyric;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.baidu.car.radio.common.ui.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.lyric.Lyric;


import java.util.HashMap;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * A lyricView is used for dealing with lyrics.
 *
 */
public class LyricView extends View implements SkinCompatSupportable {
    /**
     * Line i's centre is drawn at availableHeight/2 + getLineOffset(i) - scrollOffset, so a
     * scrollOffset of getLineOffset(n) centres line n. The current line is always laid out with
     * highlightPaint and is never cached.
     */
    private static final String TAG = "LyricView";
    // all the StaticLayout will save here
    private final HashMap<String, StaticLayout> staticLayoutCache = new HashMap<>();
    // all the StaticLayout related to lyrics' height will save here
    private final HashMap<String, StaticLayout> heightCache = new HashMap<>();
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private final TextPaint normalPaint;
    private final TextPaint highlightPaint;
    private final TextPaint emptyPaint;
    private final OverScroller scroller;
    private final int touchSlop;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private Lyric lyric;

    // current line index
    private int currentLine;
    // the color of normal text
    private int normalColorRes;
    // the color of highlight text
    private int highlightColorRes;
    // the color of empty tip text
    private int emptyColorRes;
    // the interval between text
    private int lineSpacing;
    // if touching on this view
    private boolean touching;
    // if dragging
    private boolean dragging;
    // empty tip,eg: Unknown lyric text
    private String emptyTip;
    // timer for auto back
    private final Runnable autoReturnRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads currentLine when it runs, so it recentres on the line that is current at that
            // moment, not the one current when it was scheduled.
            animateToLine(currentLine);
        }
    };
    // the y position of the last handled touch event
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    // the finder to seek current line index based on timestamp
    private Lyric.LyricCursor lineFinder;
    private long lastDownTime;
    /**
     * While settled this lies between 0 and getLineOffset(last line). A drag can push it outside,
     * and settleScroll brings it back.
     */
    private float scrollOffset;
    private ValueAnimator scrollAnimator;

    /**
     * @param context .
     * @param attrs   .
     */
    public LyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  .
     * @param attrs    .
     * @param defStyle .
     */
    public LyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();
        int textSize = res.getDimensionPixelSize(R.dimen.lyric_view_default_text_size);
        int highlightTextSize = res
                .getDimensionPixelSize(R.dimen.lyric_view_default_highlight_text_size);
        int defaultPadding = res.getDimensionPixelSize(R.dimen.lyric_view_default_line_spacing);
        int normalTextColor = res.getColor(R.color.lyric_view_default_text_color, null);
        int highlightTextColor
                = res.getColor(R.color.lyric_view_default_highlight_text_color, null);
        int emptyTextColor = res.getColor(R.color.lyric_view_default_empty_text_color, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricView);
        if (typedArray != null) {
            //配置参数获取
            textSize = typedArray.getDimensionPixelSize(R.styleable.LyricView_lyric_view_text_size,
                    textSize);
            highlightTextSize = typedArray
                    .getDimensionPixelSize(R.styleable.LyricView_lyric_view_highlight_text_size,
                            highlightTextSize);
            lineSpacing = typedArray
                    .getDimensionPixelSize(R.styleable.LyricView_lyric_view_line_spacing, defaultPadding);
            normalTextColor = typedArray
                    .getColor(R.styleable.LyricView_lyric_view_text_color, normalTextColor);
            highlightTextColor = typedArray
                    .getColor(R.styleable.LyricView_lyric_view_highlight_text_color, highlightTextColor);
            emptyTextColor = typedArray
                    .getColor(R.styleable.LyricView_lyric_view_empty_text_color, emptyTextColor);

            // getResourceId gives 0 when the attribute is a literal color. refreshColors
            // re-resolves a paint only from a nonzero id; otherwise the color read above stays.
            normalColorRes = typedArray.getResourceId(R.styleable.LyricView_lyric_view_text_color, 0);
            highlightColorRes = typedArray
                    .getResourceId(R.styleable.LyricView_lyric_view_highlight_text_color, 0);
            emptyColorRes = typedArray
                    .getResourceId(R.styleable.LyricView_lyric_view_empty_text_color, 0);

            emptyTip = typedArray.getString(R.styleable.LyricView_lyric_view_empty_tip);
            int textAlign;
            // 1 centres, 2 uses the opposite edge, any other value the normal edge.
            textAlign = typedArray.getInt(R.styleable.LyricView_lyric_view_text_align, 0);
            switch (textAlign) {
                case 1:
                    alignment = Layout.Alignment.ALIGN_CENTER;
                    break;

                case 2:
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    break;

                default:
                    alignment = Layout.Alignment.ALIGN_NORMAL;
                    break;
            }
            typedArray.recycle();
        } else {
            Logger.error(TAG, "LyricView: attr is null.");
        }
        // text paint flags
        normalPaint = new TextPaint();
        normalPaint.setAntiAlias(true);
        normalPaint.setTextAlign(Paint.Align.LEFT);
        normalPaint.setColor(normalTextColor);
        normalPaint.setTextSize(textSize);

        // The copies inherit anti-aliasing and left alignment. emptyPaint also keeps the normal
        // text size.
        highlightPaint = new TextPaint(normalPaint);
        highlightPaint.setColor(highlightTextColor);
        highlightPaint.setTextSize(highlightTextSize);

        emptyPaint = new TextPaint(normalPaint);
        // Center alignment centres each line on its x origin, which is why the empty and
        // pure-music layouts are translated to half the width.
        emptyPaint.setTextAlign(Paint.Align.CENTER);
        emptyPaint.setColor(emptyTextColor);

        scroller = new OverScroller(context, new DecelerateInterpolator());
        scroller.setFriction(0.1F);

        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        // The slop decides when a move becomes a drag. The fling limits are in pixels per second.
        touchSlop = viewConfig.getScaledTouchSlop();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();

        // Must follow paint creation. It may replace the colors set above with colors re-resolved
        // from resource ids.
        refreshColors();
    }

    /**
     * scroll to a specific line.
     *
     * @param line index the line to jump.
     */
    private void animateToLine(int line) {
        // make the target line's offset vertically center on the screen.
        float targetLineOffset = getLineOffset(line);
        // Animates over 300 ms from wherever the view currently sits to the offset that centres
        // the line.
        cancelScrollAnimation();
        ValueAnimator animator = ValueAnimator.ofFloat(scrollOffset, targetLineOffset);
        animator.addUpdateListener(this::onScrollAnimationUpdate);
        animator.setDuration(300);
        scrollAnimator = animator;
        animator.start();
    }

    private void cancelScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    /**
     * Update the {@link #scrollOffset} value and redraw the lyricView.
     *
     * @param animation the animator for scrolling the lyricView.
     */
    private void onScrollAnimationUpdate(ValueAnimator animation) {
        scrollOffset = (Float) animation.getAnimatedValue();
        invalidateView();
    }

    /**
     * @param canvas the canvas which will draw the text.
     */
    private void drawPureMusic(Canvas canvas) {
        // Nothing is drawn before the view has a width.
        int maxLineWidth = getAvailableWidth();
        if (maxLineWidth <= 0) {
            return;
        }
        // draw empty text while pureMusic
        String content = getPureMusicText();
        Logger.debug(TAG, "drawPureMusicText: " + content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        canvas.save();
        StaticLayout staticLayout = new StaticLayout(content, emptyPaint, maxLineWidth,
                Layout.Alignment.ALIGN_NORMAL, 1F,
                0.0F, false);
        // The layout's top edge, not its centre, lands on the vertical middle.
        canvas.translate(maxLineWidth / 2F, getAvailableHeight() / 2F);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * @param canvas the canvas which will draw the text.
     * @param startX the start position x of the text which will be drawn.
     * @param offset the start position y of the text which will be drawn.
     * @param line   the line index.
     */
    private void drawLine(Canvas canvas, float startX, float offset, int line) {
        int maxLineWidth = getAvailableWidth();
        if (maxLineWidth <= 0) {
            return;
        }

        String content = lyric.getLineContent(line);
        // The cache is keyed by text, so repeated lines share one layout. The current line is
        // rebuilt on every draw with highlightPaint, which may use a different size, and is kept
        // out of the cache.
        StaticLayout staticLayout = staticLayoutCache.get(content);
        if (line == currentLine) {
            staticLayout = new StaticLayout(content, highlightPaint, maxLineWidth, alignment, 1.0F,
                    0.0F, false);
        } else if (staticLayout == null) {
            staticLayout = new StaticLayout(content, normalPaint, maxLineWidth, alignment, 1.0F,
                    0.0F, false);
            staticLayoutCache.put(content, staticLayout);
        }
        canvas.save();
        // offset is the line's centre. Half the layout height is subtracted so the line straddles
        // it.
        canvas.translate(startX, offset - staticLayout.getHeight() / 2F - scrollOffset);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Get the offset for this line's center.
     *
     * @param line the line index to get the offset.
     * @return the offset if the target line is scrolled to center of screen.
     */
    private float getLineOffset(int line) {
        float offset = 0F;
        for (int i = 1; i <= line; i++) {
            offset = offset + (getLineHeight(i - 1) + getLineHeight(i)) / 2 + lineSpacing;
        }
        return offset;
    }

    private int getLineIndex(long timeMillis) {
        return lineFinder == null ? 0 : lineFinder.seekIndex(timeMillis);
    }

    /**
     * @param canvas the canvas which will draw the text.
     */
    private void drawEmptyTip(Canvas canvas) {
        if (TextUtils.isEmpty(emptyTip)) {
            return;
        }

        int maxLineWidth = getAvailableWidth();
        if (maxLineWidth <= 0) {
            return;
        }

        canvas.save();
        StaticLayout staticLayout = new StaticLayout(emptyTip, emptyPaint, maxLineWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        canvas.translate(maxLineWidth / 2F, getAvailableHeight() / 2F);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * lyrics are empty or not.
     *
     * @return the result of judgement.
     */
    private boolean isLyricEmpty() {
        return lyric == null || lyric.getLineCount() == 0;
    }

    /**
     * Get the height of the line at a specific index.
     *
     * @param line the property is the line index you want to get.
     * @return the result height.
     */
    private float getLineHeight(int line) {
        if (lyric == null) {
            return 0f;
        }

        int maxLineWidth = getAvailableWidth();
        if (maxLineWidth <= 0) {
            return 0f;
        }

        String content = lyric.getLineContent(line);
        // Heights are cached separately from the drawn layouts; alignment does not change the
        // height. The current line is measured with highlightPaint to match how it is drawn.
        StaticLayout staticLayout = heightCache.get(content);
        if (line == currentLine) {
            staticLayout = new StaticLayout(content, highlightPaint, maxLineWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                    false);
        } else if (staticLayout == null) {
            staticLayout = new StaticLayout(content, normalPaint, maxLineWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F,
                    false);
            heightCache.put(content, staticLayout);
        }
        return staticLayout.getHeight();
    }

    /**
     * determine if pure music need to display
     *
     * @return result of judgement
     */
    private boolean isPureMusic() {
        // After empty lines are removed, a single line is shown as centred text with emptyPaint
        // instead of being scrolled.
        return lyric != null && lyric.getLineCount() == 1;
    }

    /**
     * check if scroll offset is out of bounds
     *
     * @return result of judgement
     */
    private boolean isOutOfBounds() {
        // The valid range runs from 0 to the offset that centres the last line.
        float canMaxScroll = getLineOffset(getLineCount() - 1);
        return scrollOffset > canMaxScroll || scrollOffset < 0;
    }

    /**
     * do fling action when user's finger is hovering up
     */
    private void settleScroll() {
        //已经超出上下顶，则回到顶部静止
        if (isOutOfBounds() && (scrollOffset < 0)) {
            // Overscroll past either end snaps back to the first or last line instead of flinging.
            animateToLine(0);
        } else if (isOutOfBounds() && (scrollOffset > getLineOffset(getLineCount() - 1))) {
            animateToLine(getLineCount() - 1);
            //在范围内，根据速度模拟滚动
        } else {
            // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated because
            // moving the finger down lowers scrollOffset. The fling is clamped to the valid range,
            // with up to one first-line height of overscroll.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float velocityY = velocityTracker.getYVelocity();
            if (Math.abs(velocityY) > minFlingVelocity) {
                scroller.fling(0, (int) scrollOffset, 0, (int) -velocityY, 0, 0, 0,
                        (int) getLineOffset(getLineCount() - 1), 0,
                        (int) getLineHeight(0));
                invalidateView();
            }
            recycleVelocityTracker();
        }
        // schedule auto back if no action
        scheduleAutoReturn();
    }

    /**
     * After some seconds, the lyricView will auto return to current song to play position.
     */
    private void scheduleAutoReturn() {
        ViewCompat.postOnAnimationDelayed(this, autoReturnRunnable, 2000);
    }

    /**
     * recycle VelocityTracker
     */
    private void recycleVelocityTracker() {
        // Does nothing when no tracker exists; the next touch obtains a new one.
        if (velocityTracker == null) {
            return;
        }
        velocityTracker.clear();
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int getAvailableHeight() {
        // Sizes exclude padding and are 0 or negative before layout, which the draw and measure
        // paths check for.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    private int getLineCount() {
        return lyric == null ? 0 : lyric.getLineCount();
    }

    /**
     * @return pure music's content
     */
    private String getPureMusicText() {
        // Any line count other than one returns an empty string, so drawPureMusic draws nothing.
        if (lyric != null && lyric.getLineCount() == 1) {
            return lyric.getLineContent(0);
        } else {
            return "";
        }
    }

    /**
     * The caches and the heights depend on the old text and currentLine, so they are cleared along
     * with the lyric. The pending auto return is removed so it does not animate against stale
     * offsets.
     */
    private void resetState() {
        lyric = null;
        lineFinder = null;
        staticLayoutCache.clear();
        heightCache.clear();
        currentLine = 0;
        scrollOffset = 0F;
        touching = false;
        dragging = false;
        removeCallbacks(autoReturnRunnable);
        cancelScrollAnimation();
    }

    private void invalidateView() {
        // invalidate() may only be called on the UI thread; postInvalidate() schedules the redraw
        // from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Update colors for the color resource.
     */
    private void refreshColors() {
        normalColorRes = SkinCompatHelper.checkResourceId(normalColorRes);
        if (normalColorRes != 0 && normalPaint != null) {
            normalPaint.setColor(SkinCompatResources.getColor(getContext(), normalColorRes));
        }
        highlightColorRes = SkinCompatHelper.checkResourceId(highlightColorRes);
        if (highlightColorRes != 0 && highlightPaint != null) {
            highlightPaint.setColor(SkinCompatResources.getColor(getContext(), highlightColorRes));
        }
        emptyColorRes = SkinCompatHelper.checkResourceId(emptyColorRes);
        if (emptyColorRes != 0 && emptyPaint != null) {
            emptyPaint.setColor(SkinCompatResources.getColor(getContext(), emptyColorRes));
        }
    }

    /**
     * Refreshes the text colors and redraws the view.
     */
    @Override
    public void applySkin() {
        refreshColors();
        // Heights are remeasured lazily on the next draw.
        heightCache.clear();
        invalidateView();
    }

    /**
     * @param timeMillis millis of music
     */
    public void updateTime(long timeMillis) {
        Logger.verbose(TAG, "updateTimeMills() called with: timeMillis = [" + timeMillis + "]");
        // With no lyric or no lines there is nothing to track.
        if (isLyricEmpty()) {
            return;
        }

        int index = getLineIndex(timeMillis);
        // Only a line change acts. While the user touches, the view only redraws, so the highlight
        // moves without pulling the list away from the finger.
        if (currentLine != index) {
            currentLine = index;
            if (touching) {
                invalidateView();
            } else {
                ViewCompat.postOnAnimation(this, autoReturnRunnable);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached layouts depend on the width, so they are rebuilt at the new size.
        staticLayoutCache.clear();
        heightCache.clear();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the fling one frame. invalidateView leads to another computeScroll until the
        // scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidateView();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No lines draws the empty tip, one line draws the pure-music text, and more lines draw
        // the scrolling list.
        if (isLyricEmpty()) {
            drawEmptyTip(canvas);
            return;
        }

        if (isPureMusic()) {
            drawPureMusic(canvas);
            return;
        }

        // calculate the start position to place text
        float startX = getPaddingStart();
        float startY = getAvailableHeight() / 2F;

        int lineCount = getLineCount();
        for (int i = 0; i < lineCount; i++) {
            // next line start y offset
            if (i > 0) {
                // Same sum as getLineOffset, so line i's centre is startY(0) + getLineOffset(i).
                startY += (getLineHeight(i - 1) + getLineHeight(i)) / 2 + lineSpacing;
            }
            drawLine(canvas, startX, startY, i);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isLyricEmpty()) {
                Logger.warn(TAG, "onTouchEvent: lyric is empty, quit handling.");
                return false;
            }
            long eventTime = event.getDownTime();
            // A down within 1000 ms of the last accepted down is rejected, and returning false
            // drops the rest of that gesture. lastDownTime is not updated on rejection, so downs
            // at 0, 800 and 1100 ms accept the first and the third.
            if (Math.abs(eventTime - lastDownTime) < 1000) {
                Logger.warn(TAG, "onTouchEvent: too often, quit handling.");
                return false;
            }
            lastDownTime = eventTime;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        // dispatch click event if the gesture is click
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //如果我们在滑动中点击了屏幕，让其停止
                removeCallbacks(autoReturnRunnable);
                cancelScrollAnimation();
                // A touch cancels a pending auto return and stops a running fling, so the list
                // stays under the finger.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = event.getY();
                touching = true;
                dragging = false;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An up that never passed touchSlop counts as a click.
                if (action == MotionEvent.ACTION_UP && !dragging) {
                    invalidateView();
                    performClick();
                }
                settleScroll();
                touching = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // 计算滑动距离
                float yDistance = event.getY() - lastTouchY;
                // 滑动距离大于手势判断threshold，则进入拖动状态
                if (Math.abs(yDistance) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Beyond either end a finger move is divided by 3.5, so 35 px of movement
                    // shifts the list by 10 px.
                    float maxScroll = getLineOffset(getLineCount() - 1);
                    // 判断是否在滚动范围内
                    if ((scrollOffset < 0) || (scrollOffset > maxScroll)) {
                        // 超出范围了,调整阻尼系数，让回弹的感觉好一些
                        scrollOffset -= (yDistance / 3.5F);
                    } else {
                        scrollOffset -= yDistance;
                    }
                    // lastTouchY moves only while dragging. Before the slop is passed, the
                    // distance keeps growing from the down point, and the first drag step includes
                    // it.
                    lastTouchY = event.getY();
                    invalidateView();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Set lyric and prepare it.
     *
     * @param lyric the lyric you want to set.
     */
    public void setLyric(Lyric lyric) {
        Logger.debug(TAG, "setLyric() called with: lyric = [" + lyric + "]");
        resetState();
        if (lyric != null) {
            // Empty lines are removed first and the cursor is built from the filtered lyric, so
            // its indices match the drawn lines. A null lyric leaves the view empty, showing the
            // tip.
            this.lyric = lyric.withoutEmptyLines();
            this.lineFinder = this.lyric.createCursor();
        }

        invalidateView();
    }
}
