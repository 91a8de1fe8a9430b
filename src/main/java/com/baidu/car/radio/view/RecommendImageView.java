package com.baidu.car.radio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.CoverImageBinding;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.util.PaletteColorCache;

/**
 * 带一层背景图的封面
 */
public class RecommendImageView extends FrameLayout implements Observer {
    private CoverImageBinding binding;
    /**
     * -1 means no scope. setImageResource and setImageUrl throw until setScope is called.
     */
    private int scope = -1;

    private int coverRes = -1;
    private int placeholderRes = -1;

    public RecommendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes both resources stay -1, meaning none.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RecommendImageView);
            coverRes = ta.getResourceId(0, -1);
            placeholderRes = ta.getResourceId(1, -1);
            ta.recycle();
        }

        binding =
                DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.layout_recommend_image_view, this, true);

        if (coverRes != -1) {
            binding.coverImage.setImageResource(coverRes);
        }
    }

    /**
     * 必须设置scope
     * @param scope scope
     */
    public void setScope(int scope) {
        // Subscribes to the palette color for this scope, in place of an earlier scope's
        // subscription. The placeholder is applied only after the scope is set, because
        // setImageResource requires it.
        if (this.scope != -1) {
            PaletteColorCache.getObservable(this.scope).removeObserver(this);
        }
        this.scope = scope;
        PaletteColorCache.getObservable(scope).observeForever(this);
        if (placeholderRes != -1) {
            setImageResource(placeholderRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again after a detach, once only, and takes up a color posted meanwhile.
        if (scope != -1) {
            AutoFreeObservable<Integer> observable = PaletteColorCache.getObservable(scope);
            observable.removeObserver(this);
            observable.observeForever(this);
            if (observable.getValue() != null) {
                applyTint(observable.getValue());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The observable is static, so a detached view must not stay subscribed.
        if (scope != -1) {
            PaletteColorCache.getObservable(scope).removeObserver(this);
        }
    }

    /**
     * apply tint to background image
     * @param tint The tint to apply.
     */
    public void applyTint(Integer tint) {
        binding.colorfulImage.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onChanged(Object object) {
        // The value must be a non-null Integer. Another type fails the cast, and null fails when
        // it is unboxed for setColorFilter.
        applyTint((Integer) object);
    }

    /**
     * 设置封面
     * @param coverRes 封面
     */
    public void setCoverResource(int coverRes) {
        this.coverRes = coverRes;
        binding.coverImage.setImageResource(coverRes);
    }

    /**
     * 设置背景图
     * @param resId resId
     */
    public void setImageResource(int resId) {
        // Force requires scope
        if (scope == -1) {
            throw new IllegalArgumentException("scope not set");
        }
        Drawable drawable = getContext().getDrawable(resId);
        // Only bitmap drawables feed palette extraction. Other drawables are set as the background
        // without it.
        if (drawable instanceof BitmapDrawable) {
            PaletteColorCache.extractColor("", ((BitmapDrawable) drawable).getBitmap(), scope);
        }
        binding.backgroundImage.setBackgroundResource(resId);
    }


    /**
     * 设置背景图url
     * @param url url
     */
    public void setImageUrl(String url) {
        if (scope == -1) {
            throw new IllegalArgumentException("scope not set");
        }
        binding.setPosition(scope);
        binding.setCoverUrl(url);
    }
}
