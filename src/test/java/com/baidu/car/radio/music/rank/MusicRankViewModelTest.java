/*
 * Checks music chart and category loading end to end. MusicRankViewModel.refresh fills both its
 * categories LiveData and the static MusicRankViewModel.categories list, and the two must agree.
 * MusicCategoryListViewModel.init fills categoryList. MusicRankActivity renders chart cards whose
 * click starts an activity carrying the chart's title and id. Each test first calls
 * MusicSdkEnv.setUp on the application, and because loads finish asynchronously, every check
 * follows a MusicSdkEnv.await on the value it reads.
 */
package com.baidu.car.radio.music.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.me.skin.SkinManager;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.business.viewmodel.music.MusicCategoryListViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.net.NetTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Music charts: the chart tabs load from the stand-in's toplist into the view model and
 * into the shared copy the chart pages (MusicAlbumFragment) read their cards from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicRankViewModelTest {

    @Test
    public void chartTabsLoadIntoTheSharedCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        MusicRankViewModel ranks = new MusicRankViewModel();

        // refresh returns before the data arrives, so the test polls until the categories LiveData
        // holds a list rather than reading it at once.
        ranks.refresh();
        MusicSdkEnv.await(() -> ranks.getCategories().getValue() != null);

        List<RenderCategoryEntity> charts = ranks.getCategories().getValue();
        assertNotNull(charts);
        assertFalse(charts.isEmpty());
        // The load state is only checked after the list has arrived, and by then it must already
        // read FINISH.
        assertEquals(LoadState.FINISH, ranks.getLoadState().getValue());
        // MusicRankViewModel.categories is the static copy the chart pages read. Matching its size
        // and first title against the LiveData proves refresh wrote the same list to both places.
        assertEquals(charts.size(), MusicRankViewModel.categories.size());
        assertEquals(charts.get(0).getTitle(), MusicRankViewModel.categories.get(0).getTitle());
        // A non-null lastSeen shows the chart list really came through a request to the toplist
        // path.
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/music/toplist"));
        // The first chart's first entry must carry the fixed title the server returns, and the
        // card test below relies on the same title.
        assertEquals("热歌榜", charts.get(0).getCategoryList().get(0).getTitle());
    }

    /** Music categories: each group of the category list carries the categories shown as its chips. */
    @Test
    public void categoryGroupsCarryTheirCategories() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        MusicCategoryListViewModel categories = new MusicCategoryListViewModel();

        // init is called with null, and the wait that follows covers the asynchronous fill of
        // categoryList.
        categories.init(null);
        MusicSdkEnv.await(() -> categories.categoryList.getValue() != null);

        assertEquals("流行", categories.categoryList.getValue().get(0).getCategoryList().get(0).getTitle());
    }

    /** A chart card shows its chart's name and opens that chart's song list. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void chartCardShowsItsNameAndOpensItsSongs() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        // Skinning is set up before buildActivity because setup() runs create, start and resume in
        // one call.
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        MusicRankActivity page = Robolectric.buildActivity(MusicRankActivity.class,
                new Intent().putExtra("title", "Charts")).setup().get();
        // Waits both for the list view to exist and for it to hold at least one card, so
        // getChildAt(0) below is not null.
        MusicSdkEnv.await(() -> page.findViewById(R.id.recycler_view) != null
                && ((ViewGroup) page.findViewById(R.id.recycler_view)).getChildCount() > 0);

        View card = ((ViewGroup) page.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("热歌榜", ((TextView) card.findViewById(R.id.title_view)).getText().toString());
        card.performClick();
        // The started intent is read from the page's shadow; the title and id extras it carries
        // identify the chart that was opened.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("热歌榜", opened.getStringExtra("title"));
        assertEquals("sh3", opened.getStringExtra("id"));
    }
}
