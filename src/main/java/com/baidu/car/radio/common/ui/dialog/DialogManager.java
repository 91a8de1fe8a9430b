/*
 * Process-wide singleton that holds the dialog BaseDialog recorded at its last show, cleared when
 * that dialog is dismissed; the setter is package-private.
 */
package com.baidu.car.radio.common.ui.dialog;

import android.app.Dialog;

/**
 * 记录当前显示的对话框
 */
public class DialogManager {

    private static DialogManager INSTANCE = new DialogManager();
    private BaseDialog currentDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return DialogManager.INSTANCE;
    }

    void setCurrentDialog(BaseDialog dialog) {
        currentDialog = dialog;
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }
}
