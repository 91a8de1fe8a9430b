/*
 * Shows a loading dialog over the current top Activity while the Ximalaya manager requests the
 * account, and closes it on every outcome: no account, success or error. waitForLogin drives both
 * steps, and the two share the dialog field.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Activity;

import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

/**
 * 登录等待帮助类
 */
public class LoginLoadingHelper {

    private CommonLoadingDialog loadingDialog;

    /**
     * 展示加载框
     */
    private void showLoading() {
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        // With no top Activity no dialog is shown; the callbacks still run, and dismissLoading
        // ignores the null field.
        if (activity == null) {
            return;
        }
        loadingDialog = new CommonLoadingDialog(activity);
        loadingDialog.show();
    }

    /**
     * 取消加载
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so a later dismiss does nothing and the closed dialog is not held.
            loadingDialog = null;
        }
    }

    /**
     * 登录等待
     */
    public void waitForLogin() {
        // 请求喜马拉雅账号登录态，结束后关闭加载框
        showLoading();
        XimalayaManager.getInstance().requestAccount(new XimalayaManager.AccountCallback() {

            /**
             * 没有登录
             */
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            /**
             * 账号登录完成
             */
            @Override
            public void onSuccess(XimalayaAccount account) {
                dismissLoading();
            }

            /**
             * 登录失败
             */
            @Override
            public void onError(String errorMsg) {
                dismissLoading();
            }
        });
    }
}
