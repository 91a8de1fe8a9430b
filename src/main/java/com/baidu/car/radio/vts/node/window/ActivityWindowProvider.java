/*
 * Supplies the top activity's window, only while the app reports a resumed activity; otherwise, or
 * with no top activity, it gives null and the walker moves on.
 */
package com.baidu.car.radio.vts.node.window;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.Nullable;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

public final class ActivityWindowProvider extends WindowProvider {

    @Override
    @Nullable
    protected Window findWindow() {
        if (!AppActivityManager.getInstance().isResumed()) {
            return null;
        }
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        return activity == null ? null : activity.getWindow();
    }
}
