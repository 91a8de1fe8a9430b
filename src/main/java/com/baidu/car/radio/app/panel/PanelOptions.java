package com.baidu.car.radio.app.panel;

import android.content.Context;

/**
 * Representation of panel parameters.
 */
public interface PanelOptions {

    /**
     * Both span counts default to 2 and ignore the context.
     */
    default int getSpanCount(Context context) {
        return 2;
    }

    default int getMinSpanCount(Context context) {
        return 2;
    }

    default int getPriority() {
        return 0;
    }
}
