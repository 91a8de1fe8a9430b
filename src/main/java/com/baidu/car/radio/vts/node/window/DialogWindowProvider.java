/*
 * Supplies the window of the dialog held by DialogManager, only when that dialog is showing and
 * the app has a resumed activity; otherwise it gives null.
 */
package com.baidu.car.radio.vts.node.window;

import android.app.Dialog;
import android.view.Window;

import androidx.annotation.Nullable;

import com.baidu.car.radio.common.ui.dialog.DialogManager;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

public final class DialogWindowProvider extends WindowProvider {

    @Override
    @Nullable
    protected Window findWindow() {
        if (!AppActivityManager.getInstance().isResumed()) {
            return null;
        }
        Dialog dialog = DialogManager.getInstance().getCurrentDialog();
        return (null != dialog && dialog.isShowing()) ? dialog.getWindow() : null;
    }
}
