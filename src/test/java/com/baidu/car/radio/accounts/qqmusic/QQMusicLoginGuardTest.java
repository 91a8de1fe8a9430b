/*
 * Sets up the music SDK, logs QQ Music out and builds a bare Activity as the guard's host. The
 * test then finds the prompt's bind button by its localized text in the latest dialog and checks
 * the intent the click starts.
 */
package com.baidu.car.radio.accounts.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QQ Music login gate: with no bound QQ Music account ensureLoggedIn refuses and prompts, and
 * the prompt's "bind" button opens QQMusicBindActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QQMusicLoginGuardTest {

    /**
     * Depth-first search that returns the first TextView in child order whose text has exactly the
     * given characters, or null when none matches; contentEquals compares any CharSequence,
     * spanned text included.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutAccountThePromptLeadsToTheBindScreen() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging out after the activity is set up ensures the guard sees no bound account,
        // whatever earlier tests left.
        QQMusicManager.getInstance().logout();

        assertFalse(new QQMusicLoginGuard(activity).ensureLoggedIn());

        // The prompt is taken to be the most recently created dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Looking the button up by the string resource keeps the test in step with the localized
        // text.
        TextView bind = findText(dialog.getWindow().getDecorView(),
                activity.getString(R.string.music_go_binding));
        assertNotNull(bind);
        bind.performClick();

        // The bind activity's intent is recorded on the host activity's shadow, not started for
        // real.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QQMusicBindActivity.class.getName(), started.getComponent().getClassName());
    }
}
