/*
 * Opens NewsActivity with a title and waits until its list adapter has rows from the news
 * home-page request. It lays the list out so view holders exist and clicks the first row. The
 * click is checked in two places: on the PlayStateManager singleton, whose list type and position
 * it sets, and on the shadow application's queue of started activities.
 */
package com.baidu.car.radio.page.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Legacy news list: NewsActivity shows its param_title and the news the stand-in's news
 * home page recommends; tapping a news item makes the news list the play list at that item and
 * opens the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsActivityTest {
    /**
     * Set in setUp and reused by the test for the intent and for reading started activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Prepares the page environment for this application before each test opens the activity.
        PageTestEnv.setUp(app);
    }

    @Test
    public void showsTheRecommendedNewsAndPlaysTheTappedOne() throws Exception {
        Intent intent = new Intent(app, NewsActivity.class).putExtra("param_title", "新闻");
        ActivityController<NewsActivity> activityController = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity activity = activityController.get();
        assertEquals("新闻", ((TextView) activity.findViewById(R.id.tv_music_title)).getText().toString());

        final RecyclerView list = activity.findViewById(R.id.rv_list);
        // The adapter may be absent or empty until the request returns, so both are checked before
        // the count.
        PageTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/news/homepage"));

        // Lays the RecyclerView out so that position 0 has a bound view holder; before layout,
        // findViewHolderForAdapterPosition returns null.
        PageTestEnv.layOut(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.performClick();
        // Waits on the singleton's list type, which the click sets to NEWS; position 0 then
        // matches the tapped first row.
        PageTestEnv.await(() -> PlayStateManager.getInstance().getPlayListType() == MediaPlayListType.NEWS);

        assertEquals(MediaPlayListType.NEWS, PlayStateManager.getInstance().getPlayListType());
        assertEquals(0, PlayStateManager.getInstance().getPlayPosition());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        activityController.pause().stop().destroy();
    }
}
