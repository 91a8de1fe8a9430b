/*
 * An image view that calls an optional listener just before and just after each setImageDrawable,
 * passing the same drawable to both.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可在Drawable被set前后收到通知
 */
public class ObservableImageView extends AppCompatImageView {
    private DrawableCallbacks callbacks;

    public ObservableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(DrawableCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Drawables set before setCallbacks, such as one applied while the view is inflated, are
        // not reported.
        if (callbacks != null) {
            callbacks.onBeforeSetDrawable(drawable);
        }
        super.setImageDrawable(drawable);
        // The after call runs once the superclass has taken the drawable, so the listener sees the
        // view's updated state.
        if (callbacks != null) {
            callbacks.onAfterSetDrawable(drawable);
        }
    }

    public interface DrawableCallbacks {
        void onBeforeSetDrawable(Drawable d);

        void onAfterSetDrawable(Drawable d);
    }
}
