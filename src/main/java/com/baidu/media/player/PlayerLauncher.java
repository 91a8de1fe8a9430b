package com.baidu.media.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.media.ui.page.PlayerPageHelper;

/**
 * Entry and exit of the older player: opening its page, leaving the app, and handing the head
 * unit's local sources (USB, Bluetooth, iPod) to the system's media player.
 */
public final class PlayerLauncher {
    /** Asks the head unit to play a local source; extra "source": 0 USB, 1 Bluetooth, 2 iPod. */
    public static final String ACTION_SWITCH_SOURCE = "com.baidu.car.radio.action.SWITCH_SOURCE";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_NEED_FOCUS_OPEN = "need_focus_open";

    private PlayerLauncher() {
    }

    public static void launch(Context context) {
        PlayerPageHelper.open(context);
    }

    /** Stops playback and closes the app's pages. */
    public static void exit(Activity activity) {
        PlayPositionManager.getInstance().stop();
        activity.finishAffinity();
    }

    /**
     * Hands a local source to the head unit, stopping this player first, then closes the page.
     *
     * @param source 0 USB, 1 Bluetooth, 2 iPod
     * @param play whether the source starts playing at once
     * @param background whether the head unit keeps its player page in the back
     * @param focused whether the choice was made by key (the source page then opens with focus)
     */
    public static void switchSource(int source, boolean play, boolean background, Activity activity,
            boolean focused) {
        PlayPositionManager.getInstance().stop();
        Intent intent = new Intent(ACTION_SWITCH_SOURCE)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra("play", play)
                .putExtra("background", background)
                .putExtra(EXTRA_NEED_FOCUS_OPEN, focused);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
