package com.baidu.car.radio.sdk.core.bean;

/**
 * One kind of music favorite shown as a tab: type 1 favorite songs, 2 favorite sheets, 3 own
 * sheets. id is the list id the music API loads the kind's list with.
 */
public final class MusicFavoriteBean {
    private final int type;
    private final String title;
    private final String id;

    public MusicFavoriteBean(int type, String title, String id) {
        this.type = type;
        this.title = title;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "MusicFavoriteBean{type=" + type + ", title='" + title + "', id='" + id + "'}";
    }
}
