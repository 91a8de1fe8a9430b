package com.baidu.car.radio.home.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.common.business.status.LoadState2;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Music home (job 1): without a bound QQ Music account (and with the stand-in's Baidu account not
 * logged in) the page shows the local cards only, the free list first, and asks the server for no
 * home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeMusicViewModelTest {

    @Test
    public void withoutAccountsTheFreeFavoriteAndRecentCardsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        QQMusicManager.getInstance().logout();
        HomeMusicViewModel viewModel = new HomeMusicViewModel(app);

        viewModel.load(false);
        MusicSdkEnv.await(() -> viewModel.getItemsLiveData().getValue() != null);

        List<MusicItemWrapper> items = viewModel.getItemsLiveData().getValue();
        assertNotNull(items);
        assertEquals(3, items.size());
        assertEquals(MusicItemWrapper.TYPE_FREE, items.get(0).getType());
        assertEquals(MusicItemWrapper.TYPE_FAVORITE, items.get(1).getType());
        assertEquals(MusicItemWrapper.TYPE_RECENT, items.get(2).getType());
        assertEquals(LoadState2.FINISH, viewModel.getStateLiveData().getValue());
    }
}
