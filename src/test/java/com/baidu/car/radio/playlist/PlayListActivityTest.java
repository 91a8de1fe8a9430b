package com.baidu.car.radio.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The play queue screen needs both its list_id and module extras: without either it says
 * so and closes before loading anything.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayListActivityTest {

    /**
     * Only created: an activity that finishes in onCreate is never started on a device, and a
     * started one would stay registered with the shared PlayManager for later tests.
     */
    private static PlayListActivity open(Intent intent) {
        return Robolectric.buildActivity(PlayListActivity.class, intent).create().get();
    }

    @Test
    public void withoutListIdTheScreenCloses() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class);
        intent.putExtra("module", "MUSIC");

        PlayListActivity activity = open(intent);

        assertTrue(activity.isFinishing());
        assertEquals("listId is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutModuleTheScreenCloses() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class);
        intent.putExtra("list_id", "MUSIC_RADIO_FREE");

        PlayListActivity activity = open(intent);

        assertTrue(activity.isFinishing());
        assertEquals("module is empty", ShadowToast.getTextOfLatestToast());
    }
}
