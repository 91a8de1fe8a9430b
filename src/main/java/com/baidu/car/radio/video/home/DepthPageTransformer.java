/*
 * Scales, shifts and fades each ViewPager2 page by its offset from the centered page, so
 * neighbours look smaller and dimmer while swiping.
 */
package com.baidu.car.radio.video.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    public static final Companion Companion = new Companion();

    // Pages next to the center shrink to at most 0.82 and fade; pages further away stay dim.
    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        // Pages fully off to the left only get their alpha lowered, and their scale and
        // translation are left as they were.
        if (position < -1.0f) {
            view.setAlpha(0.15f);
        } else if (position <= 1.0f) {
            float scale = Math.max(0.82f, 1.0f - Math.abs(position));
            float shrink = 1.0f - scale;
            // The 2 and the /2 cancel, so this is height times shrink. At position 0.1, scale is
            // 0.9 and shrink is 0.1, so a 1000-pixel-tall page gives 100.
            float verticalOffset = ((float) 2) * ((((float) height) * shrink) / 2.0f);
            float horizontalOffset = ((float) width) * shrink;
            // Shift the page so the gap left by scaling stays even.
            if (position < 0.0f) {
                // The shift is half the width lost minus a quarter of the height lost, and it is
                // mirrored for pages on the right.
                view.setTranslationX((horizontalOffset / 2.0f) - (verticalOffset / (((float) 2) * 2.0f)));
            } else {
                view.setTranslationX((-(horizontalOffset / 2.0f)) + (verticalOffset / (((float) 2) * 2.0f)));
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Maps scale 0.82..1 linearly onto alpha 0.15..1. For example, scale 0.9 gives 0.85 ×
            // 0.444 + 0.15 ≈ 0.53.
            view.setAlpha((0.85f * ((scale - 0.82f) / 0.18f)) + 0.15f);
        } else {
            view.setAlpha(0.15f);
            view.setScaleX(0.82f);
            view.setScaleY(0.82f);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
