/*
 * Supplies the active dialog fragment's window from BaseDialogFragment, and no window while the
 * app has no resumed activity.
 */
package com.baidu.car.radio.vts.node.window;

import android.view.Window;

import androidx.annotation.Nullable;

import com.baidu.car.radio.common.ui.base.BaseDialogFragment;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

public final class DialogFragmentWindowProvider extends WindowProvider {

    @Override
    @Nullable
    protected Window findWindow() {
        if (!AppActivityManager.getInstance().isResumed()) {
            return null;
        }
        return BaseDialogFragment.getActiveWindow();
    }
}
