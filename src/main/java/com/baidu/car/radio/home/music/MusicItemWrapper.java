/*
 * Pairs a view type code with an untyped payload and an index. The type picks the holder, the span
 * size and the bind path. The payload is a list of HomeItemEntity for sections, one HomeItemEntity
 * for album cards, or null. Serialization succeeds only if the payload is serializable.
 */
package com.baidu.car.radio.home.music;

import java.io.Serializable;

public class MusicItemWrapper implements Serializable {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_GUESS_LIKE = 1;
    public static final int TYPE_FAVORITE = 2;
    public static final int TYPE_RECENT = 3;
    public static final int TYPE_SEARCH = 4;
    public static final int TYPE_ALBUM = 5;
    public static final int TYPE_CATEGORY = 6;
    public static final int TYPE_CATEGORY_MORE = 7;
    public static final int TYPE_RANKING = 8;
    public static final int TYPE_RANKING_MORE = 9;
    public static final int TYPE_FREE = 10;

    private int type;
    /**
     * Set only for album wrappers by MusicItemBuilder. It stays 0 otherwise.
     */
    private int index;
    private Object raw;

    public MusicItemWrapper(int type) {
        // Used for cards that need no payload, such as guess-like, favorite and recent.
        this(type, null);
    }

    public MusicItemWrapper(int type, Object raw) {
        this.type = type;
        this.raw = raw;
    }

    public int getIndex() {
        return index;
    }

    public Object getRaw() {
        return raw;
    }

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRaw(Object raw) {
        this.raw = raw;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MusicItemWrapper{" +
                "type=" + type +
                ", index=" + index +
                ", raw=" + raw +
                '}';
    }
}
