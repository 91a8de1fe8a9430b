/*
 * Builds a SkinTextView from an attribute set holding both a drawable tint and a background tint.
 * It then checks that the view's background tint list carries the color given for the background
 * tint alone.
 */
package com.baidu.car.radio.skin.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.car.radio.R;
import com.baidu.car.radio.skin.view.SkinTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tint helper of the skinned text views reads each tint from its own attribute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextViewTintHelperTest {

    @Test
    public void backgroundTintComesFromItsOwnAttribute() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the application context an AppCompat theme before the skinned view is constructed
        // from it.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        // The two tints point at different colors, so a background tint read from the drawable
        // tint attribute would yield the lyric color and fail the check.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableTint, "@color/lyric_view_default_text_color")
                .addAttribute(android.R.attr.backgroundTint, "@color/font_color_function")
                .build();

        SkinTextView view = new SkinTextView(context, attrs);

        // getDefaultColor compares the tint list's base color with the color resource itself,
        // resolved through the same context.
        assertEquals(context.getColor(R.color.font_color_function),
                view.getBackgroundTintList().getDefaultColor());
    }
}
