package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.car.radio.skin.helper.TextViewTintHelper;

/**
 * The skinned plain TextView: the same helpers as {@link SkinCompatTextView} (the skinned toggle
 * button), with the default text view style.
 */
public class SkinTextView extends skin.support.widget.SkinCompatTextView {
    private TextViewTintHelper skinHelper;

    public SkinTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new TextViewTintHelper(this);
        skinHelper.loadAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
