/*
 * Hosts the QR-code login screen. It binds a QrLoginViewModel to the layout, asks for the first
 * code on creation and reacts to the view model's login outcomes. A failed login is announced
 * through PlaybackController and a new code is loaded; a successful one closes the screen. The
 * layout's buttons reach refreshQrCode and close through the QrLoginListener click handler set on
 * the binding.
 */
package com.baidu.car.radio.faceos.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.utils.ActivityHelper;
import com.baidu.car.radio.databinding.ScanGuideBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;

public class PassQrCodeLoginActivity extends SimpleBaseActivity implements QrLoginListener {
    private ScanGuideBinding binding;
    private QrLoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setup(this);

        binding = (ScanGuideBinding) DataBindingUtil.setContentView(this, R.layout.activity_pass_qrcode_login);

        viewModel = new ViewModelProvider(this).get(QrLoginViewModel.class);
        // The layout's LiveData bindings only follow the activity's lifecycle and update once this
        // owner is set.
        binding.setLifecycleOwner((LifecycleOwner) this);
        binding.setQrViewModel(viewModel);
        binding.setClickHandler(this);

        binding.titleBar.backButton.setOnClickListener(this::onBackClick);

        viewModel.getLoginSuccessLiveData().observe(this, this::onLoginSucceeded);
        viewModel.getLoginFailureLiveData().observe(this, this::onLoginFailed);

        // Each load resets the status to 0. Once the image is shown, the view model starts
        // checking the login status for that code.
        viewModel.loadQrCode(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLoginFailed(Boolean isFailed) {
        // The view model only ever posts true here, so every delivery announces the failure and
        // fetches a fresh code.
        if (isFailed) {
            PlaybackController.getInstance().play(getString(R.string.pass_login_failed));
            refreshQrCode();
        }
    }

    private void onLoginSucceeded(Boolean isSucceeded) {
        if (isSucceeded) {
            finish();
        }
    }

    @Override
    public void refreshQrCode() {
        viewModel.loadQrCode(this);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected boolean isFaceOsEnabled() {
        return false;
    }
}
