/*
 * Asks the user to bind a Ximalaya account when the Ximalaya manager reports no login, using one
 * CommonDialog at a time that is tied to an Activity. ensureAccountBound is the entry point: it
 * returns true at once when logged in and otherwise shows the prompt. Confirming opens either the
 * native bind screen or the web bind screen with the current BDUSS, chosen by the debug value
 * xmly_bind.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Activity;
import android.content.Context;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.debug.main.DebugConfig;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;

/**
 * 喜马拉雅账号绑定提示弹窗
 */
public class BindPromptHelper {

    private final Context context;
    /**
     * Set by showBindDialog and cleared only by the cancel path; confirming leaves it set, so the
     * dialog-showing check is what stops a second prompt.
     */
    private CommonDialog dialog;

    public BindPromptHelper(Context context) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must be an Activity");
        }
        this.context = context;
    }

    /**
     * 弹窗
     */
    private void showBindDialog() {
        // Keeps a second prompt from stacking when ensureAccountBound is called while one is still
        // visible.
        if (isDialogShowing()) {
            return;
        }

        dialog = new CommonDialog(context)
                .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                .setNegativeButtonText(R.string.later)
                .setPositiveButtonText(R.string.audio_bind_account_go_binding)
                .setMessage(R.string.audio_bind_account_prompt)
                .setOutsideTouchCancelable(true)
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        dismissBindDialog();
                    }

                    @Override
                    public void onConfirm() {
                        // An unset xmly_bind reads as 1, so the native bind screen is the default;
                        // any other value opens the web flow.
                        if (DebugConfig.getInt("xmly_bind", 1) == 1) {
                            XMLYBindActivity.start(context);
                        } else {
                            XMLYBindWebViewActivity.start(context, FaceOsManager.getInstance().getBduss());
                        }
                    }
                });
        dialog.show();
    }

    private void dismissBindDialog() {
        if (!isDialogShowing()) {
            return;
        }
        dialog.dismiss();
        dialog = null;
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 根据登录状态判断是否需要显示提示
     *
     * @return 当前登录状态
     */
    public boolean ensureAccountBound() {
        if (XimalayaManager.getInstance().isLoggedIn()) {
            return true;
        } else {
            showBindDialog();
        }
        return false;
    }
}
