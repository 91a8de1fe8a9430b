/*
 * Opens RecentPlayActivity with a title and waits for its tile list through ListPages.awaitTiles.
 * It checks that both history requests were made and reads the title text of the first tile's view
 * holder.
 */
package com.baidu.car.radio.page.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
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
 * Legacy recent list: RecentPlayActivity loads the music history and the audio history
 * from the stand-in and shows the recent-music folder first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the activity's history requests find the page environment
        // ready.
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheRecentMusicFolderFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecentPlayActivity.class).putExtra("param_title", "最近播放");
        ActivityController<RecentPlayActivity> activityController = Robolectric.buildActivity(RecentPlayActivity.class, intent).setup();
        RecentPlayActivity activity = activityController.get();

        RecyclerView list = ListPages.awaitTiles(activity);
        assertNotNull(list);
        // The music and audio histories are requested from two different paths, and both must have
        // been seen.
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/music/historysonglist"));
        assertNotNull(NetTestEnv.lastSeen("/bot_iovunicast/audio/gethistorylist"));
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so this line relies on the list being laid out by now.
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // The title is compared exactly, corner brackets included, and position 0 must be the
        // music folder.
        assertEquals("最近播放「音乐」", title.getText().toString());
        activityController.pause().stop().destroy();
    }
}
