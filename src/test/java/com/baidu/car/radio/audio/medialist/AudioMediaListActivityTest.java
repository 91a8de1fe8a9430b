package com.baidu.car.radio.audio.medialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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
 * The audio player's resume position (issue 12, job 11): with a saved play position for a track of
 * an album, tapping that track in the album's list (while another album plays) starts the player
 * at the saved position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class AudioMediaListActivityTest {

    @Test
    public void tappedTrackResumesAtItsSavedPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // the manifest's start-up provider does not run here; PlaybackBindings uses WorkManager
        WorkManager.initialize(app, new Configuration.Builder().build());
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
        AtomicReference<MediaListEntity> other = new AtomicReference<>(); // the user listens to another album
        CarRadioSdk.getAudioApi().loadAudios("a2", new AudioSubscriptionsViewModelTest.Done<>(other), true, false);
        MusicSdkEnv.await(() -> other.get() != null);
        CarRadioSdk.getMediaHelper().playMediaList(other.get(), 0, false, false, null);
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null
                && "a2".equals(PlayManager.getInstance().getCurrentItem().getAlbumId()));
        PageTestEnv.layOut(tracks);
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        MusicSdkEnv.await(() -> PlayManager.getInstance().getProgress() > 0);

        assertEquals("t12", PlayManager.getInstance().getCurrentItem().getId());
        long position = PlayManager.getInstance().getProgress();
        assertTrue("position " + position, position >= 3000L && position < 5000L);
        controller.pause().stop().destroy();
    }
}
