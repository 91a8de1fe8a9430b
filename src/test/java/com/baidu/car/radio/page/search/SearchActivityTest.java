/*
 * Opens SearchActivity, types a keyword into its SearchBar and runs the search, then waits on what
 * the search produces. The audio test opens the activity with searchType 1 and reads the result
 * count text. It then lays out the result list and clicks the first row to start playback on the
 * PlayStateManager singleton. The song test waits for the song-list request, then reads the
 * history through a new SearchRepository, whose first entry is the newest keyword.
 */
package com.baidu.car.radio.page.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.media.data.search.SearchRepository;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.ui.view.SearchBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/**
 * Legacy search: a keyword searched in SearchActivity's search bar goes to the stand-in's
 * song search and becomes the newest history keyword, kept on the device; the audio search shows
 * the albums the stand-in found, and a tapped album plays its programme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void audioSearchShowsTheAlbumsFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // searchType 1 selects the audio search; the other test passes no extra.
        ActivityController<SearchActivity> activityController = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("searchType", 1)).setup();
        SearchActivity activity = activityController.get();
        PageTestEnv.await(() -> true);

        SearchBar bar = activity.findViewById(R.id.sb_search_bar);
        bar.setSearchKeyword("三国故事");
        // setSearchKeyword fills the bar, and performSearch runs the search as a user's search
        // action would.
        bar.performSearch();
        TextView found = activity.findViewById(R.id.tv_result);
        // The result text stays empty until the search returns, so non-empty text marks that the
        // search has finished.
        PageTestEnv.await(() -> found.getText().length() > 0);

        // The text reports one result, which is the single album the tapped row below belongs to.
        assertEquals("找到1个结果", found.getText().toString());

        // Set just before the click so that the programme's URL prepares at once as a 60000 ms
        // track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecyclerView rows = activity.findViewById(R.id.rv_search_result);
        // Lays the results out so that getChildAt(0) returns a row view to click.
        PageTestEnv.layOut(rows);
        rows.getChildAt(0).performClick();
        PlayStateManager state = PlayStateManager.getInstance();
        PageTestEnv.await(state::isPlaying);
        assertTrue(state.isPlaying());
        // The playing bean belongs to album a1, the album of the tapped row.
        assertEquals("a1", state.getCurrentBean().getAlbumId());
        activityController.pause().stop().destroy();
    }

    @Test
    public void searchesTheKeywordAndKeepsItInTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SearchActivity> activityController = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();
        SearchActivity activity = activityController.get();
        PageTestEnv.await(() -> true);

        SearchBar bar = activity.findViewById(R.id.sb_search_bar);
        bar.setSearchKeyword("夏日晚风");
        bar.performSearch();
        // Waits until the song-list search request has been made.
        PageTestEnv.await(() -> NetTestEnv.lastSeen("/bot_iovmusic/search/song_list") != null);

        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/search/song_list"));
        // A fresh SearchRepository reads the saved history, showing that the keyword was stored
        // outside the activity.
        PageTestEnv.await(() -> !new SearchRepository().getSearchHistory().getData().isEmpty());
        List<String> history = new SearchRepository().getSearchHistory().getData();
        // Index 0 holds the newest keyword.
        assertEquals("夏日晚风", history.get(0));
        activityController.pause().stop().destroy();
    }
}
