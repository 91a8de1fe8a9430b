/*
 * Checks the legacy audio landing page against the test server. It waits for the tile list to fill
 * and confirms the category request was made. It then taps the first tile and expects
 * AudioSubActivity to be started.
 */
package com.baidu.car.radio.page.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * Legacy audio page: AudioActivity shows the two fixed tiles (recommended, subscribed)
 * before the stand-in's audio categories; the recommended tile opens AudioSubActivity for the
 * recommended albums.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets ButterKnife's click flag before each test, so the tile click below is not
        // swallowed if an earlier test left it off.
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheCategoriesAndOpensTheRecommendedAlbums() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AudioActivity.class).putExtra("param_title", "有声");
        ActivityController<AudioActivity> activityController = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        AudioActivity activity = activityController.get();

        // awaitTiles gives null when no tiles appear within its wait, so this assertion catches an
        // empty page.
        RecyclerView list = ListPages.awaitTiles(activity);
        assertNotNull(list);
        assertNotNull(NetTestEnv.lastSeen("/bot_iovunicast/ximalaya/categorylist"));
        // Two fixed tiles always come first, so a count above 2 means at least one category from
        // the server arrived.
        assertTrue(list.getAdapter().getItemCount() > 2);

        // Position 0 is the fixed recommended tile.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AudioSubActivity.class.getName(), started.getComponent().getClassName());
        // Tearing the activity down keeps it from outliving this test.
        activityController.pause().stop().destroy();
    }
}
