package com.baidu.car.radio.vip;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.databinding.PremiumListBinding;
import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Buying premium VIP (issue 12, job 16): the buy screen lists the mall's VIP products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayPremiumVipActivityTest {

    @Test
    public void theBuyScreenListsTheProducts() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        PayPremiumVipActivity activity = Robolectric.buildActivity(PayPremiumVipActivity.class).setup().get();
        PremiumListBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        MusicSdkEnv.await(() -> binding.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(2, binding.recyclerView.getAdapter().getItemCount());
    }
}
