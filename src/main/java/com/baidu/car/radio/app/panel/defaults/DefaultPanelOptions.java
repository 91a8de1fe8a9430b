/*
 * Lazily created PanelOptions singleton that overrides nothing, so span count 2, minimum span 2,
 * priority 0 and TYPE_APPLICATION windows all apply.
 */
package com.baidu.car.radio.app.panel.defaults;

import com.baidu.car.radio.app.panel.PanelOptions;

public class DefaultPanelOptions implements PanelOptions {

    private DefaultPanelOptions() {}

    public static DefaultPanelOptions getInstance() {
        return OptionsHolder.instance;
    }

    /**
     * The nested holder class is loaded only on the first getInstance call, so the instance is
     * created then, once.
     */
    private static class OptionsHolder {
        private static DefaultPanelOptions instance = new DefaultPanelOptions();
    }
}
