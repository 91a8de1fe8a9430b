/*
 * Reads the values AppProvider gives in the default build and asserts each one, with no setup or
 * stubbing. The repeated getFeatureFlags call with assertSame shows the flags object is returned
 * as one shared instance.
 */
package com.baidu.car.radio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.baidu.car.radio.app.features.FeatureFlags;
import com.baidu.car.radio.app.mode.Mode;
import com.baidu.car.radio.app.panel.PanelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The configuration the start reads: the default build keeps the contract, login and payment
 * checks in force and uses the default panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppProviderTest {

    @Test
    public void defaultFeatureFlagsKeepTheChecks() {
        FeatureFlags flags = AppProvider.getFeatureFlags();
        assertTrue(flags.isContractRequired());
        assertFalse(flags.isLoginCheckSkipped());
        assertTrue(flags.isPaymentSupported());
        assertTrue(flags.isVtsEnabled());
        // assertSame rather than assertEquals: a second call must return the very same object, not
        // an equal copy.
        assertSame(flags, AppProvider.getFeatureFlags());
    }

    @Test
    public void defaultPanelStartsWithTheVideoSplash() {
        PanelConfig panel = AppProvider.getPanelConfig();
        assertFalse(panel.isImageSplash());
        assertTrue(panel.isSloganEnabled());
        assertTrue(panel.isSkinEnabled());
        // DefaultPanelConfig overrides these two defaults of the interface.
        assertTrue(panel.isCollapsible());
        // The delay is compared as a long, so the expected literal carries the L suffix to match
        // the overload.
        assertEquals(0L, panel.getAutoHideDelayMillis());
        assertNull(panel.getPanelAction());
        assertEquals(PanelConfig.Orientation.HORIZONTAL, panel.getOrientation());
        assertEquals(Mode.ModeType.DEFAULT, AppProvider.getMode().getModeType());
        // TYPE_APPLICATION is the ordinary app window type, so the default panel options ask for
        // no overlay or system window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION,
                AppProvider.getPanelOptions().getWindowType(RuntimeEnvironment.getApplication()));
    }
}
