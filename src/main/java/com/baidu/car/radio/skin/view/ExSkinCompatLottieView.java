package com.baidu.car.radio.skin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.R;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;


/**
 * 可以更换加载颜色表情的LottieView
 */
public class ExSkinCompatLottieView extends LottieAnimationView implements SkinCompatSupportable {

    /**
     * Resource id from lottie_colorFilter. 0 means none. Every apply rewrites it with the result
     * of checkResourceId.
     */
    private int colorFilterResId;

    /**
     * Captured in addValueCallback(keyPath, property, callback). Until one is captured it stays null, and
     * applyColorFilter does nothing.
     */
    private LottieValueCallback<ColorFilter> colorFilterCallback;

    private boolean compositionSet;
    /**
     * Set when pauseAnimation() is called before any composition exists. setComposition consumes it.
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
        colorFilterResId = SkinCompatHelper.checkResourceId(colorFilterResId);
        if (colorFilterResId != 0) {
            int color = SkinCompatResources.getColor(getContext(), colorFilterResId);
            // SRC_IN fills the drawn pixels with the color and keeps their alpha.
            colorFilterCallback.setValue(
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public void applySkin() {
        applyColorFilter();
    }

    @Override
    public <T> void addValueCallback(KeyPath keyPath, T property,
                      LottieValueCallback<T> callback) {
        //记录颜色过滤回调，换肤时重新设置颜色
        if (property == LottieProperty.COLOR_FILTER && callback != null) {
            try {
                // The callback is probed with a null argument and is kept only if the result is a
                // SimpleColorFilter. A throwing probe is logged, and the callback is still passed to super below.
                if (callback.getValue((LottieFrameInfo<T>) null) instanceof SimpleColorFilter) {
                    colorFilterCallback = (LottieValueCallback<ColorFilter>) callback;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        super.addValueCallback(keyPath, property, callback);
    }

    @Override
    public void cancelAnimation() {
        super.cancelAnimation();
        // Cleared so that a later setComposition does not run a deferred pauseAnimation().
        pendingPlay = false;
    }

    @Override
    public void pauseAnimation() {
        // Without a composition, the call is deferred instead of passed to super.
        if (!compositionSet) {
            pendingPlay = true;
            return;
        }
        super.pauseAnimation();
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
        // Cleared for the same reason as in cancelAnimation().
        pendingPlay = false;
    }

    @Override
    public void setComposition(LottieComposition composition) {
        super.setComposition(composition);
        compositionSet = true;
        if (pendingPlay) {
            // Cleared before pauseAnimation() runs. compositionSet is already true, so
            // pauseAnimation() goes straight to super.
            pendingPlay = false;
            pauseAnimation();
        }
    }
}
