/*
 * Runs scan-code binding. QQMusicBindViewModel publishes a QrCodeInfo, and onQrCodeReady starts
 * two AutoCancelTask timers: one expires the code after five minutes and asks the model for a new
 * one, the other polls the login scan result every two seconds. The polling flag keeps at most one
 * query outstanding. When a poll returns an open token, both timers stop and the model logs in
 * with it; the outcome is spoken through PlaybackController and the screen closes. Messages from
 * the model's toast LiveData are spoken too.
 */
package com.baidu.car.radio.accounts.qqmusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayerBaseBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;
import com.baidu.car.radio.util.AutoCancelTask;
import com.baidu.car.radio.vts.core.VtsHub;

import java.util.concurrent.TimeUnit;

public class QQMusicBindActivity extends SimpleBaseActivity {

    /**
     * Five minutes, or 300000 ms. After this the code is treated as expired and a refresh is
     * requested.
     */
    private static final long QR_CODE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5L);
    /**
     * Two seconds, or 2000 ms, between poll ticks; a tick that arrives while a query is still
     * running is skipped.
     */
    private static final long POLL_INTERVAL_MS = TimeUnit.SECONDS.toMillis(2L);

    private PlayerBaseBinding binding;
    private QQMusicBindViewModel viewModel;
    private AutoCancelTask qrCodeExpiryTask;
    private AutoCancelTask pollTask;
    /**
     * True while a scan-result query is in flight; reset when its result arrives or when a new
     * code is set up.
     */
    private boolean polling;
    private CommonLoadingDialog loadingDialog;

    public static void start(Context caller) {
        Intent intent = new Intent(caller, QQMusicBindActivity.class);
        // A non-activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added when
        // starting from one, for example from an application context.
        if (!(caller instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_bind_qq_music);
        viewModel = new ViewModelProvider(this).get(QQMusicBindViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setAccount(viewModel);
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);

        viewModel.getQrCodeLiveData().observe(this, this::onQrCodeReady);
        // The login-success LiveData is read as a loading flag: true shows the binding dialog and
        // false hides it.
        viewModel.getLoginSuccessLiveData().observe(this, this::onLoadingChanged);
        viewModel.getToastLiveData().observe(this, QQMusicBindActivity::showError);

        viewModel.restoreLoginType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 绑定二维码就绪<br/>
     */
    private void onQrCodeReady(QQMusicBindViewModel.QrCodeInfo qrCodeInfo) {
        // Cancels both timers of the previous code first, so a refreshed code never leaves the old
        // expiry or poll running; a null code stops everything and returns.
        if (qrCodeExpiryTask != null) {
            qrCodeExpiryTask.cancel();
            qrCodeExpiryTask = null;
        }

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        if (qrCodeInfo == null) {
            return;
        }

        qrCodeExpiryTask = new AutoCancelTask(this, "qr_code_expire", QR_CODE_TIMEOUT_MS,
                this::onQrCodeExpired);

        // Initial delay 0 and period POLL_INTERVAL_MS, so the first poll fires at once and later
        // ones come two seconds apart.
        pollTask = new AutoCancelTask(this, "poll_login_result",
                0L, POLL_INTERVAL_MS, -1, () -> startPolling(qrCodeInfo));

        // Cleared so that a query left over from the previous code cannot block the first poll of
        // this one.
        polling = false;
        qrCodeExpiryTask.schedule();
        pollTask.schedule();
    }

    /**
     * 查询扫码登录结果的结果<br/>
     *
     * @param result  查询结果
     * @param qrCode 二维码信息
     */
    private void onScanResult(QQMusicBindViewModel.QrCodeInfo qrCode, QQMusicLoginScanResult result) {
        // Cleared before the result is checked, so the next tick can poll again while no token is
        // present yet.
        polling = false;
        // A null result or an empty open token means the code has not been confirmed yet, and
        // polling goes on.
        if (result == null || TextUtils.isEmpty(result.getOpenToken())) {
            return;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        if (qrCodeExpiryTask != null) {
            qrCodeExpiryTask.cancel();
            qrCodeExpiryTask = null;
        }
        // The code captured when polling began supplies the login type, so each result is paired
        // with the code it was queried for.
        viewModel.loginWithScanResult(result, qrCode.loginType).observe(this, this::onBindResult);
    }

    /**
     * 绑定结果出现<br/>
     */
    private void onBindResult(Boolean result) {
        // Speaks the outcome instead of showing a toast, then closes the screen whether binding
        // succeeded or failed.
        PlaybackController.getInstance().play(
                ResourceUtils.getString(result ? R.string.bound_successfully : R.string.bind_failed));
        finish();
    }

    /**
     * 显示错误信息<br/>
     *
     * @param errorMessage 错误消息
     */
    private static void showError(String errorMessage) {
        // Static because it uses no activity state; null values from the LiveData are ignored.
        if (errorMessage != null) {
            PlaybackController.getInstance().play(errorMessage);
        }
    }

    /**
     * 开启轮询<br/>
     */
    private void startPolling(QQMusicBindViewModel.QrCodeInfo qrCodeInfo) {
        // Prevents overlapping queries: a tick that arrives while one is outstanding only logs and
        // returns.
        if (polling) {
            Logger.debug("QQMusicBindActivity", "there is an ongoing polling, try later");
            return;
        }
        polling = true;
        // Each query returns a new LiveData observed with this activity as owner, so its observer
        // is released when the screen is destroyed.
        viewModel.queryLoginScanResult(qrCodeInfo.authCode).observe(this, result -> onScanResult(qrCodeInfo, result));
    }

    /**
     * 加载状态变更<br/>
     *
     * @param loading 加载状态
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        loadingDialog = new CommonLoadingDialog(this, R.string.binding_in_progress);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 二维码已经过期<br/>
     */
    private void onQrCodeExpired() {
        // The expiry task has already fired, so its field is only dropped, while the poll task is
        // cancelled so it stops querying the stale code.
        viewModel.requestRefresh();
        qrCodeExpiryTask = null;

        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }
}
