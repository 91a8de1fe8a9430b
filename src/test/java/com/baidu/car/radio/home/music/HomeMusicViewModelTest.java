package com.baidu.car.radio.home.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Music home: without a bound QQ Music account (and with the stand-in's Baidu account not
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
        assertEquals(LoadState.FINISH, viewModel.getStateLiveData().getValue());
    }

    /** Music home with a bound account: the stand-in's home page fills each card the builder places. */
    @Test
    public void homePageSectionsFillTheirCards() throws Exception {
        List<MusicItemWrapper> items = MusicItemBuilder.build(loadHomePage());
        int[] types = {MusicItemWrapper.TYPE_BANNER, MusicItemWrapper.TYPE_GUESS_LIKE, MusicItemWrapper.TYPE_FAVORITE,
                MusicItemWrapper.TYPE_RECENT, MusicItemWrapper.TYPE_RANKING, MusicItemWrapper.TYPE_CATEGORY,
                MusicItemWrapper.TYPE_ALBUM};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], items.get(i).getType());
        }
        assertEquals("热歌榜", ((List<HomeItemEntity>) items.get(4).getRaw()).get(0).getTitle());
        assertEquals("流行", ((List<HomeItemEntity>) items.get(5).getRaw()).get(0).getTitle());
    }

    /** Loads the stand-in's music home page through the SDK, as the home screen does. */
    public static RenderHomePage loadHomePage() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        AtomicReference<RenderHomePage> page = new AtomicReference<>();
        CarRadioSdk.getMusicApi().loadMusicHomePage(new CarRadioDataCallback<RenderHomePage>() {
            public void onStart() {
            }
            public void onSuccess(RenderHomePage data) {
                page.set(data);
            }
            public void onFailed(int code, String error) {
            }
        }, false);
        MusicSdkEnv.await(() -> page.get() != null);
        return page.get();
    }
}
