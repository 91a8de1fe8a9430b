package com.baidu.car.radio.music.favorite;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.ExApplicationBehindTokenTest;
import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.music.history.MusicPlayHistoryViewModelTest;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;

import iovstub.IovStubServer;

/**
 * My music (MyMediaActivity) in the real application behind the token, for a QQ Music account that
 * the test's own calls bind: its song favourites and the voice command that plays them. The voice
 * test runs first: only My music's first visit in a process loads the favourite kinds itself.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ExApplicationBehindTokenTest.HostedApplication.class)
public class MyMediaActivityTest {
    /** The application reads its stand-in's host once per process: later tests get a new stand-in there. */
    private static int port;
    private IovStubServer server;
    private ActivityController<MyMediaActivity> myMusic;

    private MyMediaActivity openMyMusic(String... favouriteSongs) throws Exception {
        server = ExApplicationBehindTokenTest.startBehindToken();
        if (port == 0) {
            port = server.port();
        } else {
            server.stop();
            server = IovStubServer.start(port);
        }
        RuntimeEnvironment.getApplication();
        MusicSdkEnv.addFavoriteSongs(favouriteSongs);
        MusicPlayHistoryViewModelTest.bindQQMusic();
        myMusic = Robolectric.buildActivity(MyMediaActivity.class).setup();
        MyMediaActivity activity = myMusic.get();
        MusicSdkEnv.await(() -> activity.findViewById(R.id.recycler_view) != null);
        return activity;
    }

    private static String playing() {
        return AudioPlayerManager.getInstance().getCurrentItem() == null ? null
                : AudioPlayerManager.getInstance().getCurrentItem().getId();
    }

    @After
    public void stop() {
        myMusic.pause().stop().destroy();
        server.stop();
    }

    /**
     * A song favourited while My music is open is played by the voice command PlayFavouriteList
     * {"type":"MUSIC"}, which loads the favourite kinds again.
     */
    @Test
    public void aVoiceCommandPlaysASongFavouritedWhileMyMusicIsOpen() throws Exception {
        openMyMusic();
        MusicSdkEnv.addFavoriteSongs("s1");

        DcsManager.getInstance().processDcsData2("{\"header\":{\"namespace\":\"ai.dueros.device_interface"
                + ".extensions.iov_media_control\",\"name\":\"PlayFavouriteList\",\"messageId\":\"m1\","
                + "\"dialogRequestId\":\"d1\"},\"payload\":{\"type\":\"MUSIC\"}}", false);
        MusicSdkEnv.await(() -> "s1".equals(playing()));
        assertEquals("s1", playing());
    }

    /** Song rows show their numbers, not "Select", until Manage is pressed, and a tapped row plays. */
    @Test
    public void songRowsPlayAndAreSelectableOnlyAfterManage() throws Exception {
        MyMediaActivity activity = openMyMusic("s2");
        RecyclerView songs = activity.findViewById(R.id.recycler_view);
        MusicSdkEnv.await(() -> songs.getChildCount() > 0);

        assertEquals(View.GONE, songs.getChildAt(0).findViewById(R.id.cb_del).getVisibility());
        songs.getChildAt(0).performClick();
        MusicSdkEnv.await(() -> "s2".equals(playing()));
        assertEquals("s2", playing());
        activity.findViewById(R.id.manage_container).performClick();
        MusicSdkEnv.await(() -> songs.getChildAt(0).findViewById(R.id.cb_del).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, songs.getChildAt(0).findViewById(R.id.cb_del).getVisibility());
    }

    /** Favourite kinds loaded again while My music is open (first visit) leave one page per tab. */
    @Test
    public void theFavouriteKindsLoadedAgainLeaveOnePagePerTab() throws Exception {
        // A new loader holds no favourite kinds, as on a process's first visit.
        Field loader = MusicFavoriteLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        MyMediaActivity activity = openMyMusic();
        ViewPager2 pages = activity.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getItemCount());

        MusicFavoriteLoader.getInstance().loadFavoriteTypesAsync();
        MusicSdkEnv.await(() -> pages.getAdapter().getItemCount() > 3);
        assertEquals(3, pages.getAdapter().getItemCount());
    }
}
