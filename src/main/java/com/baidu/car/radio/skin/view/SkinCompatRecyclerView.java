/*
 * Makes a RecyclerView follow skin changes for its background and scrollbar color. A
 * SkinCompatBackgroundHelper loads the background attributes and is told of every
 * setBackgroundResource call. The scrollbarColorFilter attribute gives a color resource id.
 * applyScrollbarColor() reaches the scrollbar drawable through reflection on View's private scroll
 * cache and tints it with SRC_IN. Both refreshes run on each applySkin(), and the scrollbar one
 * also runs once at the end of construction.
 */
package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import java.lang.reflect.Field;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatRecyclerView extends RecyclerView implements SkinCompatSupportable {

    private final SkinCompatBackgroundHelper backgroundHelper;
    /**
     * Color resource id from scrollbarColorFilter. It is 0 when the attribute is absent, and then
     * applyScrollbarColor() returns at once.
     */
    private int scrollbarColorResId;

    public SkinCompatRecyclerView(Context context, AttributeSet attrs) {
        // Default style is the RecyclerView library's recyclerViewStyle theme attribute.
        this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
    }

    public SkinCompatRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);//初始化backgroundHelper并加载属性
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(
            attrs, com.baidu.car.radio.skin.R.styleable.SkinCompatRecyclerView, defStyleAttr, 0);
        scrollbarColorResId = typedArray.getResourceId(
            com.baidu.car.radio.skin.R.styleable.SkinCompatRecyclerView_scrollbarColorFilter, 0);
        typedArray.recycle();
        applyScrollbarColor();
    }

    /**
     * 通过反射给滚动条的Drawable设置颜色过滤
     */
    private void applyScrollbarColor() {
        // The id is rewritten with the SkinCompatHelper.checkResourceId result. 0 means no scrollbar color, and nothing is
        // changed.
        scrollbarColorResId = SkinCompatHelper.checkResourceId(scrollbarColorResId);
        if (scrollbarColorResId == 0) {
            return;
        }
        int color = SkinCompatResources.getColor(getContext(), scrollbarColorResId);
        try {
            // Reads View's private mScrollCache field. If the field does not exist on this
            // platform, getDeclaredField throws and the catch below logs it, leaving the scrollbar
            // untinted.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            if (scrollCacheField == null) {
                return;
            }
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(this);
            // The cache is null until scrollbars have been set up. In that case no color is
            // applied now, and the next applySkin() call tries again.
            if (scrollCache == null) {
                return;
            }
            // The scroll cache keeps the scrollbar drawable in its own private scrollBar field.
            Field scrollBar = scrollCache.getClass().getDeclaredField("scrollBar");
            if (scrollBar == null) {
                return;
            }
            scrollBar.setAccessible(true);
            Object scrollBarDrawable = scrollBar.get(scrollCache);
            // Only a Drawable can take the color filter. With SRC_IN the drawable keeps its alpha
            // shape and shows only the skin color.
            if (!(scrollBarDrawable instanceof Drawable)) {
                return;
            }
            ((Drawable) scrollBarDrawable).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        // Runs on every applySkin() call, so the scrollbar follows the current color and retries if the
        // cache was missing before.
        applyScrollbarColor();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The framework sets the background first, and the helper then receives the same id.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }
}
