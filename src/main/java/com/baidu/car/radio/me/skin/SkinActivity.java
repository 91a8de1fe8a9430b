/*
 * Shows the skin-choice screen by binding the activity_skins layout to a SkinViewModel, which is
 * filled from SkinManager's stored state as the screen is created. It also registers voice
 * commands for three buttons through VtsViewUtils.speakOnClickWithArgs. The confirm, close and
 * reset buttons are paired with the follow-system, dark-mode and light-mode strings. Each pairing
 * gets a predicate that answers true while that button is not selected, read straight from the
 * view's selected state.
 */
package com.baidu.car.radio.me.skin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.SkinBinding;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;

public class SkinActivity extends SimpleBaseActivity {

    private SkinBinding binding;
    private SkinViewModel viewModel;

    /**
     * Starts the screen with a bare intent and no extras, because everything it shows comes from
     * SkinManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SkinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_skins);
        viewModel = new ViewModelProvider(this).get(SkinViewModel.class);
        // The lifecycle owner is set before the model is bound, so LiveData used by the layout is
        // observed only while this activity is alive.
        binding.setLifecycleOwner(this);
        binding.setSkinModel(viewModel);
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        // Seeds the view model's LiveData from SkinManager so the layout shows the saved choice at
        // once, before any user input.
        viewModel.refresh();
        registerVoiceCommands();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The VtsNodeInfo argument is ignored. The answer depends only on whether the reset button,
     * paired with the light-mode command, is currently selected.
     */
    private boolean isLightModeNotSelected(VtsNodeInfo info) {
        return !binding.skinResetButton.isSelected();
    }

    private boolean isDarkModeNotSelected(VtsNodeInfo info) {
        return !binding.skinCloseButton.isSelected();
    }

    // 为三个皮肤选项注册语音指令
    private void registerVoiceCommands() {
        VtsViewUtils.speakOnClickWithArgs(binding.skinConfirmButton,
                getString(R.string.vts_skin_follow_system), 0,
                this::isFollowSystemNotSelected, getString(R.string.vts_skin_follow_system));
        VtsViewUtils.speakOnClickWithArgs(binding.skinCloseButton,
                getString(R.string.vts_skin_dark_mode), 0,
                this::isDarkModeNotSelected, getString(R.string.vts_skin_dark_mode),
                getString(R.string.vts_skin_dark_mode_utter));
        VtsViewUtils.speakOnClickWithArgs(binding.skinResetButton,
                getString(R.string.vts_skin_light_mode), 0,
                this::isLightModeNotSelected, getString(R.string.vts_skin_light_mode),
                getString(R.string.vts_skin_light_mode_utter));
        // Passes the three skin buttons to PreformClickManager.setDotTag as one group, after each
        // has its own voice command.
        PreformClickManager.setDotTag(binding.skinConfirmButton, binding.skinCloseButton, binding.skinResetButton);
    }

    private boolean isFollowSystemNotSelected(VtsNodeInfo info) {
        return !binding.skinConfirmButton.isSelected();
    }
}
