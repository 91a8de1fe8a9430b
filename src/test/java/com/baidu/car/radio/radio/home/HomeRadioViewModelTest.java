/*
 * Builds a HomeRadioViewModel after the app context and SDK environment are set, loads the home
 * page with true and waits for the load state to reach FINISH. The test then checks that the
 * homepage request reached the server and that at least one mapped item has the category type.
 */
package com.baidu.car.radio.radio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.NetTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio home (Listen sub-tab 2) loads its page from the stand-in server and maps it to the
 * cards it shows, the radio categories among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeRadioViewModelTest {

    @Test
    public void homePageBecomesCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        MusicSdkEnv.setUp(app);
        HomeRadioViewModel model = new HomeRadioViewModel();

        model.loadHomePage(true);
        MusicSdkEnv.await(() -> model.getLoadState().getValue() == LoadState.FINISH);

        assertEquals(LoadState.FINISH, model.getLoadState().getValue());
        // lastSeen must report the homepage path, so the cards must come from a real request and
        // not from a cache alone.
        assertTrue(NetTestEnv.lastSeen("/bot_iovmusic/radio/homepage") != null);
        List<Integer> types = new ArrayList<>();
        for (RadioItemWrapper item : model.getItems().getValue()) {
            types.add(item.getType());
        }
        // The list of types is the failure message, so a page without a category card shows what
        // it was mapped to.
        assertTrue(types.toString(), types.contains(RadioItemWrapper.TYPE_CATEGORY));
    }
}
