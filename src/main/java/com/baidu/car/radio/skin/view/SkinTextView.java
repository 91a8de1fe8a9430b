package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The skinned plain TextView: the same helpers as {@link SkinCompatTextView}, with the default
 * text view style instead of the toggle-button style.
 */
public class SkinTextView extends SkinCompatTextView {

    public SkinTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
