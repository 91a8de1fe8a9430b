package com.baidu.media.helper;

import com.baidu.media.player.PlayStateManager;

/**
 * After a favourite changed, has the pages that show the play list redraw it (like marks).
 */
public final class FavoriteRefresher {
    private FavoriteRefresher() {
    }

    public static void refresh() {
        PlayStateManager.getInstance().announcePlayList();
    }
}
