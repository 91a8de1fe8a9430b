/*
 * Draws a single row of letters in fixed-size circles and reports which letter a finger is over.
 * Touches go through LetterTouchHandler, which turns each event into a move or a release call to
 * onLetterTouch. onLetterTouch maps x to a cell index, highlights it and tells the
 * OnLetterTouchListener. Colors come from three skin attribute ids and are read again when the
 * skin changes. getHighLightTipLeftMargin gives the horizontal position for a tip placed over the
 * highlighted letter.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.common.ui.utils.DensityUtils;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;


/**
 * 字母导航条
 */
public class NavigateBar extends View implements SkinCompatSupportable {
    /**
     * Each cell is letterWidth wide with letterSpacing between cells, so cell i starts at i *
     * (letterWidth + letterSpacing).
     */
    private static final int letterWidth = DensityUtils.dpToPx(64);
    private static final int letterHeight = DensityUtils.dpToPx(64);
    private static final int letterSpacing = DensityUtils.dpToPx(4);
    /**
     * Static and non-final, so it is shared by all instances; only the highlight paint uses it.
     */
    private static int defaultTextSize = DensityUtils.spToPx(32);
    private Paint bgPaint;
    private Paint highLightPaint;
    private Paint normalPaint;
    /**
     * Fallback colors, kept when a skin attribute id resolves to zero.
     */
    private int highLightTextColor = Color.parseColor("#1EF1C6");
    private int highLightBgColor = Color.parseColor("#331EF1C6");
    private int normalTextColor = Color.parseColor("#80FFFFFF");
    private int normalTextSize = DensityUtils.spToPx(32);
    /**
     * Default single letter. curHighLightLetter matches it, so a letter is highlighted before
     * setLetters is called.
     */
    private String[] letters = new String[]{"A"};
    private String curHighLightLetter = "A";
    private int curHighLightIndex = 0;
    private int textColorAttr;
    private int bgColorAttr;
    private int normalTextColorAttr;
    private OnLetterTouchListener onLetterTouchListener;
    private LetterTouchHandler touchHandler;
    /**
     * In dp, and set on each getHighLightTipLeftMargin call from the panel orientation.
     */
    private float tipOffsetScale = 0;

    public NavigateBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigateBar(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigateBar);

        // Indices 1, 0 and 2 are read as resource ids for the highlight text, highlight background
        // and normal text colors, each 0 when absent.
        textColorAttr = typedArray.getResourceId(1, 0);
        bgColorAttr = typedArray.getResourceId(0, 0);
        normalTextColorAttr = typedArray.getResourceId(2, 0);

        typedArray.recycle();

        // This runs before the paints exist, which is why refreshColors null-checks them; the
        // paints below then take the resolved colors.
        refreshColors();
        bgPaint = new Paint();

        highLightPaint = new TextPaint();
        highLightPaint.setAntiAlias(true);
        highLightPaint.setTextAlign(Paint.Align.CENTER);
        highLightPaint.setColor(highLightTextColor);
        highLightPaint.setTextSize(defaultTextSize);
        highLightPaint.setStyle(Paint.Style.FILL);

        normalPaint = new TextPaint();
        normalPaint.setAntiAlias(true);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(normalTextColor);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setStyle(Paint.Style.FILL);

        touchHandler = new LetterTouchHandler(this::onLetterTouch);
    }

    private void onLetterTouch(int state, float x, float y) {
        switch (state) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The int cast applies to x before the division. Example at density 1: cells are
                // 68 px apart, so x 150 gives index 2. Division truncates toward zero, so x
                // between -68 and 0 also maps to index 0.
                int index = (int) x / (letterWidth + letterSpacing);
                // Positions past the last cell change nothing and send no callback.
                if (index < 0 || index > letters.length - 1) {
                    return;
                }
                setCurHighLightLetter(index);
                if (onLetterTouchListener != null) {
                    // Sent on every move over a valid cell, even when the index is unchanged.
                    onLetterTouchListener.onLetterSelected(this, index, letters[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onLetterTouchListener != null) {
                    onLetterTouchListener.onLetterTouchReleased();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新颜色
     */
    private void refreshColors() {
        // Each attribute id is replaced by what checkResourceId returns. A zero result keeps the current
        // color.
        if ((bgColorAttr = SkinCompatHelper.checkResourceId(bgColorAttr)) != 0) {
            highLightBgColor = SkinCompatResources.getColor(getContext(), bgColorAttr);
        }
        if ((textColorAttr = SkinCompatHelper.checkResourceId(textColorAttr)) != 0) {
            highLightTextColor = SkinCompatResources.getColor(getContext(), textColorAttr);
        }

        if ((normalTextColorAttr = SkinCompatHelper.checkResourceId(normalTextColorAttr)) != 0) {
            normalTextColor = SkinCompatResources.getColor(getContext(), normalTextColorAttr);
        }

        if (highLightPaint != null) {
            highLightPaint.setColor(highLightTextColor);
        }
        if (normalPaint != null) {
            normalPaint.setColor(normalTextColor);
        }
    }


    @Override
    public void applySkin() {
        refreshColors();
        postInvalidate();
    }

    public String getCurHighLightLetter() {
        return curHighLightLetter;
    }

    /**
     * Returns pixels: the highlighted cell's center, plus 250 dp in vertical orientation or 120 dp
     * otherwise, minus 40 dp. Example at density 1, horizontal, index 2: 2.5*64 + 2*4 = 168, then
     * 168 + 120 - 40 = 248.
     */
    public int getHighLightTipLeftMargin() {
        tipOffsetScale = (AppProvider.getPanelConfig().getOrientation().equals(PanelConfig.Orientation.VERTICAL)) ?
                250 : 120;
        int x = curHighLightIndex == 0 ? letterWidth / 2 : (int) ((curHighLightIndex + 0.5) * letterWidth +
                curHighLightIndex * letterSpacing);
        return x + DensityUtils.dpToPx(tipOffsetScale) - DensityUtils.dpToPx(40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = 0;
        for (int i = 0; i < letters.length; i++) {
            Rect rect = new Rect(left, 0, left + letterWidth, letterHeight);
            bgPaint.setStyle(Paint.Style.FILL);
            // 高亮文本背景
            if (letters[i].equals(curHighLightLetter)) {
                bgPaint.setColor(highLightBgColor);
            } else {
                bgPaint.setColor(Color.TRANSPARENT);
            }
            // The background is a circle inscribed in the cell; cells that are not highlighted
            // draw it transparent.
            canvas.drawCircle(rect.left + letterWidth / 2, rect.top + letterHeight / 2, letterHeight / 2, bgPaint);

            // 文本
            Paint paint = letters[i].equals(curHighLightLetter) ? highLightPaint : normalPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The font's top is negative and its bottom positive, so subtracting their mean
            // centers the glyph box on the cell's middle; the extra -1 raises it one pixel.
            int baseline = (int) (rect.centerY() - metrics.top / 2.0f - metrics.bottom / 2.0f) - 1;
            canvas.drawText(letters[i], rect.centerX(), baseline, paint);
            left += letterWidth + letterSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bar always consumes its touches, so it keeps the whole gesture unless the parent
        // intercepts.
        touchHandler.onTouch(this, event);
        return true;
    }

    /**
     * The index is not range-checked here, so it must lie within letters; onLetterTouch checks
     * before calling.
     */
    public void setCurHighLightLetter(int index) {
        curHighLightLetter = letters[index];
        curHighLightIndex = index;
        invalidate();
    }

    /**
     * The highlight is not reset. If the new array lacks curHighLightLetter, nothing is drawn
     * highlighted and curHighLightIndex keeps its old value.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterTouchListener(OnLetterTouchListener onLetterTouchListener) {
        this.onLetterTouchListener = onLetterTouchListener;
    }

    interface TouchLetterListener {
        void onTouchLetterChanged(int state, float x, float y);
    }

    class LetterTouchHandler implements View.OnTouchListener {
        private boolean pressed = false;
        private TouchLetterListener letterListener;

        public LetterTouchHandler(TouchLetterListener touchLetterListener) {
            this.letterListener = touchLetterListener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // DOWN is forwarded as MOVE, so a press highlights a letter at once, and
                    // CANCEL is forwarded as UP, so a cancelled gesture is reported as a release.
                    letterListener.onTouchLetterChanged(MotionEvent.ACTION_MOVE, event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    letterListener.onTouchLetterChanged(MotionEvent.ACTION_UP, event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            return true;
        }

    }

    public interface OnLetterTouchListener {
        void onLetterTouchReleased();

        void onLetterSelected(NavigateBar navigateBar, int index, String letter);
    }
}
