/*
 * Checks that a click on one row of the debug UI page's list leads to a current player item. The
 * test points ExApplication's static instance at the Robolectric app and lays out the list at a
 * fixed size so its rows exist as children. It then finds the row by its text, clicks it, and
 * waits until the audio player has an item with the expected id and title.
 */
package com.baidu.car.radio.debug.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.debug.R2;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.play.music.MusicPlayActivityTest;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The debug UI page: its music player button opens its directive files and DcsManager hands them
 * to their processors, so the song they describe becomes the player's item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicPlayActivityTest.PlayerApp.class)
public class UiTestActivityTest {

    @Test
    public void musicPlayerButtonDispatchesItsDirectives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reflection makes ExApplication's private static instance return this application while
        // the test runs; a static field takes null as its target object.
        Field instance = ExApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        MusicSdkEnv.setUp(app);
        UiTestActivity activity = Robolectric.buildActivity(UiTestActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R2.DebugIds.rvList);
        // Without a measure and layout pass the RecyclerView creates no child rows and the search
        // below finds nothing. The target row must fall inside this 1280 by 2000 area to exist as
        // a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        View button = null;
        // Only rows currently laid out are searched. If several rows match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && "播放页——音乐".contentEquals(((TextView) row).getText())) {
                button = row;
            }
        }
        assertNotNull(button);
        button.performClick();
        // The item arrives asynchronously after the click, so the test waits for it before reading
        // it.
        MusicSdkEnv.await(() -> AudioPlayerManager.getInstance().getCurrentItem() != null);
        PlayItem item = AudioPlayerManager.getInstance().getCurrentItem();
        assertNotNull(item);
        assertEquals("s1", item.getId());
        assertEquals("夏日晚风", item.getTitle());
        // Sets the static field back to null so later tests in the same process do not see this
        // application.
        instance.set(null, null);
    }
}
