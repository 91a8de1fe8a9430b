package com.baidu.car.radio.app.panel;

import android.content.Context;

/**
 * A callback used to perform the action when a panel item is selected.
 */
public interface PanelAction {

    /**
     * Invoked when a panel item is selected.
     */
    void show(Context context, String action, int triggerSource);
}
