package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.aa;

import com.baidu.car.radio.skin.helper.TextViewTintHelper;
import e.a.l.z;

public class SkinCompatTextView extends aa implements z {

    private e.a.l.b_2 backgroundHelper;
    private e.a.l.aa textHelper;
    private TextViewTintHelper skinHelper;

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyleToggle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three helpers load their attributes after super. a() refreshes them in this same
        // order.
        super(context, attrs, defStyleAttr);
        backgroundHelper = new e.a.l.b_2(this);//初始化backgroundHelper并加载属性
        backgroundHelper.a(attrs, defStyleAttr);
        textHelper = e.a.l.aa.a(this);
        textHelper.a(attrs, defStyleAttr);
        skinHelper = new TextViewTintHelper(this);//初始化skinHelper并加载属性
        skinHelper.loadAttributes(attrs, defStyleAttr);
    }

    /**
     * super.a() is not called. The refresh is done entirely by the three helpers, and each is
     * null-checked.
     */
    @Override
    public void a() {
        if (backgroundHelper != null) {
            backgroundHelper.a();
        }
        if (textHelper != null) {
            textHelper.d();
        }
        if (skinHelper != null) {
            skinHelper.applyTints();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // Every background set by resource id is also given to backgroundHelper.
        if (backgroundHelper != null) {
            backgroundHelper.a(resId);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Routed to the two-argument form, so textHelper is told about the change from either
        // overload.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textHelper != null) {
            textHelper.a(context, resId);
        }
    }

}
