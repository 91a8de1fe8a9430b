package com.baidu.car.radio.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The voice-search result list (route media_list): a result list with a mapping key opens
 * the list screen with its title and key, the list itself kept in the cache under that key; a list
 * without a key opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceSearchMediaListActivityTest {

    @Test
    public void resultListOpensTheScreenByItsKey() {
        Application app = RuntimeEnvironment.getApplication();
        MediaListEntity entity = new MediaListEntity();
        entity.setMappingKey("voice-result-1");
        entity.setTitle("周杰伦的歌");

        VoiceSearchMediaListActivity.start(app, entity);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VoiceSearchMediaListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("voice-result-1", started.getStringExtra("id"));
        assertEquals("周杰伦的歌", started.getStringExtra("title"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertSame(entity, MediaListCache.get("voice-result-1"));
    }

    @Test
    public void listWithoutKeyOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        MediaListEntity entity = new MediaListEntity();
        entity.setTitle("no key");

        VoiceSearchMediaListActivity.start(app, entity);

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
