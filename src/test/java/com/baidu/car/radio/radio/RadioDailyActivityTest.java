/*
 * Loads the radio home through HomeRadioViewModel to learn the id of the daily-recommend card's
 * first entry, then opens RadioDailyActivity through its starter with that id. The Intent the
 * starter sends is read from the host's shadow and passed to buildActivity, so the screen gets
 * exactly the extras the starter writes. The grid's stations are checked, a tap must make r4
 * current, and a second start with an empty id must leave the screen finishing at once.
 */
package com.baidu.car.radio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.radio.home.HomeRadioViewModel;
import com.baidu.car.radio.radio.home.RadioItemWrapper;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The daily radio list opened with the home page's daily card id shows that list's
 * stations, and a tap on a station plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class RadioDailyActivityTest {

    @Test
    public void dailyListShowsAndPlaysItsStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // WorkManager is set up only if getInstance throws, because a second initialize would
        // throw.
        try { // PlaybackBindings clears the last-source work on each new item
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        HomeRadioViewModel home = new HomeRadioViewModel();
        home.loadHomePage(true);
        MusicSdkEnv.await(() -> home.getLoadState().getValue() == LoadState.FINISH);
        String dailyId = null;
        // getRaw of the daily item holds a list of HomeItemEntity and the first entry's id is
        // taken; with several daily items the last wins, and with none dailyId stays null.
        for (RadioItemWrapper item : home.getItems().getValue()) {
            if (item.getType() == RadioItemWrapper.TYPE_DAILY_RECOMMEND) {
                dailyId = ((HomeItemEntity) ((List<?>) item.getRaw()).get(0)).getId();
            }
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioDailyActivity.starter.start(host, dailyId);
        Intent started = shadowOf(host).getNextStartedActivity();
        RadioDailyActivity daily = Robolectric.buildActivity(RadioDailyActivity.class, started).setup().get();
        RecyclerView grid = daily.findViewById(R.id.recyclerView);
        // The grid fills asynchronously, so the test waits for any item before reading the
        // adapter's list.
        MusicSdkEnv.await(() -> grid.getAdapter().getItemCount() > 0);
        List<PlayItem> stations = ((RadioGridAdapter) grid.getAdapter()).getCurrentList();
        assertEquals("r1", stations.get(0).getId());
        assertEquals("r4", stations.get(1).getId());

        // Layout creates the row views; row 1 holds r4, so tapping its cover must make r4 current.
        PageTestEnv.layOut(daily.getWindow().getDecorView());
        grid.getChildAt(1).findViewById(R.id.iv_cover).performClick();
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null
                && "r4".equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals("r4", PlayManager.getInstance().getCurrentItem().getId());

        // An empty id must leave the new screen finishing during its own setup, before anything
        // loads.
        RadioDailyActivity.starter.start(host, "");
        RadioDailyActivity empty = Robolectric.buildActivity(RadioDailyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(empty.isFinishing());
    }
}
