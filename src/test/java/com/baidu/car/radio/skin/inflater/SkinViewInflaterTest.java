/*
 * Calls SkinViewInflater.createView with plain framework view names and checks the class of each
 * view it returns. A fully qualified custom class and a framework layout name must give null.
 */
package com.baidu.car.radio.skin.inflater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.appcompat.R;

import com.baidu.car.radio.skin.view.SkinCompatImageView;
import com.baidu.car.radio.skin.view.SkinCompatTextView;
import com.baidu.car.radio.skin.view.SkinTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The skin inflater creates the skinned view for each short framework name it knows and nothing
 * for other names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkinViewInflaterTest {

    @Test
    public void shortNamesBecomeSkinnedViews() {
        Context context = RuntimeEnvironment.getApplication();
        // Sets an AppCompat theme on the context before createView builds any view from it.
        context.setTheme(R.style.Theme_AppCompat);
        SkinViewInflater inflater = new SkinViewInflater();

        // The attribute set is null in every call here, so each view is created from the name and
        // the context's theme alone.
        assertEquals(SkinTextView.class, inflater.createView(context, "TextView", null).getClass());
        // ToggleButton is created as the skinned toggle button.
        assertEquals(SkinCompatTextView.class,
                inflater.createView(context, "ToggleButton", null).getClass());
        assertEquals(SkinCompatImageView.class,
                inflater.createView(context, "ImageView", null).getClass());
        // A fully qualified class name is not among the short names it maps, so it yields null.
        assertNull(inflater.createView(context, "com.example.CustomView", null));
        // Even a short framework name gives null when it is not one the inflater maps, as with
        // LinearLayout here.
        assertNull(inflater.createView(context, "LinearLayout", null));
    }
}
