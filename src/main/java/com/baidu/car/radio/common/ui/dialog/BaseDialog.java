/*
 * A Dialog base class whose final show and dismiss first run the subclass hooks, then record or
 * clear this dialog in DialogManager, and finally ask VtsHub to report on the main thread.
 */
package com.baidu.car.radio.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.car.radio.vts.core.VtsHub;

/**
 * 对话框基类，显示时登记为当前对话框。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected void onShow() {

    }

    protected void onDismiss() {

    }

    @Override
    public final void dismiss() {
        super.dismiss();
        onDismiss();
        // The record is cleared only if it still points at this dialog, so closing an older dialog
        // leaves a newer one recorded.
        if (DialogManager.getInstance().getCurrentDialog() == this) {
            DialogManager.getInstance().setCurrentDialog(null);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public final void show() {
        super.show();
        onShow();
        DialogManager.getInstance().setCurrentDialog(this);
        VtsHub.getInstance().requestReportOnMain();
    }
}
