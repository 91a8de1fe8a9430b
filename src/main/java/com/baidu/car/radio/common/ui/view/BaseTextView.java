/*
 * A skinnable text view whose font file can be swapped, from the textFont attribute at inflation
 * or from setFontPath later. The overridden setTypeface records the style it is given, so each
 * later font load reapplies that style instead of resetting it.
 */
package com.baidu.car.radio.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.baidu.car.radio.common.ui.R;
import com.baidu.car.radio.common.ui.utils.TypefaceUtils;

import skin.support.widget.SkinCompatTextView;

public class BaseTextView extends SkinCompatTextView {

    /**
     * 字体样式，默认是常规。
     */
    private int textStyle;

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 类型
     */
    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attribute is read with defStyle as the default style attribute, so a theme can
        // supply textFont.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView, defStyle, 0);
        Typeface typeface = TypefaceUtils.loadTypeface(context,
                typedArray.getString(R.styleable.BaseTextView_textFont));
        // A font that fails to load (null) leaves the current typeface untouched.
        if (typeface != null) {
            super.setTypeface(typeface, textStyle);
        }
        typedArray.recycle();
    }

    /**
     * 字体文件的路径。
     *
     * @param fontPath 字体文件路径。
     */
    public void setFontPath(String fontPath) {
        Typeface face = TypefaceUtils.loadTypeface(getContext(), fontPath);
        if (face != null) {
            // Routed through the override so textStyle stays recorded. For example, after
            // setTypeface(face, BOLD), a new font path is still drawn bold.
            setTypeface(face, textStyle);
        }
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        super.setTypeface(typeface, style);
        textStyle = style;
    }
}
