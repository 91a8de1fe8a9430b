/*
 * Checks that an AUDIO play item's progress, once reported to AudioHistoryRecorder, ends up in the
 * audio_history Room database and in AudioHistoryCache. The recorder first gets the item through
 * onChanged. The main looper is then advanced two seconds, and after that a progress patch goes in
 * through onUpdated. The saved row is read through a second database connection, which is polled
 * for up to five seconds because the row is not in place as soon as onUpdated returns.
 */
package com.baidu.car.radio.sdk.core.history.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.room.Room;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.history.audio.db.AudioHistoryDatabase;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/**
 * The play progress of an audio item is recorded into the audio history Room database and read
 * back from it, both by a fresh database connection and through the cache the SDK reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioHistoryRecorderTest {

    @Test
    public void progressOfAnAudioItemPersistsAndReadsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        PlayItem item = new PlayItem();
        item.setModule("AUDIO");
        item.setAlbumId("album-7");
        item.setId("track-3");

        AudioHistoryRecorder recorder = new AudioHistoryRecorder();
        // The item is reported before the progress patch, because the patch carries only a field
        // name and a value, not the item it belongs to.
        recorder.onChanged(item);
        // the recorder saves at most once a second of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The field name "PlayItem#progress" and the long 42000 are the values the assertions
        // later read back as the saved position.
        recorder.onUpdated(Collections.singletonList(new Patch("PlayItem#progress", 42000L)));

        // A separate connection on the same database name reads what the recorder wrote;
        // allowMainThreadQueries is needed because the test queries on the main thread.
        AudioHistoryDatabase database = Room.databaseBuilder(app, AudioHistoryDatabase.class, "audio_history")
                .allowMainThreadQueries().build();
        AudioPlayProcess saved = null;
        long end = System.currentTimeMillis() + 5000;
        // Each round idles the main looper so that posted work runs, queries by album id, and
        // sleeps 20 ms; the loop stops on the first row found or after five seconds.
        while (saved == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = database.getHistoryDao().getByAlbumId("album-7");
            Thread.sleep(20);
        }
        assertNotNull(saved);
        assertEquals("track-3", saved.getSourceId());
        assertEquals(42000L, saved.getPosition());
        // The cache is checked only after the database row has been seen.
        assertEquals("track-3", AudioHistoryCache.getInstance().getHistory("album-7").getSourceId());
        database.close();
    }
}
