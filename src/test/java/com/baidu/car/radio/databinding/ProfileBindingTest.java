/*
 * Inflates the profile container layout, sets a recording ProfileActions as the account handler,
 * and clicks seven views across the page and its two included account panels. It then compares the
 * recorded action names with the expected list. The list is compared in full and in order, so each
 * click has to call exactly one action, synchronously, and no other action may fire.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.me.profile.ProfileActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile page's rows and both account panels hand their clicks to the ProfileActions the
 * fragment sets on the binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileBindingTest {

    /**
     * Each of the thirteen overrides only appends its own name. Six of them are never expected:
     * cancelAutoPay, refreshUser, openQQMusicBind, openXmlyBind, openXmlyAccount and logout. A
     * call to any of these fails the final comparison.
     */
    private static final class RecordingActions implements ProfileActions {
        final List<String> calls = new ArrayList<>();

        @Override public void openPayPremiumVip() { calls.add("openPayPremiumVip"); }
        @Override public void cancelAutoPay() { calls.add("cancelAutoPay"); }
        @Override public void openPremiumZone() { calls.add("openPremiumZone"); }
        @Override public void refreshUser() { calls.add("refreshUser"); }
        @Override public void openSettings() { calls.add("openSettings"); }
        @Override public void openQQMusicBind() { calls.add("openQQMusicBind"); }
        @Override public void openXmlyBind() { calls.add("openXmlyBind"); }
        @Override public void openQQMusicAccount() { calls.add("openQQMusicAccount"); }
        @Override public void openXmlyAccount() { calls.add("openXmlyAccount"); }
        @Override public void logout() { calls.add("logout"); }
        @Override public void openInterests() { calls.add("openInterests"); }
        @Override public void openOrders() { calls.add("openOrders"); }
        @Override public void openSkin() { calls.add("openSkin"); }
    }

    @Before
    public void holdTheAppContext() {
        // ResourceUtils reads its context from AppContextHolder, as ExApplication sets it up.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rowAndPanelClicksReachTheProfileActions() {
        // The declared type is ProfileBaseBinding, and the next check confirms that this layout
        // gives the ProfileBinding subclass.
        ProfileBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.fragment_profile_container,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
        assertTrue(binding instanceof ProfileBinding);
        RecordingActions actions = new RecordingActions();
        binding.setAccountHandler(actions);
        // Runs the binding once so the handler's click listeners are on the views before the
        // clicks below.
        binding.executePendingBindings();

        binding.orderButton.performClick();
        binding.settingButton.performClick();
        binding.skinButton.performClick();
        // the default account panel: labels, then the QQ Music row
        binding.includeAccountDefault.divider4.performClick();
        binding.includeAccountDefault.divider1.performClick();
        // the EX11 account panel: buy the app's VIP, then the premium zone
        binding.includeAccountEx11.txtBuyAppVip.performClick();
        binding.includeAccountEx11.viewPremium.performClick();

        // Listed in click order, seven in all: the three page rows, then two default-panel views,
        // then two EX11-panel views.
        List<String> expected = new ArrayList<>();
        expected.add("openOrders");
        expected.add("openSettings");
        expected.add("openSkin");
        expected.add("openInterests");
        expected.add("openQQMusicAccount");
        expected.add("openPayPremiumVip");
        expected.add("openPremiumZone");
        assertEquals(expected, actions.calls);
    }
}
