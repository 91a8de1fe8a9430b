/*
 * Lists the three auto-play modes with the tag that PlaySettings stores for each one.
 */
package com.baidu.car.radio.me.settings;

import android.text.TextUtils;

/**
 * 自动播放模式
 */

public enum AutoPlayMode {
    NONE("none"), AI("ai"), LAST_SOURCE("lastSource");

    public final String tag;

    AutoPlayMode(String tag) {
        this.tag = tag;
    }

    /**
     * Matching is exact and case-sensitive. Null or unknown tags give null: "lastSource" maps to
     * LAST_SOURCE, but "lastsource" gives null.
     */
    public static AutoPlayMode fromTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (AutoPlayMode ap : values()) {
            if (TextUtils.equals(ap.tag, tag)) {
                return ap;
            }
        }
        return null;
    }
}
