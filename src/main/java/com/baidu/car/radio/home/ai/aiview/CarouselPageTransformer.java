/*
 * A ViewPager2 transformer that shrinks and dims pages as they move away from the centre, with
 * scale never below 0.7 and alpha between 0.8 and 1. Pages inside the -1 to 1 range are also
 * shifted toward the centre so neighbours peek in.
 */
package com.baidu.car.radio.home.ai.aiview;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {

    public static final class Companion {
        private Companion() {
        }

    }

    public static final CarouselPageTransformer.Companion Companion = new Companion();

    @Override
    public void transformPage(View view, float f) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (f < (float) -1) { // 消失在左边
            view.setAlpha(0.8f);
        } else if (f <= (float) 1) { // 1 到 -1
            // For f = 0.2, the scale is 0.8 and alpha is (0.1 / 0.3) * 0.2 + 0.8 ≈ 0.867. For a
            // 300×200 page this gives reservedW 30 and reservedH 20, so a left-side page moves by
            // 30 − 10 = 20 px.
            float f2 = ((float) 1) - Math.abs(f);
            float scale = Math.max(0.7f, f2);
            float reservedH = (height * (((float) 1) - scale) / ((float) 2));
            float reservedW = (width * (((float) 1) - scale) / ((float) 2));
            if (f < 0.0f) {
                view.setTranslationX(reservedW - (reservedH / ((float) 2)));
            } else {
                view.setTranslationX((-reservedW) + (reservedH / ((float) 2)));
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha((scale - 0.7f) / 0.3f * (((float) 1) - 0.8f) + 0.8f);
        } else { // 消失在右边
            view.setAlpha(0.8f);
            view.setScaleX(0.7f);
            view.setScaleY(0.7f);
        }
    }
}
