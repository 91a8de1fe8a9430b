/*
 * Tests MusicFavoriteLoader and the favourite pages built on it, with a fresh loader singleton
 * before each test. Some tests seed server-side favourites through MusicSdkEnv and poll the
 * loader's current list. Others push MediaListEntity values straight into the loader or its view
 * model and then idle the main looper. Tests that host fragments run under
 * OrdersActivityTest.OrdersApp, whose reflected view-model store the list pages need, and read row
 * counts through the fragments' recycler adapters.
 */
package com.baidu.car.radio.music.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.MusicAlbumFragment;
import com.baidu.car.radio.common.MusicFavoriteListFragment;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;

import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * My music through MusicFavoriteLoader: the favourite songs the server holds load into the
 * page's list and a deleted one leaves it; without a QQ Music account the favourite kinds (tabs)
 * are not loaded at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicFavoriteLoaderTest {

    /** Song pages left open by earlier tests would take the shared loader's results first. */
    @Before
    public void freshLoader() throws Exception {
        // Clears the static instance field by reflection, so the next getInstance call builds a
        // new loader. set takes null as the target because the field is static.
        Field loader = MusicFavoriteLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
    }

    private static boolean contains(MediaListEntity list, String id) {
        // A list not loaded yet counts as not holding the id, so await keeps polling.
        if (list == null) {
            return false;
        }
        for (PlayItem item : list.getPlayItems()) {
            // Calling equals on the id means items with a null id do not throw, though
            // getPlayItems itself must be non-null.
            if (id.equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouriteSongsLoadAndADeletedOneLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // Favourites are added on the server before the load, so the first fetch can already
        // include them.
        MusicSdkEnv.addFavoriteSongs("s3", "s4");
        MusicFavoriteLoader loader = MusicFavoriteLoader.getInstance();

        loader.loadMediaList("MUSIC_FAVORITE_LIST", true, true, "MUSIC");
        // Only s3 is awaited; s4 is expected from the same load, so it is asserted without a wait
        // of its own.
        MusicSdkEnv.await(() -> contains(loader.getCurrentMedia(), "s3"));
        assertTrue(contains(loader.getCurrentMedia(), "s3"));
        assertTrue(contains(loader.getCurrentMedia(), "s4"));

        MutableLiveData<ItemWrapper<Boolean>> removed = loader.removeFavorites(new String[]{"s3"});
        // The returned live data gets a value once the removal has an outcome, and its wrapped
        // value must be TRUE.
        MusicSdkEnv.await(() -> removed.getValue() != null);

        assertNotNull(removed.getValue());
        assertEquals(Boolean.TRUE, removed.getValue().value);
        // The loader's list changes apart from the removal result, so the disappearance of s3 is
        // awaited on its own.
        MusicSdkEnv.await(() -> !contains(loader.getCurrentMedia(), "s3"));
        assertFalse(contains(loader.getCurrentMedia(), "s3"));
        assertTrue(contains(loader.getCurrentMedia(), "s4"));
    }

    private static int shown(Fragment page) {
        // Returns 0 until the fragment has a view, the view has the list and the list has an
        // adapter, so polling during start-up never throws.
        RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** My music's song and own-sheet pages fill from a last page, one without a next page. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void lastPagesFillTheSongAndSheetPages() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        MusicSdkEnv.addFavoriteSongs("s1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment songs = MusicFavoriteListFragment.newInstance("MUSIC_FAVORITE_LIST", "MUSIC");
        // Both fragments go into the same content container; each is read only through its own
        // view, so the overlap does not matter.
        Fragment sheets = MusicAlbumFragment.newInstance(1, UrlUtils.toId("dueros://YOUR_BOT_ID/vehicle/selfSheetList"), 0);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, songs).add(android.R.id.content, sheets).commitNow();

        // Waits until both lists have rows or 10 s pass; the assertions below fail if either
        // stayed empty.
        MusicSdkEnv.await(() -> shown(songs) > 0 && shown(sheets) > 0);

        assertTrue(shown(songs) > 0);
        assertTrue(shown(sheets) > 0);
    }

    /** A removal naming a song the playing favourite list does not hold leaves the page as it is. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void removingASongNotInThePlayingListKeepsThePage() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        MusicSdkEnv.addFavoriteSongs("s1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment songs = MusicFavoriteListFragment.newInstance("MUSIC_FAVORITE_LIST", "MUSIC");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, songs).commitNow();
        MusicSdkEnv.await(() -> shown(songs) > 0);
        PlayItem playing = new PlayItem();
        // Id, module and mapping key match the favourite list on screen, so the player's current
        // item belongs to that list.
        playing.setId("s1");
        playing.setModule("MUSIC");
        playing.setMappingKey("MUSIC_FAVORITE_LIST");
        try { // the player's item change clears the last-source work
            // getInstance throws IllegalStateException when WorkManager has not been initialised.
            // The catch then initialises it once with a default configuration.
            WorkManager.getInstance(host);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(host, new Configuration.Builder().build());
        }
        PlayManager.getInstance().setPlayItem(playing, false);
        int before = shown(songs);
        assertTrue(before > 0);
        PlayItem other = new PlayItem();
        // An id that is absent from the shown list.
        other.setId("not-in-list");

        // Posts the pair holding the item outside the list, then idles the main looper so
        // observers run before the row count is compared.
        PageLiveData.setLogoutResult(Pair.create(other, true));
        shadowOf(Looper.getMainLooper()).idle();

        // Compares counts, so any added or dropped row fails.
        assertEquals(before, shown(songs));
    }

    /** After a page of earlier songs arrives in front, the first row is the song a tap on it plays. */
    @Test
    @Config(application = OrdersActivityTest.OrdersApp.class)
    public void aPrependedPageShowsItsSongInTheFirstRow() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        MusicSdkEnv.addFavoriteSongs("s1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment songs = MusicFavoriteListFragment.newInstance("MUSIC_FAVORITE_LIST", "MUSIC");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, songs).commitNow();
        MusicSdkEnv.await(() -> shown(songs) > 0);
        // The same list object the page shows; its first item is read again after the update for
        // the expected title.
        MediaListEntity shownList = MusicFavoriteLoader.getInstance().getCurrentMedia();
        // page0 is set both as this list's previous page and as the new page's current URL, tying
        // the PREPEND page to the list on screen.
        shownList.setPreviousPage("page0");
        PlayItem first = new PlayItem();
        first.setId("s0");
        first.setTitle("first");
        first.setSubTitle1("singer");
        List<PlayItem> items = new ArrayList<>();
        items.add(first);
        MediaListEntity page = new MediaListEntity();
        page.setBehavior("PREPEND");
        page.setModule(shownList.getModule());
        page.setMappingKey(shownList.getMappingKey());
        page.setCurrentUrl("page0");
        page.setPlayItems(items);

        ((MutableLiveData<ItemWrapper<MediaListEntity>>) MusicFavoriteLoader.getInstance().getViewModel()
                .getMediaResult()).setValue(new ItemWrapper<>(page));
        // The page was set straight on the view model's media result with no request made; idling
        // lets its observers react and update the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = songs.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds row 0 by hand through the adapter, so the check does not depend on
        // layout or on which rows are attached.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        // The expected title is read from the shown list after the update. The test passes when
        // row 0 and that list agree on the first item, and the title is expected in the row's
        // subtitle view.
        assertEquals(shownList.getPlayItems().get(0).getTitle(),
                ((TextView) row.itemView.findViewById(R.id.subtitle_view)).getText().toString());
    }

    @Test
    public void withoutQqAccountNoFavouriteKindsLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // Logs out so that no account is held when the kinds are requested.
        QQMusicManager.getInstance().logout();
        MusicFavoriteLoader loader = MusicFavoriteLoader.getInstance();
        // Reset to null first, because a value left by an earlier test would make the final null
        // check fail.
        loader.favoriteTypes.setValue(null);

        loader.loadFavoriteTypesAsync();
        long end = System.currentTimeMillis() + 500;
        // await serves here as a plain 500 ms wait: the condition turns true only with time, while
        // the main looper keeps being idled so any posted result would land.
        MusicSdkEnv.await(() -> System.currentTimeMillis() > end);

        assertNull(loader.getFavoriteTypes());
    }

    /** A page that came back empty, followed at once by one with a song, leaves the song's list. */
    @Test
    public void anEmptyPageThenASongKeepsTheSong() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        MusicFavoriteLoader loader = MusicFavoriteLoader.getInstance();
        PlayItem song = new PlayItem();
        song.setId("s5");
        List<PlayItem> items = new ArrayList<>();
        items.add(song);
        MediaListEntity songs = new MediaListEntity();
        songs.setBehavior("REPLACE");
        songs.setPlayItems(items);

        // No looper idle runs between the two calls; the idle below then runs whatever both left
        // on the main looper, in order.
        loader.parseMediaList(new MediaListEntity());
        loader.parseMediaList(songs);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(contains(loader.getCurrentMedia(), "s5"));
    }
}
