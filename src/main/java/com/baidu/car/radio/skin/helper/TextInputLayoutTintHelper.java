/*
 * Applies skin-aware tint colors to a Material TextInputLayout's end icon and background.
 * loadAttributes() reads the two color resource ids from the view's XML attributes into fields,
 * then calls applySkin(). applySkin() resolves each stored id through SkinCompatResources so the
 * tint follows the active skin. It can be called again later and reuses the stored ids.
 */
package com.baidu.car.radio.skin.helper;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;


public class TextInputLayoutTintHelper extends SkinCompatHelper {
    private final TextInputLayout inputLayout;
    private int endIconTint;
    private int backgroundTint;

    public TextInputLayoutTintHelper(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    public void applySkin() {
        // An id that checkResourceId() turns into 0 leaves that tint untouched; the stored fields
        // themselves are not changed here.
        int endIconTintId = checkResourceId(endIconTint);
        int backgroundTintId = checkResourceId(backgroundTint);
        if (endIconTintId != 0) {
            this.inputLayout.setEndIconTintList(SkinCompatResources.getColorStateList(this.inputLayout.getContext(), endIconTintId));
        }
        if (backgroundTintId != 0) {
            this.inputLayout.setBackgroundTintList(SkinCompatResources.getColorStateList(this.inputLayout.getContext(), backgroundTintId));
        }
    }

    public void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        // defStyleAttr lets a theme style supply the attributes; the TypedArray is recycled in
        // finally even if a read throws.
        TypedArray obtainStyledAttributes = this.inputLayout.getContext().obtainStyledAttributes(attributeSet, com.baidu.car.radio.skin.R.styleable.SkinCompatEndIconTintHelper, defStyleAttr, 0);
        try {
            // An attribute missing from the XML leaves its field unchanged, 0 on first load, and
            // applySkin() then skips it.
            if (obtainStyledAttributes.hasValue(com.baidu.car.radio.skin.R.styleable.SkinCompatEndIconTintHelper_endIconTint)) {
                endIconTint = obtainStyledAttributes.getResourceId(com.baidu.car.radio.skin.R.styleable.SkinCompatEndIconTintHelper_endIconTint, 0);
            }
            if (obtainStyledAttributes.hasValue(com.baidu.car.radio.skin.R.styleable.SkinCompatEndIconTintHelper_android_backgroundTint)) {
                backgroundTint = obtainStyledAttributes.getResourceId(com.baidu.car.radio.skin.R.styleable.SkinCompatEndIconTintHelper_android_backgroundTint, 0);
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        // Applies the freshly read ids right away, so the view is tinted as soon as it is
        // inflated.
        applySkin();
    }
}
