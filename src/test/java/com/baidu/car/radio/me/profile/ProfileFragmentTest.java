/*
 * Shows ProfileFragment in a bare activity after the SDK environment is set up, and waits until
 * the default account block's name view is visible. It then checks that block: hasBduss is false,
 * the score text is empty, and the name and bio views are visible. Finally it clicks four entries
 * in turn, reading the next started intent after each and matching its component class to the
 * expected page.
 */
package com.baidu.car.radio.me.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.databinding.ProfileBaseBinding;
import com.baidu.car.radio.interests.edit.InterestsEditActivity;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.me.settings.SettingsActivity;
import com.baidu.car.radio.me.skin.SkinActivity;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Me tab: with no account signed in (the sign-in stand-ins answer not logged in) the
 * page shows no Baidu name and offers to bind QQ Music and Ximalaya; its entries open orders,
 * interests, skins and settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileFragmentTest {

    @Test
    public void signedOutStateAndEntriesOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment fragment = ProfileFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The fragment's layout is data-bound, so the binding is fetched from its root view to
        // reach the included account block's views.
        ProfileBaseBinding binding = DataBindingUtil.getBinding(fragment.requireView());
        // The wait ends when the name view becomes visible or after 10 s; the assertions run
        // either way.
        MusicSdkEnv.await(() -> binding.includeAccountDefault.nameView.getVisibility() == View.VISIBLE);

        // hasBduss must be false; the remaining checks describe the page without it.
        assertFalse(FaceOsManager.getInstance().hasBduss());
        assertEquals(View.VISIBLE, binding.includeAccountDefault.getRoot().getVisibility());
        assertTrue(TextUtils.isEmpty(binding.includeAccountDefault.scoreView.getText()));
        assertEquals(View.VISIBLE, binding.includeAccountDefault.nameView.getVisibility());
        assertEquals(View.VISIBLE, binding.includeAccountDefault.bioView.getVisibility());

        // Clears starts already recorded on the application, so each assertOpens reads the intent
        // its own click produced.
        shadowOf(app).clearNextStartedActivities();
        assertOpens(activity, binding.orderButton, OrdersActivity.class);
        assertOpens(activity, binding.includeAccountDefault.divider4, InterestsEditActivity.class);
        assertOpens(activity, binding.skinButton, SkinActivity.class);
        assertOpens(activity, binding.settingButton, SettingsActivity.class);
    }

    private static void assertOpens(FragmentActivity activity, View entry, Class<?> page) {
        entry.performClick();
        // Takes the oldest start not yet consumed. If the click started nothing it is null, and
        // the next line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Compared by class name, since the intent holds its component as a name rather than a
        // class.
        assertEquals(page.getName(), started.getComponent().getClassName());
    }
}
