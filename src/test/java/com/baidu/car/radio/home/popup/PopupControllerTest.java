/*
 * Robolectric test that shows PopupController over a plain Activity's content view and takes the
 * PopupWindow last recorded on the application. It lays out the popup's RecyclerView by hand and
 * taps the first row. It then checks the video lock flag, the last broadcast sent and that both
 * the controller and the window report closed. AppContextHolder is initialized with the test
 * application before any popup code runs.
 */
package com.baidu.car.radio.home.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The hidden home test menu: the popup opens with every PopupOperation row, a tap on the
 * "lock video" row sends the app's own lock broadcast to SystemReceiver, and the popup closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopupControllerTest {

    @Test
    public void rowRunsItsActionAndClosesThePopup() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupController popup = new PopupController(activity);
        popup.show(activity.findViewById(android.R.id.content), Gravity.TOP);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());

        // The popup's list is measured and laid out by hand at 600 by 800 so that its rows exist
        // as children; without this, getChildAt(0) would have no row to click.
        RecyclerView list = window.getContentView().findViewById(R.id.pop_window_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        // The list has one row per PopupOperation value, and the first row is identified as the
        // lock item by its title text.
        assertEquals(PopupOperation.values().length, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("开启视频走行规制", ((TextView) row.findViewById(R.id.pop_title)).getText().toString());
        row.performClick();
        // Idling the main looper runs whatever the click posted there before the lock flag, the
        // broadcast and the window are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(OpUtil.isVideoLocked());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken, so broadcasts sent earlier do not matter; its explicit
        // component names SystemReceiver.
        Intent lock = sent.get(sent.size() - 1);
        assertEquals("com.baidu.car.radio.OP_ACTION_LOCK_VIDEO", lock.getAction());
        assertEquals("com.baidu.car.radio.receiver.SystemReceiver", lock.getComponent().getClassName());
        assertFalse(popup.isShowing());
        assertFalse(window.isShowing());
    }
}
