package com.baidu.car.radio.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings: picking an auto-play mode on the page stores it and checks its radio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pickedAutoPlayModePersists() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RadioButton ai = activity.findViewById(R.id.ai_radio);
        ai.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ai", UserCache.getUserDefault().getString("auto_play_mode", null));
        assertEquals(AutoPlayMode.AI, PlaySettings.getInstance().getAutoPlayMode());
        assertTrue(ai.isChecked());
    }
}
