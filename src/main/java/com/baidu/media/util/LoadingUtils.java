package com.baidu.media.util;

import android.app.Activity;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.media.ui.view.dialog.LoadingDialog;

/**
 * One loading dialog over the page in front, for code that has no page at hand. Showing again
 * while it shows keeps the one dialog; hide closes it.
 */
public final class LoadingUtils {
    private static LoadingDialog dialog;

    private LoadingUtils() {
    }

    public static void show() {
        final Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new LoadingDialog(activity);
                dialog.show();
            }
        });
    }

    public static void hide() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }
        });
    }
}
