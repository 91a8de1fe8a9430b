/*
 * Drives three radio screens under Robolectric against the SDK environment MusicSdkEnv sets up,
 * polling with MusicSdkEnv.await for each asynchronous load. The first test walks categories, city
 * picker and local stations, feeding each Intent a screen starts into the next buildActivity. The
 * second binds the home page's local card to a bare FragmentActivity and follows its click to the
 * local page. The two static helpers read what the lists hold: firstPageList finds the category
 * fragment's RecyclerView, and stationIds reads the ids from its RadioGridAdapter. PlayManager is
 * a shared singleton, so each playback check waits for a specific id and not just any item.
 */
package com.baidu.car.radio.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.radio.home.HomeRadioViewModel;
import com.baidu.car.radio.radio.home.RadioItemWrapper;
import com.baidu.car.radio.radio.home.card.RadioLocalViewHolder;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All radio categories (a tab per server category, the first page listing its stations),
 * the city picker (cities grouped by letter; a city tap opens its local stations) and the local
 * stations page (its link_url, a new one handed to onNewIntent, and a tap that plays a station).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class RadioCategoryCityLocalTest {

    @Test
    public void categoriesAndCityPickerLeadToStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // getInstance throws IllegalStateException while WorkManager is uninitialised, so this
        // probe initialises it with a default Configuration only the first time in the process; a
        // second initialize call would throw.
        try { // PlaybackBindings clears the last-source work on each new item
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(app, new Configuration.Builder().build());
        }

        FragmentActivity categories = Robolectric.buildActivity(RadioCategoryActivity.class).setup().get();
        TabLayout tabs = categories.findViewById(R.id.tabLayout);
        // Tabs appear only after the category load returns, so the test waits before reading them;
        // the titles must come in the server's order.
        MusicSdkEnv.await(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("新闻台", "交通台", "音乐台"), titles);
        // Layout creates the first page's fragment view and rows; until then firstPageList gives
        // null, stationIds turns that into an empty list, and the wait keeps polling.
        PageTestEnv.layOut(categories.getWindow().getDecorView());
        MusicSdkEnv.await(() -> stationIds(firstPageList(categories)).size() > 0);
        assertEquals(Arrays.asList("r1", "r4"), stationIds(firstPageList(categories)));

        // The city extra names the current city; once loaded, the picker shows three letter
        // groups.
        Intent pick = new Intent(app, RadioCityListActivity.class).putExtra("city", "北京");
        FragmentActivity cities = Robolectric.buildActivity(RadioCityListActivity.class, pick).setup().get();
        RecyclerView groups = cities.findViewById(R.id.rv_list);
        MusicSdkEnv.await(() -> groups.getAdapter().getItemCount() == 3);
        // The flipper must show child 1 once the groups are loaded.
        assertEquals(1, ((ViewFlipper) cities.findViewById(R.id.view_flipper)).getDisplayedChild());
        PageTestEnv.layOut(cities.getWindow().getDecorView());
        // Each group row holds its own nested RecyclerView; tapping the first city of the first
        // group starts an Intent that Robolectric only records, so it is read back here.
        RecyclerView firstGroup = groups.getChildAt(0).findViewById(R.id.recycler_view);
        firstGroup.getChildAt(0).findViewById(R.id.txt_name).performClick();
        Intent local = shadowOf(cities).getNextStartedActivity();
        assertEquals(RadioLocalActivity.class.getName(), local.getComponent().getClassName());

        // The recorded Intent goes into buildActivity, so the local page gets exactly the extras
        // the picker set; that city's stations are r1 and r2.
        ActivityController<RadioLocalActivity> controller = Robolectric.buildActivity(RadioLocalActivity.class, local).setup();
        RecyclerView stations = controller.get().findViewById(R.id.recyclerView);
        MusicSdkEnv.await(() -> stationIds(stations).size() > 0);
        assertEquals(Arrays.asList("r1", "r2"), stationIds(stations));

        // newIntent hands link_url c2 to the running activity, which reloads; the wait looks for
        // r3, absent from the first list, so it cannot pass on the old data.
        controller.newIntent(new Intent(app, RadioLocalActivity.class).putExtra("link_url", "c2"));
        MusicSdkEnv.await(() -> stationIds(stations).contains("r3"));
        assertEquals(Arrays.asList("r3", "r4"), stationIds(stations));
        // After the reload, loading_flipper must show child 1.
        assertEquals(1, ((ViewFlipper) controller.get().findViewById(R.id.loading_flipper)).getDisplayedChild());
        PageTestEnv.layOut(controller.get().getWindow().getDecorView());
        // Row 0 is now r3, so tapping its cover must make r3 the current item.
        stations.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null
                && "r3".equals(PlayManager.getInstance().getCurrentItem().getId()));
        assertEquals("r3", PlayManager.getInstance().getCurrentItem().getId());
    }

    /** The radio home's local card opens the local page by its list's key; its city title and back work. */
    @Test
    public void localCardOpensItsStationsAndThePageTitleAndBackAct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        HomeRadioViewModel model = new HomeRadioViewModel();
        // true is passed as shown; the wait ends when the load state reaches FINISH.
        model.loadHomePage(true);
        MusicSdkEnv.await(() -> model.getLoadState().getValue() == LoadState.FINISH);
        RadioItemWrapper localItem = null;
        // The loop keeps the last item of the local-recommend type; if the page has none,
        // localItem stays null and bindItem gets null.
        for (RadioItemWrapper item : model.getItems().getValue()) {
            localItem = item.getType() == RadioItemWrapper.TYPE_LOCAL_RECOMMEND ? item : localItem;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The card is bound outside any list, with the host's content view as parent, so its
        // clicks start activities through host and shadowOf(host) records them.
        RadioLocalViewHolder card = new RadioLocalViewHolder(host, host.findViewById(android.R.id.content));
        card.bindItem(localItem);
        RecyclerView cardList = card.itemView.findViewById(R.id.recycler_view);
        // The card's own list must be filled before its foreground click opens the page.
        MusicSdkEnv.await(() -> cardList.getAdapter().getItemCount() > 0);
        card.itemView.findViewById(R.id.img_foreground).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();

        RadioLocalActivity local = Robolectric.buildActivity(RadioLocalActivity.class, open).setup().get();
        RecyclerView stations = local.findViewById(R.id.recyclerView);
        MusicSdkEnv.await(() -> stationIds(stations).size() > 0);
        // The page opened from the card lists five stations, more than the city page in the first
        // test.
        assertEquals(Arrays.asList("r1", "r2", "r3", "r4", "r5"), stationIds(stations));
        local.findViewById(R.id.tv_city).performClick();
        assertEquals(RadioCityListActivity.class.getName(),
                shadowOf(local).getNextStartedActivity().getComponent().getClassName());
        local.findViewById(R.id.view_back).performClick();
        assertTrue(local.isFinishing());
        // The launch mode is read from the manifest through the package manager; singleTask is
        // what lets a city pick return to the running page through onNewIntent, as in the first
        // test.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager() // a city pick returns to it
                .getActivityInfo(new ComponentName(app, RadioLocalActivity.class), 0).launchMode);
    }

    /**
     * Returns the list of the first RadioCategoryFragment that has a view, in fragment manager
     * order, or null while none is created.
     */
    private static RecyclerView firstPageList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadioCategoryFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Reads ids from the adapter's getCurrentList, not from the rows on screen, so stations
     * scrolled off still count; a null list or another adapter type gives an empty list.
     */
    private static List<String> stationIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        if (list != null && list.getAdapter() instanceof RadioGridAdapter) {
            for (PlayItem item : ((RadioGridAdapter) list.getAdapter()).getCurrentList()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }
}
