/*
 * Shows the current account screen and runs the unbind flow. onCreate wires the data binding to
 * this activity and its QQMusicAccountViewModel, asks the model to publish the current account,
 * and mirrors the model's loading flag into a loading dialog. When onUnbindRequested is called, a
 * confirmation dialog is shown. On confirm, the model's bindAccount runs the logout request. The
 * LiveData it returns then either shows a success toast, returns RESULT_OK and closes the screen,
 * or shows a failure toast and leaves the screen open.
 */
package com.baidu.car.radio.accounts.qqmusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.databinding.QqMusicAccountBaseBinding;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.vts.core.VtsHub;

public class QQMusicAccountActivity extends SimpleBaseActivity implements QQMusicAccountView {

    private QqMusicAccountBaseBinding binding;
    private QQMusicAccountViewModel viewModel;
    private CommonLoadingDialog loadingDialog;

    /**
     * Uses startActivityForResult so the caller's onActivityResult can see RESULT_OK after a
     * successful unbind; requestCode is passed through unchanged.
     */
    public static void start(Activity caller, int requestCode) {
        Intent intent = new Intent(caller, QQMusicAccountActivity.class);
        caller.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_qq_music);
        // A ViewModelProvider scoped to this activity returns the same model instance across
        // configuration changes, so a request in flight keeps running.
        viewModel = new ViewModelProvider(this).get(QQMusicAccountViewModel.class);
        binding.setLifecycleOwner(this);
        // The binding reads the view model as its handler variable and calls back through the view.
        binding.setAccountViewModel(this);
        binding.setAccountHandler(viewModel);
        binding.includeLoginState.backButton.setOnClickListener(this::onBackClicked);

        viewModel.refreshAccountInfo();
        // LiveData delivers the current value when the observer attaches, so a running request
        // shows its dialog again after recreation. Before any request the value is unset and
        // nothing is delivered.
        viewModel.getLoadingState().observe(this, this::onLoadingChanged);
    }


    @Override
    protected void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Reuses the existing dialog while it exists; hideLoading drops the reference, so the next
     * show builds a fresh one.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this, R.string.unbinding_in_progress);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onUnbindRequested() {
        // onCancel takes no action; the logout request starts only from onConfirm.
        new CommonDialog(this)
                .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                .setMessage(getString(R.string.qq_music_account_unbind_alert))
                .setNegativeButtonText(getString(R.string.cancel))
                .setPositiveButtonText(getString(R.string.unbind))
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Each confirm gets its own LiveData from bindAccount, observed with this
                        // activity as owner, so the observer is released when the activity is
                        // destroyed.
                        viewModel.bindAccount().observe(QQMusicAccountActivity.this, this::onUnbindResult);
                    }

                    private void onUnbindResult(Boolean result) {
                        // true means the server logout succeeded and the local account was
                        // cleared; false covers a null or failed response.
                        if (result) {
                            ToastHelper.showToastById(R.string.unbound);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastHelper.showToastById(R.string.unbind_failed);
                        }
                    }
                })
                .show();
    }
}
