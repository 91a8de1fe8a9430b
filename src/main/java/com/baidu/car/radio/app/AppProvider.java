/*
 * Gives the rest of the app one static entry point to its build-level settings: panel options,
 * panel config, feature flags, skin provider and mode. Each getter returns a shared instance from
 * that type's own holder, so callers depend on the interfaces and not on the concrete defaults.
 */
package com.baidu.car.radio.app;

import com.baidu.car.radio.app.features.FeatureFlags;
import com.baidu.car.radio.app.features.FeatureFlagsHolder;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.app.panel.PanelConfigHolder;
import com.baidu.car.radio.app.panel.PanelOptions;
import com.baidu.car.radio.app.panel.defaults.DefaultPanelOptions;
import com.baidu.car.radio.app.mode.Mode;
import com.baidu.car.radio.app.mode.defaults.DefaultMode;
import com.baidu.car.radio.app.skins.SkinProvider;
import com.baidu.car.radio.app.skins.fallback.FallbackSkinProvider;

/**
 * 提供程序级别的配置信息。
 */
public class AppProvider {
    public static PanelOptions getPanelOptions() {
        return DefaultPanelOptions.getInstance();
    }

    public static PanelConfig getPanelConfig() {
        return PanelConfigHolder.getInstance();
    }

    public static FeatureFlags getFeatureFlags() {
        return FeatureFlagsHolder.getInstance();
    }

    /**
     * The fallback provider picks a light or dark skin from the system night mode.
     */
    public static SkinProvider getSkinProvider() {
        return FallbackSkinProvider.getInstance();
    }

    public static Mode getMode() {
        return DefaultMode.getInstance();
    }
}
