/*
 * A toggle button that refreshes its background, text attributes and tint from the current skin
 * through three helpers. Each helper is built after super and loads the same attributes and
 * default style. The background-resource and text-appearance setters pass their ids to the
 * matching helper after the framework call. applySkin() asks each helper to refresh in turn.
 */
package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.baidu.car.radio.skin.helper.TextViewTintHelper;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class SkinCompatTextView extends AppCompatToggleButton implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;
    private SkinCompatTextHelper textHelper;
    /**
     * Created last in the constructor and refreshed last in applySkin(), so its tint is set after
     * the background and text refreshes.
     */
    private TextViewTintHelper skinHelper;

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        // Default style is the platform toggle-button style.
        this(context, attrs, android.R.attr.buttonStyleToggle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three helpers load their attributes after super. applySkin() refreshes them in this same
        // order.
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);//初始化backgroundHelper并加载属性
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        textHelper = SkinCompatTextHelper.create(this);
        textHelper.loadFromAttributes(attrs, defStyleAttr);
        skinHelper = new TextViewTintHelper(this);//初始化skinHelper并加载属性
        skinHelper.loadAttributes(attrs, defStyleAttr);
    }

    /**
     * super.applySkin() is not called. The refresh is done entirely by the three helpers, and each is
     * null-checked.
     */
    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        if (textHelper != null) {
            textHelper.applySkin();
        }
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Routes through the two-argument overload, so textHelper is told about the appearance
        // from both entry points.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.onSetTextAppearance(context, resId);
        }
    }

}
