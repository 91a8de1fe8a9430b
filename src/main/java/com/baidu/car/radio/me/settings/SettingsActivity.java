/*
 * Settings screen built with data binding over SettingsViewModel. The activity also acts as the
 * SettingsClickListener that opens the terms dialogs and plays the prompts about quality
 * restrictions. Six clicks on the version text open the debug screen. SettingsItemsBinder attaches
 * the voice commands to the option views.
 */
package com.baidu.car.radio.me.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.MultiClickListener;
import com.baidu.car.radio.contracts.ContractDialog;
import com.baidu.car.radio.databinding.SettingsBinding;
import com.baidu.car.radio.debug.main.DebugMainActivity;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.util.ViewUtil;

/**
 * 设置页面
 */

public class SettingsActivity extends SimpleBaseActivity implements SettingsClickListener {

    private SettingsViewModel viewModel;
    private SettingsBinding binding;

    /**
     * 开启页面
     *
     * @param ctx 上下文
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        // refresh fills the LiveData before the model is bound, so the first layout pass shows
        // current settings.
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        viewModel.refresh();
        // The binding needs a lifecycle owner so the layout can observe the model's LiveData.
        binding.setLifecycleOwner((LifecycleOwner) this);
        binding.setSettingsModel(viewModel);
        binding.setSettingsActions(this);
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        // The listener is built with 6; onMultiClick opens DebugMainActivity, and a pause that
        // resets the count does nothing.
        binding.versionText.setOnClickListener(new MultiClickListener(6) {
            @Override
            public void onTimeout() {
            }

            @Override
            public void onMultiClick() {
                DebugMainActivity.start(SettingsActivity.this);
            }
        });

        // Enlarges the version text's touch area by 50 within the root, which makes the six taps
        // easier to land.
        ViewUtil.expandTouchArea((ViewGroup) binding.getRoot(), binding.versionText, 50);
        // The activity is passed both as the click listener and as the context used to resolve
        // strings.
        new SettingsItemsBinder(binding, this, this).bindItems();
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onServingTermsClick() {
        // Each terms action opens a ContractDialog with a title from resources and the page
        // address.
        Context ctx = this;
        ContractDialog cd = new ContractDialog(ctx, getString(R.string.terms_title_serving),
                "https://terms.example/static/statement.html");
        cd.show();
    }

    @Override
    public void onPrivacyClick() {
        Context ctx = this;
        ContractDialog cd = new ContractDialog(ctx, getString(R.string.terms_title_privacy),
                "https://terms.example/static/privacypolicy.html");
        cd.show();
    }

    /**
     * With no account, only the not-logged-in prompt plays. With an account but no VIP, the
     * not-VIP prompt plays. A VIP hears nothing.
     */
    @Override
    public void onQualityRestricted() {
        if (!QQMusicManager.getInstance().hasAccount()) {
            PlaybackController.getInstance().play(
                    ResourceUtils.getString(R.string.settings_set_quality_not_login_toast));
            return;
        }
        if (!QQMusicManager.getInstance().isVip()) {
            PlaybackController.getInstance().play(
                    ResourceUtils.getString(R.string.settings_set_quality_not_vip_toast));
        }
    }
}
