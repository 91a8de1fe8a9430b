/*
 * Acts as a global tip service behind the playback-control interface: play shows a toast, stop
 * shows a loading dialog on the top activity, release dismisses that dialog, and playWithCallback
 * shows a two-button confirm dialog. The three showing methods first check isPlaying, which
 * reports whether the activity manager sees the app as resumed. While the app is in the background
 * nothing is shown and nothing is queued. The two dialog fields each hold the latest dialog of
 * their kind. Lifecycle observers on the host activity dismiss each shown dialog when that
 * activity is destroyed, and clear the field only if it still holds that same dialog.
 */
package com.baidu.car.radio.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackControl;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

/**
 * 全局提示的实现：消息提示、对话框和加载等待框
 */
public class GlobalTipImpl implements PlaybackControl {

    /**
     * Stored by the constructor; the methods here take their host from the top activity instead.
     */
    private Context context;

    /**
     * Latest loading dialog created by stop. Each call replaces it, and only the destroy observer
     * of its own activity clears it.
     */
    private CommonLoadingDialog loadingDialog;

    /**
     * Latest confirm dialog from playWithCallback. A newer call replaces it without dismissing the
     * older one.
     */
    private CommonDialog dialog;


    public GlobalTipImpl(Context context) {
        this.context = context;
    }

    /**
     * 以Toast显示提示消息
     */
    @Override
    public void play(String message) {
        // Toasts are dropped, not delayed, while the app is not resumed. A null or empty message
        // is dropped as well.
        if (!isPlaying()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Logger.info("MyGlobalTipIml", "----showMessage");
        ToastHelper.showToast(message);
    }

    /**
     * 显示加载等待框，页面销毁时关闭
     */
    @Override
    public void stop() {
        if (!isPlaying()) {
            return;
        }
        // Only a FragmentActivity offers the lifecycle the observer attaches to. With any other
        // top activity, or none, no dialog is shown.
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity instanceof FragmentActivity) {
            FragmentActivity hostActivity = ((FragmentActivity) activity);
            // The field keeps only the latest loading dialog, so an earlier one goes first and
            // release dismisses the one shown.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new CommonLoadingDialog(hostActivity);
            // This local copy lets the observer dismiss the dialog made here, even after a later
            // call has replaced the field.
            final CommonLoadingDialog shownLoading = loadingDialog;
            hostActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    shownLoading.dismiss();
                    // The field is nulled only if no newer dialog took its place, so a later
                    // dialog on another activity stays reachable for release.
                    if (loadingDialog == shownLoading) {
                        loadingDialog = null;
                    }
                }
            });
            if (loadingDialog != null) {
                Logger.info("MyGlobalTipIml", "----showLoading");
                loadingDialog.show();
            }
        }
    }

    /**
     * 关闭加载等待框
     */
    @Override
    public void release() {
        // The field is not cleared here, so a later release or the destroy observer may call
        // dismiss on the same dialog again.
        if (loadingDialog != null) {
            Logger.info("MyGlobalTipIml", "----dismissLoading");
            loadingDialog.dismiss();
        }
    }

    /**
     * 应用是否在前台
     */
    @Override
    public boolean isPlaying() {
        // Returns the resumed flag directly; play, stop and playWithCallback all use it as their
        // gate.
        if (AppActivityManager.getInstance().isResumed()) {
            return true;
        }
        return false;
    }


    @Override
    public void playWithCallback(String title, String btnLeftTxt, String btnRightTxt, PlaybackCallback callback) {

        if (!isPlaying()) {
            return;
        }

        Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity instanceof FragmentActivity) {
            FragmentActivity hostActivity = ((FragmentActivity) activity);
            // Left text goes to the negative button and right text to the positive button.
            dialog = new CommonDialog(hostActivity).setDialogType(
                    CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(title)
                    .setNegativeButtonText(btnLeftTxt)
                    .setPositiveButtonText(btnRightTxt)
                    .setClickListener(new CommonDialog.DialogClickListener() {
                        // The left (cancel) button reports callback.onSuccess and the right
                        // (confirm) button onError: the confirm dialogs' callers act in onError.
                        // With a null callback both buttons report nothing.
                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    });
            dialog.show();
            // Uses the same capture-and-compare pattern as the loading dialog: the observer
            // dismisses this dialog, and nulls the field only while it is still the current one.
            final CommonDialog shownDialog = dialog;

            hostActivity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    shownDialog.dismiss();
                    if (dialog == shownDialog) {
                        dialog = null;
                    }
                }
            });
            if (dialog != null) {
                Logger.info("MyGlobalTipIml", "show dialog, title=" + title);
                dialog.show();
            }
        }
    }

}
