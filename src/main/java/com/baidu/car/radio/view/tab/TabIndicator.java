/*
 * Draws the tab selection indicator, either as a line over a background bar or, when the useIcon
 * attribute is set, as a skinnable drawable. setTabWidth records each tab's width by position.
 * recalcTotalWidth then sizes the bar, and scrollToTab moves the indicator to one tab by summing
 * the widths before it. setEntranceWidth instead animates the indicator opening outward from its
 * centre. Each of these writes the shared indicatorRect and requests a redraw, which onDraw reads
 * back; applySkin reloads the icon when the skin changes.
 */
package com.baidu.car.radio.view.tab;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;


import java.util.HashMap;
import java.util.Map;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * tab选择指示器.
 */
public class TabIndicator extends View implements SkinCompatSupportable {

    /**
     * Read once from attributes; lineHeight is also the indicator rectangle's bottom edge in
     * scrollToTab.
     */
    private final int lineHeight;
    private final int indicatorColor;
    private final int backgroundColor;
    private final int barHeight;

    private Paint linePaint;
    private Paint barPaint;

    private RectF backgroundRect = new RectF();
    private RectF indicatorRect = new RectF();
    /**
     * Width per tab position. The summing loops look widths up by counter, so keys are expected to
     * run from 0 without gaps.
     */
    private Map<Integer, Integer> tabWidths = new HashMap<>();
    private int totalWidth;
    private final boolean useIcon;
    private int iconOffset;
    /**
     * Copy of the width at position 0, used only to centre the icon; refreshed on each setTabWidth
     * call when useIcon is true.
     */
    private int firstTabWidth;
    private Drawable icon;
    private final int iconResId;


    public TabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by index into the TabIndicator styleable array. The defaults are zero
        // sizes, a white line, a black bar, icon mode off and a fallback icon resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
        lineHeight = a.getDimensionPixelSize(4, 0);
        indicatorColor = a.getColor(2, Color.WHITE);
        backgroundColor = a.getColor(5, Color.BLACK);
        barHeight = a.getDimensionPixelSize(6, 0);
        useIcon = a.getBoolean(3, false);
        iconResId = a.getResourceId(0, R.mipmap.home_listen_sub_indicator);
        iconOffset = a.getDimensionPixelOffset(1, 0);
        // recycle releases the TypedArray, so every read must happen before this line.
        a.recycle();

        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);
        linePaint.setColor(indicatorColor);
        linePaint.setStrokeWidth(lineHeight);

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(barHeight);
        barPaint.setColor(backgroundColor);
        loadIcon();
        // Clearing willNotDraw makes sure onDraw runs for this plain View.
        setWillNotDraw(false);
    }

    /**
     * Animator callback for the right edge; postInvalidate requests a redraw and is valid from any
     * thread.
     */
    private void setRightValue(ValueAnimator animation) {
        float rightValue = (float) animation.getAnimatedValue();
        Logger.debug("TabIndicator", "setEntranceWidth() rightValue = [" + rightValue + "]");
        indicatorRect.right = rightValue;
        postInvalidate();
    }

    private void setLeftValue(ValueAnimator animation) {
        float left = (float) animation.getAnimatedValue();
        indicatorRect.left = left;
        postInvalidate();
    }

    private void loadIcon() {
        int resId = SkinCompatHelper.checkResourceId(iconResId);
        // A resolved id of 0 keeps the previously loaded icon, which may still be null.
        if (resId == 0) {
            return;
        }
        icon = SkinCompatResources.getDrawable(getContext(), resId);
    }

    @Override
    public void applySkin() {
        // Reloads the icon so a skin switch picks up that skin's drawable, then redraws.
        loadIcon();
        invalidate();
    }

    /**
     * offset is a tab position, and the left edge is the sum of all earlier tab widths. With
     * widths 100, 120 and 80, offset 2 gives left 220 and right 300. Every position up to offset
     * must already have a width from setTabWidth.
     */
    public void scrollToTab(int offset) {
        int position = 0;
        for (int i = 0; i < offset; i++) {
            position += tabWidths.get(i);
        }
        int positionRight = position + tabWidths.get(offset);
        // Top is 0 and bottom is lineHeight, so the indicator sits at the top of this view.
        indicatorRect.set(position, 0, positionRight, lineHeight);
        postInvalidate();
    }

    public void setTabWidth(int position, int width) {
        Logger.info("TabIndicator", "refreshLineWidth called position=" + position + " tabWidth=" + width);
        // totalWidth is not updated here; recalcTotalWidth must follow for the bar to change.
        tabWidths.put(position, width);
        if (useIcon) {
            // firstTabWidth always follows position 0, whichever position was just set.
            firstTabWidth = tabWidths.get(0);
        }
    }

    public void recalcTotalWidth() {
        // Reset before summing so repeated calls do not accumulate.
        totalWidth = 0;
        for (int i = 0; i < tabWidths.size(); i++) {
            totalWidth += tabWidths.get(i);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!useIcon) {
            backgroundRect.set(0, getMeasuredHeight(), totalWidth, barHeight);
            // The bar is drawn before the line so the line appears on top of it.
            canvas.drawRect(backgroundRect, barPaint);
            Logger.debug("TabIndicator", "onDraw() called with " + indicatorRect);
            // Corner radii of 0 make this a plain rectangle in the indicator colour.
            canvas.drawRoundRect(indicatorRect, 0, 0, linePaint);
        } else {
            Logger.info("TabIndicator", "onDraw: " + indicatorRect.right + " " + iconOffset);
            // The icon's left edge is the indicator's left edge plus half of firstTabWidth minus
            // iconOffset. With left 0, firstTabWidth 120 and iconOffset 40, it is 40. The halving
            // is integer division done before the addition.
            int iconLeft = (int) (indicatorRect.left + (firstTabWidth - iconOffset) / 2);
            // Without an icon, icon mode logs an error and draws nothing.
            if (icon == null) {
                Logger.error("TabIndicator", "indicator drawable not given");
                return;
            }
            // The icon keeps its intrinsic size and its top aligns with the indicator rectangle's
            // top; the rectangle's right edge is not used in this mode.
            icon.setBounds(iconLeft, (int) indicatorRect.top,
                    iconLeft + icon.getIntrinsicWidth(), (int) indicatorRect.top + icon.getIntrinsicHeight());
            icon.draw(canvas);
        }

    }

    /**
     * 设置入口的宽度.
     *
     * @param entranceWidth 入口宽度.
     */
    public void setEntranceWidth(float entranceWidth) {
        Logger.debug("TabIndicator", "setEntranceWidth() called with: entranceWidth = [" + entranceWidth + "]");
        // Both edges start at the centre. For width 200, left runs from 100 to 0 and right from
        // 100 to 200, so the indicator grows outward to the full entrance width.
        float half = entranceWidth / 2;
        ValueAnimator left = ValueAnimator.ofFloat(half, 0);
        ValueAnimator right = ValueAnimator.ofFloat(half, entranceWidth);
        left.addUpdateListener((ValueAnimator animation) -> TabIndicator.this.setLeftValue(animation));
        right.addUpdateListener(animation -> TabIndicator.this.setRightValue(animation));

        AnimatorSet set = new AnimatorSet();
        // Both animators share the set's 300 ms linear timing; each frame updates one edge and
        // posts a redraw.
        set.setDuration(300L);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(left, right);
        set.start();
    }
}
