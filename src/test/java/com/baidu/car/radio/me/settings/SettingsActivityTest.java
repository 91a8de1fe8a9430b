/*
 * Drives SettingsActivity under Robolectric in two ways. A click on the AI radio must store "ai"
 * under auto_play_mode, set PlaySettings to AI and leave the button checked. Voice selections go
 * through VtsDispatcher.onTabSelect after the activity's voice nodes are reported, and must switch
 * PlaySettings to NONE and then to LAST_SOURCE.
 */
package com.baidu.car.radio.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.vts.core.VtsDispatcher;
import com.baidu.car.radio.vts.core.VtsHub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Settings: picking an auto-play mode on the page stores it and checks its radio; each option
 * spoken to the voice assistant reaches the setting it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so the context holder points at that test's application.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pickedAutoPlayModePersists() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RadioButton ai = activity.findViewById(R.id.ai_radio);
        ai.performClick();
        // Runs the work the click posted to the main looper before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ai", UserCache.getUserDefault().getString("auto_play_mode", null));
        assertEquals(AutoPlayMode.AI, PlaySettings.getInstance().getAutoPlayMode());
        assertTrue(ai.isChecked());
    }

    @Test
    public void spokenOptionsReachTheirSettings() throws Exception {
        AppActivityManager.getInstance().register(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        VtsHub.getInstance().requestReport(); // the page's voice nodes go to the assistant
        // idleFor advances the looper clock by one second, running delayed tasks due in that time.
        // The real half-second sleep after it gives work on other threads time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);

        // Each option is passed with its index: 2 for the none option and 0 for last source, as
        // this test pairs them.
        say(activity.getString(R.string.vts_settings_autoplay_none), 2);
        assertEquals(AutoPlayMode.NONE, PlaySettings.getInstance().getAutoPlayMode());
        say(activity.getString(R.string.vts_settings_autoplay_lastsource), 0);
        assertEquals(AutoPlayMode.LAST_SOURCE, PlaySettings.getInstance().getAutoPlayMode());
    }

    /** The assistant selects a spoken option, as CoDriverClient hands it on. */
    private static void say(String option, int index) {
        // Called on the test thread; the one-second idle then runs whatever it posted, including
        // tasks delayed up to that time.
        VtsDispatcher.INSTANCE.onTabSelect(option, index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
