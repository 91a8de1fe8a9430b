package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;

public class SkinCompatSeekBar extends skin.support.widget.SkinCompatSeekBar {

    private int thumbTintResId;
    /**
     * The last offset set on this view. It is kept so that applySkin() can restore it.
     */
    private int thumbOffset;

    public SkinCompatSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SkinCompatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
            attrs, com.baidu.car.radio.skin.R.styleable.ExSkinCompatSeekBarView, defStyleAttr, 0);
        // Falls back to the current offset when the attribute is absent.
        thumbOffset = a.getDimensionPixelSize(
            com.baidu.car.radio.skin.R.styleable.ExSkinCompatSeekBarView_android_thumbOffset, getThumbOffset());
        setThumbOffset(thumbOffset);
        if (a.hasValue(com.baidu.car.radio.skin.R.styleable.ExSkinCompatSeekBarView_android_thumbTint)) {
            thumbTintResId = a.getResourceId(
                com.baidu.car.radio.skin.R.styleable.ExSkinCompatSeekBarView_android_thumbTint, 0);
        } else {
            thumbTintResId = 0;
        }
        a.recycle();
        applyThumbTint();
    }

    private void applyThumbTint() {
        // The id is rewritten with the checkResourceId result each time. 0 leaves the thumb tint unchanged.
        thumbTintResId = SkinCompatHelper.checkResourceId(thumbTintResId);
        if (thumbTintResId != 0) {
            setThumbTintList(SkinCompatResources.getColorStateList(getContext(), thumbTintResId));
        }
    }

    @Override
    public void applySkin() {
        applyThumbTint();
        super.applySkin();
        // Must stay after super.applySkin(). The base refresh can overwrite the offset, and restoring it
        // earlier would be lost.
        setThumbOffset(thumbOffset);
    }

    @Override
    public void setThumbOffset(int thumbOffset) {
        //offSet属性会在换肤的过程中被覆盖
        this.thumbOffset = thumbOffset;
        super.setThumbOffset(thumbOffset);
    }
}
