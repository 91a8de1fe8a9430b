package com.baidu.car.radio.music.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.common.business.status.LoadState2;
import com.baidu.car.radio.common.business.viewmodel.music.MusicCategoryListViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.net.NetTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Music charts (job 3): the chart tabs load from the stand-in's toplist into the view model and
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

        ranks.refresh();
        MusicSdkEnv.await(() -> ranks.getCategories().getValue() != null);

        List<RenderCategoryEntity> charts = ranks.getCategories().getValue();
        assertNotNull(charts);
        assertFalse(charts.isEmpty());
        assertEquals(LoadState2.FINISH, ranks.getLoadState().getValue());
        assertEquals(charts.size(), MusicRankViewModel.categories.size());
        assertEquals(charts.get(0).getTitle(), MusicRankViewModel.categories.get(0).getTitle());
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/music/toplist"));
        assertEquals("热歌榜", charts.get(0).getCategoryList().get(0).getTitle());
    }

    /** Music categories (issue 20.2): each group of the category list carries the categories shown as its chips. */
    @Test
    public void categoryGroupsCarryTheirCategories() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        MusicCategoryListViewModel categories = new MusicCategoryListViewModel();

        categories.init(null);
        MusicSdkEnv.await(() -> categories.categoryList.getValue() != null);

        assertEquals("流行", categories.categoryList.getValue().get(0).getCategoryList().get(0).getTitle());
    }
}
