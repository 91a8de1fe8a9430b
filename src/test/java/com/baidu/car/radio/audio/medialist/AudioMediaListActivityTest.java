package com.baidu.car.radio.audio.medialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.history.audio.AudioHistoryCache;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The audio player's resume position: with a saved play position for a track of
 * an album, tapping that track in the album's list (while another album plays) starts the player
 * at the saved position; and the playing track's row is marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class AudioMediaListActivityTest {

    /** Opens album a1's track list (t11, t12, ...) and has the user play track {@code index} of {@code album}. */
    private static ActivityController<AudioMediaListActivity> openA1Playing(String album, int index) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        try { // PlaybackBindings clears the last-source work on each new item
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) { // the manifest's start-up provider does not run here
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>(); // the list maps album ids to URLs
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(new AudioSubscriptionsViewModelTest.Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        AudioHistoryCache.getInstance().saveHistory("a1", "t12", 3000L);

        Intent intent = new Intent(app, AudioMediaListActivity.class).putExtra("mappingKey", "a1")
                .putExtra("title", "三国故事").putExtra("subTitle", "").putExtra("source", 6);
        ActivityController<AudioMediaListActivity> controller =
                Robolectric.buildActivity(AudioMediaListActivity.class, intent).setup();
        RecyclerView tracks = controller.get().findViewById(R.id.recycler_view);
        MusicSdkEnv.await(() -> tracks.getAdapter().getItemCount() > 1);
        AtomicReference<MediaListEntity> list = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudios(album, new AudioSubscriptionsViewModelTest.Done<>(list), true, false);
        MusicSdkEnv.await(() -> list.get() != null);
        CarRadioSdk.getMediaHelper().playMediaList(list.get(), index, false, false, null);
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null
                && album.equals(PlayManager.getInstance().getCurrentItem().getAlbumId()));
        PageTestEnv.layOut(tracks);
        return controller;
    }

    @Test
    public void tappedTrackResumesAtItsSavedPosition() throws Exception {
        ActivityController<AudioMediaListActivity> controller = openA1Playing("a2", 0); // the user listens to another album
        RecyclerView tracks = controller.get().findViewById(R.id.recycler_view);
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        MusicSdkEnv.await(() -> PlayManager.getInstance().getProgress() > 0);

        assertEquals("t12", PlayManager.getInstance().getCurrentItem().getId());
        long position = PlayManager.getInstance().getProgress();
        assertTrue("position " + position, position >= 3000L && position < 5000L);
        controller.pause().stop().destroy();
    }

    /** With t12 of the album playing, its row shows the playing mark in place of its number. */
    @Test
    public void playingTrackRowIsMarked() throws Exception {
        ActivityController<AudioMediaListActivity> controller = openA1Playing("a1", 1);
        RecyclerView tracks = controller.get().findViewById(R.id.recycler_view);
        View t11 = tracks.findViewHolderForAdapterPosition(0).itemView;
        View t12 = tracks.findViewHolderForAdapterPosition(1).itemView;

        assertEquals(View.VISIBLE, t12.findViewById(R.id.lottie_view).getVisibility());
        assertEquals(View.GONE, t12.findViewById(R.id.subtitle_view).getVisibility());
        assertEquals(View.GONE, t11.findViewById(R.id.lottie_view).getVisibility());
        assertEquals(View.VISIBLE, t11.findViewById(R.id.subtitle_view).getVisibility());
        controller.pause().stop().destroy();
    }
}
