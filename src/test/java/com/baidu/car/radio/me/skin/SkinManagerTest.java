/*
 * Uses the SkinManager singleton with a listener that records each new skin's name, sets dark then
 * light, and checks the user skin, the follow-system flag, the stored name and the last
 * notification. Turning following back on must show in the manager and be stored as a boolean. The
 * listener is removed in finally because the singleton outlives the test.
 */
package com.baidu.car.radio.me.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Skin switching: a skin the user picks is applied (listeners hear the change), stored, and ends
 * following the system skin; following can be turned on again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkinManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void userSkinIsAppliedAndStored() {
        SkinManager manager = SkinManager.getInstance();
        List<String> applied = new ArrayList<>();
        // Only the new skin's name is kept; the previous-skin argument is ignored.
        SkinManager.SkinChangeListener listener = (pre, current) -> applied.add(current.name);
        manager.addListener(listener);
        try {
            manager.setUserSkinByName("dark");
            manager.setUserSkinByName("light");

            assertEquals("light", manager.getUserSkin().name);
            assertFalse(manager.isFollowSystem());
            assertEquals("light", UserCache.getUserDefault().getString("skin_user_selected"));
            // Only the last notification is checked, so how many notifications the two changes
            // produce does not matter.
            assertEquals("light", applied.get(applied.size() - 1));

            manager.setFollowSystem(true);
            assertTrue(manager.isFollowSystem());
            // The false default makes a missing key fail the check rather than pass it.
            assertTrue(UserCache.getUserDefault().getBoolean("skin_follow_system", false));
        } finally {
            manager.removeListener(listener);
        }
    }
}
