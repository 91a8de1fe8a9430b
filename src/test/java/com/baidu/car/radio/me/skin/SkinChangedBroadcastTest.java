/*
 * Initialises SkinManager while no running processes are reported, then sends SKIN_CHANGED
 * broadcasts and reads skin-support's current skin name and a resolved colour. "dark" gives the
 * empty skin name, which is the library's default skin. "light" switches the skin and is stored,
 * while an unrecognised name leaves it unchanged. tearDown restores the default theme because
 * SkinCompatManager is a shared singleton whose skin would otherwise carry into later tests.
 */
package com.baidu.car.radio.me.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * Skin switching by broadcast: a process in the background hears SKIN_CHANGED and loads the
 * named skin through skin-support, so skinned resources resolve to that skin; an unknown name is
 * ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkinChangedBroadcastTest {

    private static void broadcast(Application app, String skin) {
        // The skin name travels in the skin_user_selected extra. Idling the main looper lets
        // Robolectric deliver the broadcast before the caller asserts.
        app.sendBroadcast(new Intent("com.baidu.car.radio.SKIN_CHANGED").putExtra("skin_user_selected", skin));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    @Test
    public void broadcastSwitchesTheSkin() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // No process in the foreground: SkinManager registers its receiver at init.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        SkinManager manager = SkinManager.getInstance();
        manager.init(app);
        manager.setUserSkinByName("dark");
        // Setting dark directly, before any broadcast, leaves the empty default skin name.
        assertEquals("", SkinCompatManager.getInstance().getCurSkinName());

        broadcast(app, "light");
        assertEquals("light", SkinCompatManager.getInstance().getCurSkinName());
        // While the light skin is active, the skinned colour resolves to its _light-suffixed
        // resource.
        assertEquals(app.getColor(R.color.lyric_view_default_text_color_light),
                SkinCompatResources.getColor(app, R.color.lyric_view_default_text_color));
        assertEquals("light", UserCache.getUserDefault().getString("skin_user_selected"));
        assertFalse(manager.isFollowSystem());

        broadcast(app, "no-such-skin");
        // Checked after a full looper idle, so the unknown name has already been handled by the
        // time of this check.
        assertEquals("light", SkinCompatManager.getInstance().getCurSkinName());

        broadcast(app, "dark");
        assertEquals("", SkinCompatManager.getInstance().getCurSkinName());
        // Back on the default skin, the colour resolves to the unsuffixed resource again.
        assertEquals(app.getColor(R.color.lyric_view_default_text_color),
                SkinCompatResources.getColor(app, R.color.lyric_view_default_text_color));
    }
}
