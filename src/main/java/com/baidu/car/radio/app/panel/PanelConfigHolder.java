/*
 * Hands out one shared DefaultPanelConfig, created on the first getInstance call;
 * AppProvider.getPanelConfig returns this instance.
 */
package com.baidu.car.radio.app.panel;

/**
 * Lazily created shared {@link DefaultPanelConfig} instance.
 */
public class PanelConfigHolder {

    private static volatile DefaultPanelConfig instance;

    public static synchronized DefaultPanelConfig getInstance() {
        if (instance == null) {
            instance = new DefaultPanelConfig();
        }
        return instance;
    }
}
