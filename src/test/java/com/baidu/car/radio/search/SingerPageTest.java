/*
 * Follows a singer from the singer search into its songs. The first category in the search result
 * supplies an id, which MusicListViewModel.loadModuleList uses to load songs, and which
 * SingerActivity receives through its start intent. texts flattens a view tree into the strings it
 * shows. SearchViewModelTest reuses it. The page test also clicks a song row and waits until
 * PlaybackBindings reports that song's id. It then checks the row's playing mark.
 */
package com.baidu.car.radio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.HomeMusicAfterRadioTest;
import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.util.PlaybackBindings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Singer page: a singer found by the singer search carries the id its song tab loads, and
 * that id loads the singer's songs the way SingerSongFragment asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingerPageTest {

    @Test
    public void foundSingerOpensItsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        SearchViewModel search = new SearchViewModel();

        search.searchSinger("林夏");
        MusicSdkEnv.await(() -> search.getMusicCategoryResult().getValue() != null);

        ItemWrapper<RenderCategoryListEntity> singers = search.getMusicCategoryResult().getValue();
        assertNotNull(singers);
        // The first category in the result is taken as the found singer; the title check confirms
        // it is the queried one.
        RenderCategoryEntity singer = singers.value.getCategoryList().get(0);
        assertEquals("林夏", singer.getTitle());

        MusicListViewModel songs = new MusicListViewModel();
        // Calls loadModuleList with the singer's id and the "MUSIC" module, with the same
        // arguments the singer's song tab is described as using.
        songs.loadModuleList(singer.getId(), false, false, "MUSIC");
        MusicSdkEnv.await(() -> songs.getMediaList().getValue() != null);

        MediaListEntity list = songs.getMediaList().getValue();
        assertNotNull(list);
        assertFalse(list.getPlayItems().isEmpty());
        // Each loaded item carries the module name passed in, here "MUSIC".
        assertEquals("MUSIC", list.getPlayItems().get(0).getModule());
    }

    /**
     * Collects, depth first and in child order, the text of every TextView (including subclasses
     * such as Button and EditText) under view into out. Other leaf views add nothing. A null view
     * is neither type and is skipped.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The singer page's song rows show the song titles, not their ids. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void songRowsShowTitles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        SearchViewModel search = new SearchViewModel();
        search.searchSinger("林夏");
        MusicSdkEnv.await(() -> search.getMusicCategoryResult().getValue() != null);
        RenderCategoryEntity singer = search.getMusicCategoryResult().getValue().value.getCategoryList().get(0);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // SingerActivity.start only records an intent on the host; Robolectric keeps it so the
        // next line can build the page from it.
        SingerActivity.start(host, singer.getTitle(), singer.getId(), singer.getAlbumId());
        // getNextStartedActivity returns the intent start recorded, so the page is built with the
        // exact extras the start method put in.
        Activity page = Robolectric.buildActivity(SingerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> shown = new ArrayList<>();
        MusicSdkEnv.await(() -> {
            shown.clear();
            texts(page.getWindow().getDecorView(), shown);
            return shown.contains("夏日晚风");
        });

        assertTrue(shown.contains("夏日晚风"));
        // "s1" is an id a row would show if it displayed ids instead of titles; it must not appear
        // in the page's texts.
        assertFalse(shown.contains("s1"));

        // The played song's row shows the playing mark in place of its number.
        try { // PlaybackBindings clears the last-source work on each new item
            // getInstance throws IllegalStateException when WorkManager was never initialized; the
            // catch then initializes it with a default configuration, and a second test run in the
            // same process skips that.
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        // shown finds the view displaying that title; its parent is taken as the song's row, the
        // view that handles the click.
        View row = (View) HomeMusicAfterRadioTest.shown(page.getWindow().getDecorView(), "雨后").getParent();
        row.performClick();
        // Playback starts asynchronously, so the test waits until PlaybackBindings reports "s7" as
        // the current item before checking the row.
        MusicSdkEnv.await(() -> "s7".equals(PlaybackBindings.itemId.get()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.playing_animation).getVisibility());
    }
}
