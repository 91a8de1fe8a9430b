/*
 * Opens MusicActivity with a title extra and waits through ListPages.awaitTiles for its list. It
 * then checks that the top-list request was made and that the list holds more than the fixed
 * tiles.
 */
package com.baidu.car.radio.page.music;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.page.ListPages;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.sdk.net.NetTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Legacy music page: MusicActivity shows its four fixed tiles (daily, liked, own sheets,
 * radio) followed by the stand-in's top lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the activity's requests find the page environment ready.
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheFixedTilesAndTheTopLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MusicActivity.class).putExtra("param_title", "音乐");
        ActivityController<MusicActivity> activityController = Robolectric.buildActivity(MusicActivity.class, intent).setup();
        MusicActivity activity = activityController.get();

        // awaitTiles hands back the activity's tile RecyclerView once it is available; the next
        // assertion fails the test if none came back.
        RecyclerView list = ListPages.awaitTiles(activity);
        assertNotNull(list);
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/music/toplist"));
        // A count above 4 means at least one top list follows the four fixed tiles.
        assertTrue(list.getAdapter().getItemCount() > 4);
        activityController.pause().stop().destroy();
    }
}
