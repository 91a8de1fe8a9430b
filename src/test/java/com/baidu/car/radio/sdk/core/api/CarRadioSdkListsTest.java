/*
 * Drives CarRadioSdk's audio and music APIs end to end after MusicSdkEnv.setUp prepares the SDK
 * and its server side. Each call reports through a CarRadioDataCallback, and the Result helper
 * keeps the success value or the failure; its await polls through MusicSdkEnv.await and fails the
 * test on failure. Tests chain their outputs: a category id feeds the album list, an album id
 * feeds tracks and subscription, and a hot song feeds a favorite toggle checked in the
 * "db_favorite" Room database. The vehicle-mode test binds a CoDriverService host and inspects the
 * events pushed to it.
 */
package com.baidu.car.radio.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.room.Room;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.favorite.FavoriteDatabase;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.che.codriver.dcsservice.CoDriverService;
import com.baidu.codriver.client.CoDriverClient;
import com.baidu.codriver.client.vts.InteractionUrls;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * CarRadioSdk set up the way ExApplication configures it (HTTP road, signed requests, the full
 * directive list), against the IoV stand-in: the audio and music APIs load their lists into the
 * SDK entities through localDcs:// requests and the directive processors, and an album
 * subscription and a music favorite reach the server and persist locally (Room); a dueros:// request
 * goes to the DuerOS host (its stand-in) as a LinkClicked event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarRadioSdkListsTest {

    /** Collects one callback's outcome. */
    private static final class Result<T> implements CarRadioDataCallback<T> {
        /**
         * Atomic holders, because the callback may run on a different thread from the one polling
         * in await.
         */
        final AtomicReference<T> data = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T value) {
            data.set(value);
        }

        @Override
        public void onFailed(int code, String msg) {
            // Code and message are joined as "code|msg" so a test can match a code by prefix, such
            // as "-204|".
            failure.set(code + "|" + msg);
        }

        /**
         * Returns only a success value; a reported failure or a missing value fails the test
         * through the asserts.
         */
        T await() throws InterruptedException {
            MusicSdkEnv.await(() -> data.get() != null || failure.get() != null);
            assertNull(failure.get());
            assertNotNull(data.get());
            return data.get();
        }
    }

    /**
     * Runs before every test, so each test starts from the environment MusicSdkEnv builds.
     */
    @Before
    public void setUp() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void audioCategoryAlbumListAndTracksLoadIntoTheirEntities() throws Exception {
        Result<RenderCategoryListEntity> categories = new Result<>();
        CarRadioSdk.getAudioApi().loadAudioAllCategory(categories, true);
        RenderCategoryListEntity categoryList = categories.await();
        assertEquals("AUDIO", categoryList.getModule());
        assertFalse(categoryList.getCategoryList().isEmpty());
        // The first category's id is the input to loadAlbums, so this test needs at least one
        // category from the server.
        String categoryId = categoryList.getCategoryList().get(0).getId();
        // links stay in the SDK: the entity carries ids only
        assertEquals("", categoryList.getCategoryList().get(0).getLinkUrl());

        Result<RenderAlbumListEntity> albums = new Result<>();
        CarRadioSdk.getAudioApi().loadAlbums(categoryId, albums, true);
        RenderAlbumListEntity albumList = albums.await();
        assertEquals("AUDIO", albumList.getModule());
        assertFalse(albumList.getAlbumList().isEmpty());
        RenderAlbumEntity album = albumList.getAlbumList().get(0);
        assertNotNull(album.getId());
        // As with categories, an album reaches the caller with an empty url; only its id is used
        // to load tracks.
        assertEquals("", album.getUrl());

        Result<MediaListEntity> tracks = new Result<>();
        CarRadioSdk.getAudioApi().loadAudios(album.getId(), tracks, true, false);
        MediaListEntity trackList = tracks.await();
        assertFalse(trackList.getPlayItems().isEmpty());
        // The tracks must point back to the album they were loaded for.
        assertEquals(album.getId(), trackList.getPlayItems().get(0).getAlbumId());
    }

    @Test
    public void unknownListIdFailsWithoutARequest() throws Exception {
        Result<RenderAlbumListEntity> albums = new Result<>();
        // The id never appeared in any loaded list, and the expected outcome is failure code -204
        // without a request.
        CarRadioSdk.getAudioApi().loadAlbums("never-listed", albums, true);
        // Waits on the failure alone, because Result.await would fail the test on a failure.
        MusicSdkEnv.await(() -> albums.failure.get() != null);
        assertTrue(albums.failure.get().startsWith("-204|"));
    }

    @Test
    public void hotMusicLoadsIntoAMediaList() throws Exception {
        Result<MediaListEntity> music = new Result<>();
        CarRadioSdk.getMusicApi().loadHotMusic(music);
        MediaListEntity list = music.await();
        assertEquals("MUSIC", list.getModule());
        assertFalse(list.getPlayItems().isEmpty());
        assertEquals("MUSIC", list.getPlayItems().get(0).getModule());
    }

    @Test
    public void musicCategoryFeedReachesTheCaller() throws Exception {
        Result<MediaListEntity> music = new Result<>();
        // The category is passed by its display label, not by an id.
        CarRadioSdk.getMusicApi().requestMusicFeedByCategory(music, "流行");
        MediaListEntity list = music.await();
        assertEquals("MUSIC", list.getModule());
        assertFalse(list.getPlayItems().isEmpty());
    }

    @Test
    public void albumSubscriptionReachesServerAndLocalStore() throws Exception {
        Result<RenderAlbumListEntity> albums = new Result<>();
        // The album to subscribe comes from the one-click list, so that list must be non-empty.
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(albums, true);
        String albumId = albums.await().getAlbumList().get(0).getId();

        Result<Boolean> subscribed = new Result<>();
        // Subscribing must answer true and also mark the album in AudioSubscriptionManager's local
        // state.
        CarRadioSdk.getAudioApi().subscribeAlbum(albumId, subscribed);
        assertTrue(subscribed.await());
        assertTrue(AudioSubscriptionManager.getInstance().isFavorite(albumId));

        // A PlayItem carrying only album id and source name is enough for the status query. A true
        // answer shows the server holds the subscription, not just the local store.
        PlayItem item = new PlayItem();
        item.setAlbumId(albumId);
        item.setSourceName("ximalaya");
        Result<Boolean> status = new Result<>();
        CarRadioSdk.getAudioApi().fetchSubscriptionStatus(item, status);
        assertTrue("the server keeps the subscription", status.await());

        Result<Boolean> unsubscribed = new Result<>();
        // The unsubscribe callback reports the new state, false, and isFavorite confirms the local
        // state follows.
        CarRadioSdk.getAudioApi().unsubscribeAlbum(albumId, unsubscribed);
        assertFalse(unsubscribed.await());
        assertFalse(CarRadioSdk.getAudioApi().isFavorite(albumId));
    }

    @Test
    public void musicFavoritePersistsInRoomAndReadsBack() throws Exception {
        Result<MediaListEntity> music = new Result<>();
        CarRadioSdk.getMusicApi().loadHotMusic(music);
        PlayItem song = music.await().getPlayItems().get(0);
        // The starting state is read first because a toggle must yield its negation; the test
        // therefore holds whether or not the song was already a favorite.
        boolean before = CarRadioSdk.getMusicApi().isFavorite(song.getId());

        Result<Boolean> toggled = new Result<>();
        CarRadioSdk.getMusicApi().toggleFavorite(toggled, song);
        assertEquals(!before, toggled.await());
        assertEquals(!before, CarRadioSdk.getMusicApi().isFavorite(song.getId()));

        // A second Room handle opens the database file of that name. Main-thread queries are
        // allowed because the test polls from the test thread.
        FavoriteDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                FavoriteDatabase.class, "db_favorite").allowMainThreadQueries().build();
        // the row is written in the background after the callback
        MusicSdkEnv.await(() -> database.favoriteDao().findFavorite(song.getId(), "MUSIC") != null);
        // The row is read once more after polling so its favorite flag can be compared with the
        // toggled state; the handle is closed at the end.
        FavoriteBean row = database.favoriteDao().findFavorite(song.getId(), "MUSIC");
        assertNotNull(row);
        assertEquals(!before, row.isFavorite());
        database.close();
    }

    @Test
    public void vehicleModeAsksForTheAiFeedOnlyWhenTold() throws Exception {
        // Robolectric builds the service, and its binder is registered for
        // CoDriverService.COMPONENT, so the client's bindService reaches this instance.
        CoDriverService host = Robolectric.setupService(CoDriverService.class);
        // Presets the host's reply for the named request key, here "dialog-1".
        host.answer("dcs_create_active_dialog_request_id", "dialog-1"); // a request needs its dialog id
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(CoDriverService.COMPONENT, host.binder());
        // onRetry makes the client connect again now that the binding is served. Requests are sent
        // only after the host has registered the interaction url prefix and DcsManager reports
        // connected.
        CoDriverClient.getInstance().onRetry();
        MusicSdkEnv.await(() -> host.isRegistered(InteractionUrls.getPrefix())
                && DcsManager.getInstance().isConnected());

        // Mode "2" with false must become a getMetaFeed link with scenes=2 and is_ai_feed=NO. The
        // Result is never awaited because the check is on what the host receives.
        CarRadioSdk.getMusicApi().changeVehicleMode("2", false, new Result<>());
        MusicSdkEnv.await(() -> linkClicked(host) != null);
        assertEquals("dueros://YOUR_BOT_ID/getMetaFeed?scenes=2&is_ai_feed=NO", linkClicked(host));
    }

    /** The URL of the last LinkClicked event pushed to the host, or null. */
    private static String linkClicked(CoDriverService host) {
        // Every push is scanned and url is overwritten each time, so the last LinkClicked event
        // wins. The contains check filters pushes before the JSON is parsed.
        String url = null;
        for (CoDriverService.Push push : host.pushes()) {
            if (push.json.contains("\"LinkClicked\"")) {
                JsonObject event = JsonParser.parseString(push.json).getAsJsonObject();
                url = event.getAsJsonObject("payload").get("url").getAsString();
            }
        }
        return url;
    }
}
