/*
 * Overrides two PanelConfig defaults: the panel is collapsible, and the auto-hide delay is 0
 * instead of 5000 ms.
 */
package com.baidu.car.radio.app.panel;

public class DefaultPanelConfig implements PanelConfig {

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public long getAutoHideDelayMillis() {
        return 0L;
    }
}
