/*
 * Chooses a Glide load priority for a cover image URL by comparing it with the covers of the media
 * that PlayStateManager reports as current, previous and next. The checks run in order: an empty
 * cover gives LOW, the Gaussian background position gives NORMAL, the playing item's cover gives
 * IMMEDIATE, a neighbor's cover gives NORMAL, and anything else gives LOW.
 */
package com.baidu.media.base.glide;

import android.text.TextUtils;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.Logger;
import com.bumptech.glide.Priority;

public class GlideUtil {

    public static final int POS_DEFAULT_UNKNOWN = -1;
    /**
     * Only this position value changes the outcome; POS_DEFAULT_UNKNOWN and any other position go
     * on to the cover comparisons.
     */
    public static final int POS_GAUSSIAN_BG = -2;

    public static Priority getLoadPriority(String cover) {
        return getLoadPriority(POS_DEFAULT_UNKNOWN, cover);
    }

    public static Priority getLoadPriority(int position, String cover) {
        if (TextUtils.isEmpty(cover)) {
            return Priority.LOW;
        }
        if (POS_GAUSSIAN_BG == position) {
            Logger.log("getLoadPriority 1 POS_GAUSSIAN_BG " + cover);
            return Priority.NORMAL;
        }
        MediaBean currentBean = PlayStateManager.getInstance().getCurrentBean();
        // Matching is exact string equality on the cover URL.
        if (currentBean != null && cover.equals(currentBean.getCover())) {
            Logger.log("getLoadPriority 0 current " + cover);
            return Priority.IMMEDIATE;
        }

        int prevIndex = PlayStateManager.getInstance().getPreviousIndex();
        MediaBean previousMedia = PlayStateManager.getInstance().getBean(prevIndex);

        int nextIndex = PlayStateManager.getInstance().getNextIndex();
        MediaBean nextMedia = PlayStateManager.getInstance().getBean(nextIndex);

        if ((previousMedia != null && cover.equals(previousMedia.getCover()))
                || (nextMedia != null && cover.equals(nextMedia.getCover()))) {
            Logger.log("getLoadPriority 1 nearby " + cover);
            return Priority.NORMAL;
        }

        Logger.log("getLoadPriority 2 unknown " + cover);
        return Priority.LOW;
    }
}
