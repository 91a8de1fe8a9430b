/*
 * Tests the audio home page against the server in two ways. The first drives HomeAudioViewModel
 * directly: it captures the value of the LiveData that loadHomeItems returns, and it checks the
 * item kinds and viewType numbers in the list. The second adds HomeAudioFragment and detaches it,
 * so the fragment has no view. It saves empty interest labels through InterestsManager while the
 * view is gone, then reattaches the fragment and checks that the recreated list fills. Both tests
 * poll with MusicSdkEnv.await instead of sleeping.
 */
package com.baidu.car.radio.audio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;

import com.baidu.car.radio.audio.home.model.AudioItem;
import com.baidu.car.radio.audio.home.model.HomeAudioItem;
import com.baidu.car.radio.audio.home.model.HomeCategoriesItem;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Audio home: the home page loads from the server into its cards: albums,
 * category tabs and the fixed subscription / recent / one-click / VIP / purchased cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeAudioViewModelTest {

    @Test
    public void homePageLoadsItsCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        HomeAudioViewModel viewModel = new HomeAudioViewModel(app);
        AtomicReference<List<HomeAudioItem>> items = new AtomicReference<>();

        viewModel.loadHomeItems(true).observeForever(items::set);
        // The wait also ends on an ERROR load state, so a failed load fails fast at assertNotNull
        // instead of waiting out the full poll.
        MusicSdkEnv.await(() -> items.get() != null
                || viewModel.getLoadState().getValue() == LoadState.ERROR);

        assertNotNull(items.get());
        assertEquals(LoadState.FINISH, viewModel.getLoadState().getValue());
        List<HomeAudioItem> list = items.get();
        assertTrue(list.stream().anyMatch(i -> i instanceof AudioItem));
        assertTrue(list.stream().anyMatch(i -> i instanceof HomeCategoriesItem));
        assertTrue(list.stream().anyMatch(i -> i.viewType == 2));
        assertTrue(list.stream().anyMatch(i -> i.viewType == 3));
        assertTrue(list.stream().anyMatch(i -> i.viewType == 4));
        // The last item must carry viewType 9, the same type number that the purchased-card tests
        // bind into a HomeCardItem.
        assertEquals(9, list.get(list.size() - 1).viewType);
    }

    @Test
    public void audioInterestsSavedWhileTheHomeViewIsGoneReloadWhenItComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        HomeAudioFragment home = HomeAudioFragment.newInstance();
        fm.beginTransaction().add(android.R.id.content, home).commitNow();
        // Detaching destroys the fragment's view but keeps the instance, so the save below happens
        // with no view to update.
        fm.beginTransaction().detach(home).commitNow();

        InterestsManager.getInstance().saveInformationLabels(Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), false, true, false);
        // Runs any main-thread work the save posted before the fragment is reattached.
        shadowOf(Looper.getMainLooper()).idle();
        fm.beginTransaction().attach(home).commitNow();

        RecyclerView list = home.requireView().findViewById(R.id.recycler_view);
        // The adapter belongs to the view created on reattach; its count rises once the reload
        // completes.
        MusicSdkEnv.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
