/*
 * Extends the skin-aware image view with an image tint and a background tint taken from the skin.
 * Both color resource ids come from the ExSkinCompatImageView attributes in the constructor.
 * applyTints() checks each id and sets the tint list it names. It runs once at construction and
 * again at the start of every applySkin().
 */
package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;

public class SkinCompatImageView extends skin.support.widget.SkinCompatImageView {

    /**
     * Image tint color id. It is 0 when no tint attribute is set, and then no image tint list is
     * applied.
     */
    private int tintResId;
    private int backgroundTintResId;

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        // Default style attribute 0, so only the layout's own attributes and style are read.
        this(context, attrs, 0);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
            attrs, com.baidu.car.radio.skin.R.styleable.ExSkinCompatImageView, defStyleAttr, 0);
        // Example: if only android:backgroundTint is given, tintResId ends at 0 and applyTints()
        // sets just the background tint list.
        if (a.hasValue(com.baidu.car.radio.skin.R.styleable.ExSkinCompatImageView_tint)) {
            tintResId = a.getResourceId(
                com.baidu.car.radio.skin.R.styleable.ExSkinCompatImageView_tint, 0);
        } else {
            tintResId = 0;
        }
        if (a.hasValue(com.baidu.car.radio.skin.R.styleable.ExSkinCompatImageView_android_backgroundTint)) {
            backgroundTintResId = a.getResourceId(
                com.baidu.car.radio.skin.R.styleable.ExSkinCompatImageView_android_backgroundTint, 0);
        } else {
            backgroundTintResId = 0;
        }
        a.recycle();
        applyTints();
    }

    /**
     * Both ids are passed through checkResourceId and stored back on every call. A result of 0 leaves that
     * tint list unchanged.
     */
    private void applyTints() {
        tintResId = SkinCompatHelper.checkResourceId(tintResId);
        backgroundTintResId = SkinCompatHelper.checkResourceId(backgroundTintResId);
        if (tintResId != 0) {
            setImageTintList(SkinCompatResources.getColorStateList(getContext(), tintResId));
        }
        if (backgroundTintResId != 0) {
            setBackgroundTintList(SkinCompatResources.getColorStateList(getContext(), backgroundTintResId));
        }
    }

    @Override
    public void applySkin() {
        // Runs before super.applySkin(), so a tint the base refresh sets afterwards overrides this
        // one.
        applyTints();
        super.applySkin();
    }
}
