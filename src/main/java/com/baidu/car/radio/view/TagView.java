/*
 * A text view is drawn as a centered tag, with the bg_tag background and the text sharing one
 * color. The color comes from a resource id resolved through the skin library, so applySkin can
 * refresh it. When no resource is set, the color comes from an explicit int. The public tint and
 * text-color setters only log a warning, so the color changes only through setTagColor and
 * setTagColorResID, and the class itself reaches the real setters through super.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.BaseTextView;
import com.baidu.car.radio.sdk.base.log.Logger;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;


/**
 * 标签View
 */
public class TagView extends BaseTextView {
    private static final String TAG = "TagView";

    private int tagColorRes;
    private int tagColor = Color.WHITE;

    public TagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public TagView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attributeSet,
                R.styleable.TagView);
        // The default 0 means no resource, so the white tagColor applies until another color is
        // set.
        tagColorRes = ta.getResourceId(0, 0);
        ta.recycle();

        applyDefaults();
    }

    private void applyDefaults() {
        // SRC_IN keeps the drawable's alpha shape and fills it with the tint color.
        super.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        setBackgroundResource(R.drawable.bg_tag);
        super.setGravity(Gravity.CENTER);
        applyTagColor();
    }

    private void applyTagColor() {
        // The id is replaced by the checkResourceId result. If it is non-zero, the resolved color tints both
        // the background and the text. If it is 0, tagColor does.
        tagColorRes = SkinCompatHelper.checkResourceId(tagColorRes);
        if (tagColorRes != 0) {
            int color = SkinCompatResources.getColor(getContext(), tagColorRes);
            super.setBackgroundTintList(ColorStateList.valueOf(color));
            super.setTextColor(ColorStateList.valueOf(color));
        } else {
            super.setBackgroundTintList(ColorStateList.valueOf(tagColor));
            super.setTextColor(tagColor);
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        applyTagColor();
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        Logger.warn(TAG, "setBackgroundTintList is not supported");
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode mode) {
        Logger.warn(TAG, "setBackgroundTintMode is not supported");
    }

    /**
     * 设置Tag的颜色
     *
     * @param color 颜色
     */
    public void setTagColor(int color) {
        // Clearing the resource keeps the explicit color in effect on later refreshes through applySkin().
        this.tagColorRes = 0;
        this.tagColor = color;
        applyTagColor();
    }

    /**
     * 设置Tag的颜色 for dataBinding
     *
     * @param colorResID 颜色IDs
     */
    public void setTagColorResID(int colorResID) {
        // Passing 0 falls back to the last explicit tagColor.
        this.tagColorRes = colorResID;
        applyTagColor();
    }


    /**
     * Only the int overload is blocked. The class itself sets text color through super with a
     * ColorStateList or an int.
     */
    @Override
    public void setTextColor(int color) {
        Logger.warn(TAG, "setTextColor is not supported, use setTagColor instead");
    }
}
