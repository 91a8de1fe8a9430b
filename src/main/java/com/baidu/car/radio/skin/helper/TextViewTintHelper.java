/*
 * Applies skin-aware tint colors to a TextView's compound drawables and background.
 * loadAttributes() reads the color resource ids from XML attributes. applySkin() resolves them
 * through SkinCompatResources; loadAttributes() calls it at its end, and it can be called again to
 * reapply.
 */
package com.baidu.car.radio.skin.helper;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;


public class TextViewTintHelper extends SkinCompatHelper {
    private final TextView textView;
    private int drawableTint;
    private int backgroundTint;

    public TextViewTintHelper(TextView textView) {
        this.textView = textView;
    }

    public void applySkin() {
        int drawableTintId = checkResourceId(drawableTint);
        // The checked id replaces the stored backgroundTint, so if it comes back 0 every later
        // applySkin() skips the background tint until loadAttributes() reads the attribute again;
        // drawableTint is kept as read.
        backgroundTint = checkResourceId(backgroundTint);
        if (drawableTintId != 0) {
            this.textView.setCompoundDrawableTintList(SkinCompatResources.getColorStateList(this.textView.getContext(), drawableTintId));
        }
        if (backgroundTint != 0) {
            this.textView.setBackgroundTintList(SkinCompatResources.getColorStateList(this.textView.getContext(), backgroundTint));
        }
    }

    public void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, com.baidu.car.radio.skin.R.styleable.SkinCompatCompoundDrawableTintHelper, defStyleAttr, 0);
        try {
            // An attribute absent from the XML leaves its field as it was, 0 on first load, so
            // applySkin() skips that tint.
            if (obtainStyledAttributes.hasValue(com.baidu.car.radio.skin.R.styleable.SkinCompatCompoundDrawableTintHelper_android_drawableTint)) {
                drawableTint = obtainStyledAttributes.getResourceId(com.baidu.car.radio.skin.R.styleable.SkinCompatCompoundDrawableTintHelper_android_drawableTint, 0);
            }
            if (obtainStyledAttributes.hasValue(com.baidu.car.radio.skin.R.styleable.SkinCompatCompoundDrawableTintHelper_android_backgroundTint)) {
                backgroundTint = obtainStyledAttributes.getResourceId(com.baidu.car.radio.skin.R.styleable.SkinCompatCompoundDrawableTintHelper_android_backgroundTint, 0);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            obtainStyledAttributes.recycle();
        }
        applySkin();
    }
}
