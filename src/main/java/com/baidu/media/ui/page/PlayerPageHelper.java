package com.baidu.media.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers which page is the player and opens it again on request (the play-state marks of the
 * older pages). Until a player page is marked, the older player page is opened.
 */
public final class PlayerPageHelper {
    static final String DEFAULT_PLAYER_PAGE = "com.baidu.car.radio.page.play.PlayerActivity";

    private static String playerPage = DEFAULT_PLAYER_PAGE;

    private PlayerPageHelper() {
    }

    public static synchronized void markPage(String activityClassName) {
        playerPage = activityClassName;
    }

    /** Brings the player page to the front, reusing the open one. */
    public static void open(Context context) {
        String page;
        synchronized (PlayerPageHelper.class) {
            page = playerPage;
        }
        Intent intent = new Intent().setClassName(context, page)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
