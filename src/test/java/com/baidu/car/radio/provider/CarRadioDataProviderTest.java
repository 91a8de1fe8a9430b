/*
 * Builds the content provider through Robolectric once the shared app context is set, then asks
 * getType about URIs under its authority. The answer for the auto_play_mode path is checked after
 * each change to the PlaySettings singleton, so it must follow settings changed after the provider
 * was created.
 */
package com.baidu.car.radio.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.baidu.car.radio.me.settings.AutoPlayMode;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Other programs read the auto-play setting through the provider: the auto_play_mode path answers
 * the tag of the mode the settings hold, any other path nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarRadioDataProviderTest {

    private CarRadioDataProvider provider;

    @Before
    public void setUp() {
        // Set first, so the context is in place when setupContentProvider creates the provider and
        // runs its onCreate.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        provider = Robolectric.setupContentProvider(CarRadioDataProvider.class);
    }

    @Test
    public void autoPlayModeFollowsTheSetting() {
        // Two modes in turn show the answer is read on each query: LAST_SOURCE gives the tag
        // lastSource, and after switching, AI gives ai.
        PlaySettings.getInstance().setAutoPlayMode(AutoPlayMode.LAST_SOURCE);
        Uri uri = Uri.parse("content://com.baidu.car.radio.provider/auto_play_mode");
        assertEquals("lastSource", provider.getType(uri));

        PlaySettings.getInstance().setAutoPlayMode(AutoPlayMode.AI);
        assertEquals("ai", provider.getType(uri));
    }

    @Test
    public void otherPathsAnswerNothing() {
        // An unknown path answers null rather than a default tag.
        assertNull(provider.getType(Uri.parse("content://com.baidu.car.radio.provider/other")));
    }

    @Test
    public void rootPathAnswersNothing() {
        // An empty path after the authority is checked apart from an unknown one, and it too
        // answers null.
        assertNull(provider.getType(Uri.parse("content://com.baidu.car.radio.provider/")));
    }
}
