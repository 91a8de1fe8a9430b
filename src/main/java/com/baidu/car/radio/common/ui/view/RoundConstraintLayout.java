package com.baidu.car.radio.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.baidu.car.radio.common.ui.R;

/**
 * This is a constraint layout that supports rounded bound clipping.
 *
 */
public class RoundConstraintLayout extends skin.support.constraint.SkinCompatConstraintLayout {

    /**
     * The radius of layout's outline.
     */
    private int cornerRadius = 5;

    /**
     * The cache to reduce rectangle instances.
     */
    private final Rect contentRect = new Rect();

    /**
     * Constructor used in xml initialization.
     *
     * @param context the context of this view.
     * @param attrs   the xml attr.
     */
    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor used in xml initialization.
     *
     * @param context  the context of this view.
     * @param attrs    the xml attr.
     * @param defStyle style according to xml style res id.
     */
    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.RoundConstraintLayout);
            // The fallback 5 is raw pixels, not dp. The field's own default of 5 applies only when
            // attrs is null.
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundConstraintLayout_round, 5);
            typedArray.recycle();
        }
        // Clipping to the outline is what rounds the drawn children; the outline alone would only
        // shape the shadow.
        setClipToOutline(true);
        super.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // contentRect stays empty until the first onSizeChanged, so before then the
                // outline has zero size.
                Rect rect = contentRect;
                outline.setRoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius);
            }
        });
    }

    /**
     * Get this view's change in width and height, and apply it to outline mask.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentRect.set(0, 0, w, h);
    }

    /**
     * Replacing the provider would drop the rounded outline, so every call throws. The constructor
     * goes through super to install its own provider.
     */
    @Override
    public final void setOutlineProvider(ViewOutlineProvider provider) {
        throw new UnsupportedOperationException();
    }

}
