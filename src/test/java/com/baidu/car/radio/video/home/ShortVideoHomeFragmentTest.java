package com.baidu.car.radio.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.databinding.HomeFragmentBinding;
import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Short video feed (job 7): the recommended videos fill the pager; while the driving lock is on,
 * the pager takes no swipe and a "next" command does not move it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoHomeFragmentTest {

    @After
    public void tearDown() {
        OpUtil.unlockVideo();
    }

    @Test
    public void theFeedShowsVideosAndTheLockHoldsThePager() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortVideoHomeFragment fragment = ShortVideoHomeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        HomeFragmentBinding binding = DataBindingUtil.getBinding(fragment.requireView());

        MusicSdkEnv.await(() -> binding.viewSwitcher.getDisplayedChild() == 1);
        assertEquals(1, binding.viewSwitcher.getDisplayedChild());
        int pages = binding.viewPager.getAdapter().getItemCount();
        assertTrue(pages > 5);

        OpUtil.lockVideo();
        MusicSdkEnv.await(() -> !binding.viewPager.isUserInputEnabled());
        assertFalse(binding.viewPager.isUserInputEnabled());
        int current = binding.viewPager.getCurrentItem();
        fragment.onNext();
        assertEquals(current, binding.viewPager.getCurrentItem());
    }
}
