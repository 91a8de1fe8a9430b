/*
 * Hosts ShortVideoHomeFragment in a bare FragmentActivity and checks its feed through the
 * fragment's data binding. The first test waits for the view switcher to show child 1 with a pager
 * of more than five pages. It then turns the video lock on through OpUtil and expects swipes off
 * and onNext to leave the current page. The second test stops the activity, logs in and restarts
 * it, and expects the fragment resumed with child 1 shown again. The lock is held outside the test
 * instance, so tearDown unlocks it to keep it from carrying into the next test.
 */
package com.baidu.car.radio.video.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.accounts.xmly.XMLYBindActivityTest;
import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.databinding.HomeFragmentBinding;
import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Short video feed: the recommended videos fill the pager; while the driving lock is on,
 * the pager takes no swipe and a "next" command does not move it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoHomeFragmentTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a test that ends locked does not leave the next
        // one locked.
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

        // Child 1 of the switcher is the state these tests treat as the loaded feed; the wait ends
        // once the recommended list has arrived.
        MusicSdkEnv.await(() -> binding.viewSwitcher.getDisplayedChild() == 1);
        assertEquals(1, binding.viewSwitcher.getDisplayedChild());
        int pages = binding.viewPager.getAdapter().getItemCount();
        assertTrue(pages > 5);

        OpUtil.lockVideo();
        // The lock reaches the pager asynchronously, so user input is polled until it is switched
        // off.
        MusicSdkEnv.await(() -> !binding.viewPager.isUserInputEnabled());
        assertFalse(binding.viewPager.isUserInputEnabled());
        int current = binding.viewPager.getCurrentItem();
        // onNext is the fragment's handler for a "next" command; with the lock on, the page index
        // must be the same before and after.
        fragment.onNext();
        assertEquals(current, binding.viewPager.getCurrentItem());
    }

    /** A login while the feed runs reloads it; coming back to Watch finds its page again. */
    @Test
    public void watchOpensAgainAfterALogin() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShortVideoHomeFragment fragment = ShortVideoHomeFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        HomeFragmentBinding binding = DataBindingUtil.getBinding(fragment.requireView());
        MusicSdkEnv.await(() -> binding.viewSwitcher.getDisplayedChild() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the pager moves to the first video

        // Pausing and then stopping puts the activity where it would be while another screen
        // covers it. The restart sequence then brings it back through the full lifecycle.
        controller.pause().stop(); // the login page opens over Home
        XMLYBindActivityTest.loginBaidu(RuntimeEnvironment.getApplication()); // the test's own login
        controller.restart().start().resume();
        // The login reloads the feed, so the test waits for child 1 again rather than reading the
        // switcher right after resume.
        MusicSdkEnv.await(() -> binding.viewSwitcher.getDisplayedChild() == 1);
        assertTrue(fragment.isResumed());
        assertEquals(1, binding.viewSwitcher.getDisplayedChild());
    }
}
