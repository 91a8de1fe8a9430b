package com.baidu.car.radio.app.panel;

import android.content.Context;
import android.view.WindowManager;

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

    /**
     * The window type of the app's own floating windows; an application window by default.
     */
    default int getWindowType(Context context) {
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }
}
