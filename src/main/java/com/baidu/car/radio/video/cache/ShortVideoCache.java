/*
 * Keeps a set of video ids in a static set reached through the single instance, so any caller can
 * mark, test and unmark a ShortVideo by its vid. Videos without a vid are never stored and always
 * test false.
 */
package com.baidu.car.radio.video.cache;

import com.baidu.car.radio.sdk.video.ShortVideo;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ShortVideoCache {

    public static final ShortVideoCache instance = new ShortVideoCache();

    /**
     * Insertion order is kept, and adding an id twice stores it once.
     */
    private static final Set<String> videoIds = new LinkedHashSet<>();

    private ShortVideoCache() {
    }

    public final void clear() {
        videoIds.clear();
    }

    public final boolean contains(ShortVideo video) {
        final String id = video.getVid();
        if (id == null) {
            return false;
        }
        return videoIds.contains(id);
    }

    public final void remove(ShortVideo video) {
        final String id = video.getVid();
        if (id != null && videoIds.contains(id)) {
            videoIds.remove(id);
        }
    }

    public final void add(ShortVideo video) {
        final String id = video.getVid();
        if (id != null) {
            videoIds.add(id);
        }
    }
}
