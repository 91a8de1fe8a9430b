package com.baidu.car.radio.page.play.list;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.player.PlayStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the list pages: each item with its play state (2 playing, 1 current but paused, 0).
 */
final class MediaRows {
    private MediaRows() {
    }

    /**
     * @param currentIndex the row of the item being played, -1 when none of these is
     */
    static List<MediaBeanWrapper> wrap(List<MediaBean> beans, int currentIndex) {
        List<MediaBeanWrapper> rows = new ArrayList<>();
        int playing = playState();
        for (int i = 0; i < beans.size(); i++) {
            rows.add(new MediaBeanWrapper(beans.get(i), i == currentIndex ? playing : 0));
        }
        return rows;
    }

    static int playState() {
        return PlayStateManager.getInstance().isPlaying() ? 2 : 1;
    }
}
