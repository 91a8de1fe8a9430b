package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.R;
import com.airbnb.lottie.k;
import com.airbnb.lottie.q;

import e.a.l.j;
import e.a.l.z;

/**
 * 可以更换加载颜色表情的LottieView
 */
public class ExSkinCompatLottieView extends LottieAnimationView implements z {

    /**
     * Resource id from lottie_colorFilter. 0 means none. Every apply rewrites it with the result
     * of j.b.
     */
    private int colorFilterResId;

    /**
     * Captured in a(keyPath, property, callback). Until one is captured it stays null, and
     * applyColorFilter does nothing.
     */
    private com.airbnb.lottie.g.c_2<ColorFilter> colorFilterCallback;

    private boolean compositionSet;
    /**
     * Set when e() is called before any composition exists. setComposition consumes it.
     */
    private boolean pendingPlay;

    public ExSkinCompatLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.lottieAnimationViewStyle);
    }

    public ExSkinCompatLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(
            attrs, com.baidu.car.radio.skin.R.styleable.ExSkinCompatLottieView, defStyleAttr, 0);
        colorFilterResId = typedArray.getResourceId(
            com.baidu.car.radio.skin.R.styleable.ExSkinCompatLottieView_lottie_colorFilter, 0);
        typedArray.recycle();
        applyColorFilter();
    }

    /**
     * The filter reaches the animation only through the captured callback. In the constructor this
     * returns early, because no callback can be registered yet.
     */
    private void applyColorFilter() {
        if (colorFilterCallback == null) {
            return;
        }
        colorFilterResId = j.b(colorFilterResId);
        if (colorFilterResId != 0) {
            int color = e.a.f.a.d_2.c(getContext(), colorFilterResId);
            // SRC_IN fills the drawn pixels with the color and keeps their alpha.
            colorFilterCallback.a(
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public void a() {
        applyColorFilter();
    }

    @Override
    public <T> void a(com.airbnb.lottie.c.e_2 keyPath, T property,
                      com.airbnb.lottie.g.c_2<T> callback) {
        //记录颜色过滤回调，换肤时重新设置颜色
        if (property == k.C && callback != null) {
            try {
                // The callback is probed with a null argument and is kept only if the result is a
                // q. A throwing probe is logged, and the callback is still passed to super below.
                if (callback.a((com.airbnb.lottie.g.b_2) null) instanceof q) {
                    colorFilterCallback = (com.airbnb.lottie.g.c_2<ColorFilter>) callback;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        super.a(keyPath, property, callback);
    }

    @Override
    public void b() {
        super.b();
        // Cleared so that a later setComposition does not run a deferred e().
        pendingPlay = false;
    }

    @Override
    public void e() {
        // Without a composition, the call is deferred instead of passed to super.
        if (!compositionSet) {
            pendingPlay = true;
            return;
        }
        super.e();
    }

    @Override
    public void j_() {
        super.j_();
        // Cleared for the same reason as in b().
        pendingPlay = false;
    }

    @Override
    public void setComposition(com.airbnb.lottie.d_2 composition) {
        super.setComposition(composition);
        compositionSet = true;
        if (pendingPlay) {
            // Cleared before e() runs. compositionSet is already true, so e() goes straight to
            // super.
            pendingPlay = false;
            e();
        }
    }
}
