/*
 * Runs the Ximalaya binding screen, which first tries to bind through the phone number and falls
 * back to a QR code. When the view model reports the phone unavailable, a QR code is loaded. Each
 * new code starts an expiry task and a scan poll. A positive poll or auto-bind result calls
 * bindAccount, which fetches the account and finishes the screen. A new code or a successful poll
 * cancels the running tasks before going on, and expiry stops the poll.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.databinding.AccountBindingBase;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.util.AutoCancelTask;
import com.baidu.car.radio.vts.core.VtsHub;

import java.util.concurrent.TimeUnit;

public class XMLYBindActivity extends SimpleBaseActivity {
    /**
     * Five minutes, 300000 ms, after which a shown QR code counts as expired.
     */
    public static final long QR_EXPIRE_MS = TimeUnit.MINUTES.toMillis(5);

    private AutoCancelTask expireTask;
    private AutoCancelTask pollTask;
    private AccountBindingBase binding;

    private XMLYQRLoginViewModel viewModel;

    private CommonLoadingDialog loadingDialog;

    /**
     * True while a poll request is outstanding, so the next tick skips instead of stacking
     * requests.
     */
    private boolean polling;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-activity context such as the
     * application, which Android needs to start an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, XMLYBindActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void showToast(String message) {
        if (message != null) {
            PlaybackController.getInstance().play(message);
        }
    }

    private static void stopVtsSession(LoadState state) {
        VtsHub.getInstance().requestReportOnMain();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Retry reloads the phone number, passing true where the first load in onCreate passes false.
     */
    private void onRefreshClick(View v) {
        viewModel.loadPhoneNumber(true);
    }

    /**
     * Old tasks are always cancelled first. New ones start only for a non-null code while the
     * phone is unavailable.
     */
    private void onQrCodeChanged(XMLYQRLoginViewModel.QrCodeInfo infoInfo) {
        if (expireTask != null) {
            expireTask.cancel();
            expireTask = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (infoInfo == null) {
            return;
        }
        if (!viewModel.getPhoneUnavailable().getValue()) {
            return;
        }
        expireTask = new AutoCancelTask(this,
                "xmly_qr_expired", QR_EXPIRE_MS, this::onQrExpired);
        pollTask = new AutoCancelTask(this,
                "xmly_scan_polling", 0L, 1000L, -1, this::pollScanResult);
        // Reset so the first poll for a new code is not skipped because of a request left over
        // from the previous code.
        polling = false;
        expireTask.schedule();
        pollTask.schedule();
    }

    /**
     * Skips a tick while the previous poll has no result yet; onPollResult clears the flag.
     */
    private void pollScanResult() {
        if (polling) {
            Logger.debug("XMLYBindActivity", "there is an ongoing polling, try later");
            return;
        }
        polling = true;
        viewModel.pollAuthStatus().observe(this, this::onPollResult);
    }

    /**
     * After expiry the QR area shows loading and polling stops. expireTask has already run, so it
     * is just dropped.
     */
    private void onQrExpired() {
        viewModel.showQrLoading();
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        expireTask = null;
    }

    private void onPollResult(Boolean result) {
        polling = false;
        // A false result only clears the flag, and polling continues until success or expiry.
        if (result) {
            if (expireTask != null) {
                expireTask.cancel();
                expireTask = null;
            }
            if (pollTask != null) {
                pollTask.cancel();
                pollTask = null;
            }
            bindAccount();
        }
    }

    /**
     * Result of the phone-based auto bind: success fetches the account, and failure hides loading
     * and plays the failure message.
     */
    private void onBindResult(Boolean result) {
        if (result) {
            bindAccount();
        } else {
            hideLoading();
            PlaybackController.getInstance().play(getString(R.string.bind_failed));
        }
    }

    /**
     * All three callback outcomes hide loading and close the screen; only onSuccess plays the
     * success message.
     */
    private void bindAccount() {
        showLoading();
        XimalayaManager.getInstance().requestAccount(new XimalayaManager.AccountCallback() {
            @Override
            public void onSuccess(XimalayaAccount account) {
                hideLoading();
                PlaybackController.getInstance().play(getString(R.string.bound_successfully));
                finish();
            }

            @Override
            public void onEmpty() {
                hideLoading();
                PlaybackController.getInstance().play(getString(R.string.bind_failed));
                finish();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                PlaybackController.getInstance().play(getString(R.string.bind_failed));
                finish();
            }
        });
    }

    /**
     * Only shows loading; hiding happens in the bind paths.
     */
    private void onLoadingChanged(Boolean ready) {
        if (ready) {
            showLoading();
        }
    }

    /**
     * A QR code is loaded only when the phone is unavailable, but a VTS report is requested on
     * every change.
     */
    private void onVoiceChanged(Boolean unavailable) {
        if (unavailable) {
            viewModel.loadBindQrCode();
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Skips when a dialog is already showing, so repeated calls never stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_bind_xmly);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(XMLYQRLoginViewModel.class);
        binding.setViewModel(viewModel);

        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        binding.searchBar.retryButton.setOnClickListener(this::onRefreshClick);

        // Observers are attached before the first load so its results reach them.
        observeViewModel();
        viewModel.loadPhoneNumber(false);
    }

    void observeViewModel() {
        viewModel.getPhoneUnavailable().observe(this, this::onVoiceChanged);
        viewModel.getQrCodeInfo().observe(this, this::onQrCodeChanged);
        viewModel.getErrorMessage().observe(this, XMLYBindActivity::showToast);
        viewModel.getAutoBinding().observe(this, this::onLoadingChanged);
        viewModel.getAutoBindSuccess().observe(this, this::onBindResult);
        viewModel.getLoadState().observe(this, XMLYBindActivity::stopVtsSession);
    }
}
