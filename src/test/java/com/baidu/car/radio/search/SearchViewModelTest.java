/*
 * Drives SearchViewModel directly and through GlobalSearchActivity, then polls its LiveData with
 * MusicSdkEnv.await until a result or status is published. The song search is checked against the
 * request path the SDK sent and the song status slot. The keyword history is checked for ordering,
 * de-duplication and its cap. Two page tests type a keyword into the search field, submit it and
 * read every text in the result fragment. The last of these also recreates the activity.
 */
package com.baidu.car.radio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.NetTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Global search through SearchViewModel: a song search reaches the stand-in's song_list
 * search and publishes its songs; paging by an unknown list id fails into the song status; the
 * keyword history keeps the newest first, once, and at most 100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchViewModelTest {
    /**
     * A new view model per test, because JUnit builds a fresh instance of the class for each test
     * method.
     */
    private SearchViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        viewModel = new SearchViewModel();
        // Empties the keyword history so the history test counts only the keywords it saves
        // itself.
        viewModel.clearHistory();
    }

    @Test
    public void songSearchPublishesTheMatchingSongs() throws Exception {
        viewModel.searchSong("夏日晚风");
        // The search answers asynchronously, so the test polls until the result LiveData holds a
        // value before reading it.
        MusicSdkEnv.await(() -> viewModel.getSongSearchResult().getValue() != null);

        ItemWrapper<MediaListEntity> result = viewModel.getSongSearchResult().getValue();
        assertNotNull(result);
        assertFalse(result.value.getPlayItems().isEmpty());
        assertEquals("夏日晚风", result.value.getPlayItems().get(0).getTitle());
        // Status slot 5 is the one both song tests read: FINISH after a successful search here,
        // ERROR after failed paging below.
        assertEquals(LoadState.FINISH, viewModel.getStatus(5).getValue());
        // Confirms the search went out as a request on the song_list search path, not only that a
        // result appeared.
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/search/song_list"));
    }

    @Test
    public void pagingAnUnknownListReportsAnError() throws Exception {
        viewModel.loadMoreSongs("no-such-list");
        // Waits for any status at all, so a paging call that never reports would fail on the ERROR
        // check rather than hang.
        MusicSdkEnv.await(() -> viewModel.getStatus(5).getValue() != null);

        assertEquals(LoadState.ERROR, viewModel.getStatus(5).getValue());
    }

    @Test
    public void historyKeepsNewestFirstOnceAndAtMostHundred() throws Exception {
        // Saves k0 to k100, 101 keywords, one more than the cap of 100, so the oldest, k0, must be
        // dropped.
        for (int i = 0; i < 101; i++) {
            viewModel.saveHistory("k" + i);
        }
        // Saving k50 again must move it to the front instead of adding a second copy. Because it
        // is already present, the size stays at 100 and k100 becomes second.
        viewModel.saveHistory("k50");
        // The test reads the history only after refreshHistory publishes it to the LiveData.
        viewModel.refreshHistory();
        MusicSdkEnv.await(() -> viewModel.getHistory().getValue() != null);

        List<String> history = new ArrayList<>(viewModel.getHistory().getValue());
        assertEquals(100, history.size());
        assertEquals("k50", history.get(0));
        assertEquals("k100", history.get(1));
        assertEquals(1, history.stream().filter("k50"::equals).count());
        assertFalse(history.contains("k0"));
    }

    /** The page itself: a keyword typed and submitted shows its matches in the result page. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void submittedKeywordShowsItsResults() throws Exception {
        GlobalSearchActivity page = Robolectric.setupActivity(GlobalSearchActivity.class);
        EditText input = page.findViewById(R.id.et_search);
        input.setText("交通");
        // Sends the search action the keyboard's submit key would send, so the page's own
        // editor-action handling starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        List<String> shown = new ArrayList<>();
        MusicSdkEnv.await(() -> {
            // texts appends, so each poll round starts from an empty list to avoid matching
            // leftovers from an earlier round.
            shown.clear();
            SingerPageTest.texts(GlobalSearchActivity.getResultFragment(page).getView(), shown);
            return shown.contains("羊城交通");
        });
        assertTrue(shown.contains("交通广播"));
        assertTrue(shown.contains("羊城交通"));
        // A station name that does not contain the typed keyword must not appear among the
        // results.
        assertFalse(shown.contains("音乐之声"));
    }

    /** A recreated result page (a configuration change) rebuilds its radio page by reflection. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void resultPageSurvivesRecreation() throws Exception {
        // Keeps the ActivityController rather than only the activity, because recreate is called
        // on the controller later.
        ActivityController<GlobalSearchActivity> controller =
                Robolectric.buildActivity(GlobalSearchActivity.class).setup();
        EditText input = controller.get().findViewById(R.id.et_search);
        input.setText("交通");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> shown = new ArrayList<>();
        MusicSdkEnv.await(() -> {
            shown.clear();
            SingerPageTest.texts(GlobalSearchActivity.getResultFragment(controller.get()).getView(), shown);
            return shown.contains("羊城交通");
        });

        // recreate destroys the activity and builds a new one through the full lifecycle, as a
        // configuration change would.
        controller.recreate();
        // The recreated activity must still be open; a page that could not rebuild its fragment
        // would otherwise have finished itself.
        assertFalse(controller.get().isFinishing());
    }
}
