package com.baidu.car.radio.page.play.player;

import android.text.TextUtils;

import com.baidu.media.bean.base.MediaBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Covers fetched for the player's items, by item id, so an item rebuilt without its cover (a
 * reloaded list) shows the one fetched before.
 */
final class CoverCache {
    private static final Map<String, String> COVERS = new HashMap<>();

    private CoverCache() {
    }

    /** Keeps the item's cover, when it has one. */
    static synchronized void saveCover(MediaBean bean) {
        if (bean != null && bean.getId() != null && !TextUtils.isEmpty(bean.getCover())) {
            COVERS.put(bean.getId(), bean.getCover());
        }
    }

    /**
     * Gives an item without a cover the one kept for it.
     *
     * @return whether the item has a cover now
     */
    static synchronized boolean checkCover(MediaBean bean) {
        if (bean == null) {
            return false;
        }
        if (TextUtils.isEmpty(bean.getCover()) && bean.getId() != null) {
            String cover = COVERS.get(bean.getId());
            if (cover != null) {
                bean.setCover(cover);
            }
        }
        if (!TextUtils.isEmpty(bean.getCover())) {
            saveCover(bean);
            return true;
        }
        return false;
    }
}
