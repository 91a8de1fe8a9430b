/*
 * Checks that steering-wheel keys, media selection, focus loss and quit requests reach the
 * SteerWheelEventAdapter given to the ControlManager singleton. The adapter appends a label for
 * each callback, the test drives MediaCenterAPI and ControlManager, and the final list text checks
 * both which callbacks ran and their order.
 */
package com.baidu.steerwheel.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;

import com.ecarx.sdk.mediacenter.MediaCenterAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Steering-wheel keys and media-center focus, from the device stand-in through ControlManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlManagerTest {
    @Test
    public void keysAndFocusReachTheAdapter() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<>();
        // Only four callbacks are overridden; each appends a label.
        ControlManager.getInstance().init(app, new SteerWheelEventAdapter() {
            @Override public void onClickNext() { got.add("next"); }
            @Override public void onClickPlayListItem(String uuid) { got.add("item " + uuid); }
            @Override public void notifyAudioFocusInterrupted() { got.add("interrupted"); }
            @Override public void quitAppByVoiceAssistant() { got.add("quit"); }
        });
        MediaCenterAPI api = MediaCenterAPI.get(app);
        api.sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        api.selectMedia(6, "u1");
        // Focus is requested first, so takeFocus() afterwards counts as losing it and calls
        // notifyAudioFocusInterrupted.
        ControlManager.getInstance().requestMediaCenterFocus();
        api.takeFocus();
        ControlManager.getInstance().notifyQuitApp();
        // Comparing the list text checks the content, the order, and that no other label was
        // added.
        assertEquals("[next, item u1, interrupted, quit]", got.toString());
    }
}
