/*
 * Builds two RecommendImageViews in an activity and then publishes red for scope 2 through
 * PaletteColorCache. One view is moved from scope 2 to scope 3 and stays attached; the other is
 * given scope 2 and then removed from the screen. Neither inner image may get a color filter
 * afterwards, so a view must follow only its current scope and only while it is attached.
 */
package com.baidu.car.radio.view;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.util.PaletteColorCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The banner cover: its background follows its scope's palette color only while it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecommendImageViewTest {

    @Test
    public void aRemovedOrRescopedCoverNoLongerTakesTheOldScopesColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        RecommendImageView shown = new RecommendImageView(activity, null);
        screen.addView(shown);
        // Setting scope 3 after 2 leaves this view on 3, so a later value for scope 2 must not
        // reach it.
        shown.setScope(2);
        shown.setScope(3);
        RecommendImageView removed = new RecommendImageView(activity, null);
        screen.addView(removed);
        removed.setScope(2);
        // Removed after taking scope 2, so this view tests that detaching stops it from following
        // the scope's color.
        screen.removeView(removed);

        PaletteColorCache.getObservable(2).setValue(Color.RED);

        assertNull(((ImageView) shown.findViewById(R.id.iv_colorful_image)).getColorFilter());
        assertNull(((ImageView) removed.findViewById(R.id.iv_colorful_image)).getColorFilter());
    }
}
