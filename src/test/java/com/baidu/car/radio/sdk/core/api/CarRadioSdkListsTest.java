package com.baidu.car.radio.sdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.room.Room;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.favorite.FavoriteDatabase;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean;
import com.baidu.car.radio.sdk.core.processor.command.DirectiveRegistry;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * CarRadioSdk set up the way ExApplication configures it (HTTP road, signed requests, the full
 * directive list), against the IoV stand-in: the audio and music APIs load their lists into the
 * SDK entities through localDcs:// requests and the directive processors, and an album
 * subscription and a music favorite reach the server and persist locally (Room).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarRadioSdkListsTest {
    private static boolean initialized;

    /** Collects one callback's outcome. */
    private static final class Result<T> implements CarRadioDataCallback<T> {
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
            failure.set(code + "|" + msg);
        }

        T await() throws InterruptedException {
            CarRadioSdkListsTest.await(() -> data.get() != null || failure.get() != null);
            assertNull(failure.get());
            assertNotNull(data.get());
            return data.get();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetTestEnv.setUp(app);
        if (!initialized) {
            initialized = true;
            CarRadioSdkConfiguration configuration = CarRadioSdkConfiguration
                    .newBuilder("app-1", "client-1", "", "ak-1", "cn-1")
                    .setSignPrefix(NetTestEnv.SIGN_PREFIX)
                    .setSignPostfix(NetTestEnv.SIGN_POSTFIX)
                    .setEventList(DirectiveRegistry.getEventList())
                    .isHttp(true)
                    .build();
            AtomicReference<String> error = new AtomicReference<>();
            CarRadioSdk.initialize(app, configuration, new CarRadioSdk.InitializeCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String message) {
                    error.set(message);
                }
            });
            assertNull(error.get());
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioCategoryAlbumListAndTracksLoadIntoTheirEntities() throws Exception {
        Result<RenderCategoryListEntity> categories = new Result<>();
        CarRadioSdk.getAudioApi().loadAudioAllCategory(categories, true);
        RenderCategoryListEntity categoryList = categories.await();
        assertEquals("AUDIO", categoryList.getModule());
        assertFalse(categoryList.getCategoryList().isEmpty());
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
        assertEquals("", album.getUrl());

        Result<MediaListEntity> tracks = new Result<>();
        CarRadioSdk.getAudioApi().loadAudios(album.getId(), tracks, true, false);
        MediaListEntity trackList = tracks.await();
        assertFalse(trackList.getPlayItems().isEmpty());
        assertEquals(album.getId(), trackList.getPlayItems().get(0).getAlbumId());
    }

    @Test
    public void unknownListIdFailsWithoutARequest() throws Exception {
        Result<RenderAlbumListEntity> albums = new Result<>();
        CarRadioSdk.getAudioApi().loadAlbums("never-listed", albums, true);
        await(() -> albums.failure.get() != null);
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
    public void albumSubscriptionReachesServerAndLocalStore() throws Exception {
        Result<RenderAlbumListEntity> albums = new Result<>();
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(albums, true);
        String albumId = albums.await().getAlbumList().get(0).getId();

        Result<Boolean> subscribed = new Result<>();
        CarRadioSdk.getAudioApi().subscribeAlbum(albumId, subscribed);
        assertTrue(subscribed.await());
        assertTrue(AudioSubscriptionManager.getInstance().isFavorite(albumId));

        PlayItem item = new PlayItem();
        item.setAlbumId(albumId);
        item.setSourceName("ximalaya");
        Result<Boolean> status = new Result<>();
        CarRadioSdk.getAudioApi().fetchSubscriptionStatus(item, status);
        assertTrue("the server keeps the subscription", status.await());

        Result<Boolean> unsubscribed = new Result<>();
        CarRadioSdk.getAudioApi().unsubscribeAlbum(albumId, unsubscribed);
        assertFalse(unsubscribed.await());
        assertFalse(CarRadioSdk.getAudioApi().isFavorite(albumId));
    }

    @Test
    public void musicFavoritePersistsInRoomAndReadsBack() throws Exception {
        Result<MediaListEntity> music = new Result<>();
        CarRadioSdk.getMusicApi().loadHotMusic(music);
        PlayItem song = music.await().getPlayItems().get(0);
        boolean before = CarRadioSdk.getMusicApi().isFavorite(song.getId());

        Result<Boolean> toggled = new Result<>();
        CarRadioSdk.getMusicApi().toggleFavorite(toggled, song);
        assertEquals(!before, toggled.await());
        assertEquals(!before, CarRadioSdk.getMusicApi().isFavorite(song.getId()));

        FavoriteDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                FavoriteDatabase.class, "db_favorite").allowMainThreadQueries().build();
        // the row is written in the background after the callback
        await(() -> database.favoriteDao().findFavorite(song.getId(), "MUSIC") != null);
        FavoriteBean row = database.favoriteDao().findFavorite(song.getId(), "MUSIC");
        assertNotNull(row);
        assertEquals(!before, row.isFavorite());
        database.close();
    }
}
