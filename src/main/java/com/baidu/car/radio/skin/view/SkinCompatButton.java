/*
 * Adds a TextViewTintHelper to the base skin-aware button. The helper is built from this view once
 * super has run and loads the same attributes and default style. applySkin() refreshes the base
 * first and the helper second, so the helper's values are set last.
 */
package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.car.radio.skin.helper.TextViewTintHelper;

public class SkinCompatButton extends skin.support.widget.SkinCompatButton {
    /**
     * Null until the constructor assigns it, hence the check in applySkin().
     */
    private TextViewTintHelper skinHelper;

    public SkinCompatButton(Context context, AttributeSet attrs) {
        // Uses the platform buttonStyle as the default style, and the helper receives the same
        // value.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new TextViewTintHelper(this);//初始化skinHelper并加载属性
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
