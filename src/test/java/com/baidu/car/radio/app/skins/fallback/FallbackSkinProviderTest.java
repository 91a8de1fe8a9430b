/*
 * Feeds FallbackSkinProvider configurations through applyConfiguration and records each SkinOption
 * its listener receives. Day mode is applied before the listener registers, so the first night
 * configuration counts as a change. The repeated night configuration is not a change, and the list
 * size shows it was not announced. The provider is a singleton, so that first call also sets a
 * known state regardless of earlier tests.
 */
package com.baidu.car.radio.app.skins.fallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import com.baidu.car.radio.app.skins.SkinOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The system skin follows night mode: night gives the default (dark) skin, day the light one, and
 * the listener hears each change once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FallbackSkinProviderTest {

    private static Configuration config(int nightMode) {
        Configuration configuration = new Configuration();
        // uiMode packs the UI type and the night bits into one int, so they are OR-ed; for
        // example, NORMAL | NIGHT_YES.
        configuration.uiMode = Configuration.UI_MODE_TYPE_NORMAL | nightMode;
        return configuration;
    }

    @Test
    public void nightModeSwitchesTheSkinOnce() {
        Application app = RuntimeEnvironment.getApplication();
        FallbackSkinProvider provider = FallbackSkinProvider.getInstance();
        // Applied before registering, so the listener starts with nothing heard and only later
        // changes count.
        provider.applyConfiguration(config(Configuration.UI_MODE_NIGHT_NO));
        List<SkinOption> heard = new ArrayList<>();
        provider.registerListener(app, heard::add);
        // Registering starts the service that forwards configuration changes.
        assertEquals(ConfigObservingService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

        provider.applyConfiguration(config(Configuration.UI_MODE_NIGHT_YES));
        // The same night mode again; heard must still hold one entry afterwards.
        provider.applyConfiguration(config(Configuration.UI_MODE_NIGHT_YES));

        assertEquals(1, heard.size());
        assertEquals("dark", heard.get(0).name);
        assertTrue(heard.get(0).isDefault);
        // getSkin must return the option last announced to the listener.
        assertEquals(heard.get(0), provider.getSkin(app));

        // Returning to day is a real change, so it is the second and only other announcement.
        provider.applyConfiguration(config(Configuration.UI_MODE_NIGHT_NO));
        assertEquals(2, heard.size());
        assertEquals("light", heard.get(1).name);
        assertFalse(heard.get(1).isDefault);
    }
}
