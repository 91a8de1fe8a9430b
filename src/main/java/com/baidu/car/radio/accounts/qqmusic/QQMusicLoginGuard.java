/*
 * Gates account-only features. ensureLoggedIn returns true when QQMusicManager has an account;
 * otherwise it shows a dialog offering to open QQMusicBindActivity and returns false. The
 * loginDialog field tracks the current dialog, so each guard shows at most one at a time.
 */
package com.baidu.car.radio.accounts.qqmusic;

import android.app.Activity;
import android.content.Context;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;

public class QQMusicLoginGuard {
    private final Context context;
    private CommonDialog loginDialog;

    /**
     * Requires an Activity because the guard shows dialogs and starts activities with this
     * context; any other Context throws IllegalArgumentException at construction.
     */
    public QQMusicLoginGuard(Context context) {
        if (context instanceof Activity) {
            this.context = context;
        } else {
            throw new IllegalArgumentException("context must be Activity instance");
        }
    }

    private boolean isDialogShowing() {
        if (loginDialog == null) {
            return false;
        }
        return loginDialog.isShowing();
    }

    /**
     * Returns early while the previous dialog is still visible, so repeated calls do not stack
     * dialogs.
     */
    private void showLoginDialog() {
        if (isDialogShowing()) {
            return;
        }
        loginDialog = new CommonDialog(context)
                .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                .setNegativeButtonText(R.string.cancel)
                .setPositiveButtonText(R.string.music_go_binding)
                .setMessage(R.string.music_bind_account_prompt)
                .setOutsideTouchCancelable(true)
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        dismissLoginDialog();
                    }

                    @Override
                    public void onConfirm() {
                        // context is always an Activity here, so QQMusicBindActivity.start adds no
                        // new-task flag.
                        QQMusicBindActivity.start(context);
                    }
                });
        loginDialog.show();
    }

    private void dismissLoginDialog() {
        if (!isDialogShowing()) {
            return;
        }
        loginDialog.dismiss();
        loginDialog = null;
    }

    /**
     * Callers should stop their action on false, because the user is being prompted to bind
     * instead.
     */
    public boolean ensureLoggedIn() {
        if (QQMusicManager.getInstance().hasAccount()) {
            return true;
        } else {
            showLoginDialog();
            return false;
        }
    }
}
