package com.baidu.car.radio.skin.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.car.radio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import skin.support.SkinCompatManager;

/**
 * The skin switch: with the default skin a resource resolves to itself; with the built-in
 * "light" skin loaded it resolves to its "_light" variant where the app has one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkinColorResolverTest {

    @After
    public void tearDown() {
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Test
    public void lightSkinServesTheLightVariant() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.color.lyric_view_default_text_color,
                SkinColorResolver.resolveColor(context, R.color.lyric_view_default_text_color));

        SkinCompatManager.getInstance().loadSkin("light", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        assertEquals(R.color.lyric_view_default_text_color_light,
                SkinColorResolver.resolveColor(context, R.color.lyric_view_default_text_color));
        // A resource without a light variant stays as it is.
        assertEquals(R.color.vts_dot_enable_color,
                SkinColorResolver.resolveColor(context, R.color.vts_dot_enable_color));

        SkinCompatManager.getInstance().restoreDefaultTheme();
        assertEquals(R.color.lyric_view_default_text_color,
                SkinColorResolver.resolveColor(context, R.color.lyric_view_default_text_color));
    }
}
