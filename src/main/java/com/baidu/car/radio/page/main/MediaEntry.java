package com.baidu.car.radio.page.main;

import com.baidu.media.bean.dto.NewsBean;

/**
 * One tile of the older list pages: what it shows (title, subtitle, cover or icon, date), its
 * view type (the layout MediaListFragment picks), its play state (0 not current, 1 current and
 * paused, 2 playing) and the data it stands for. Setters return the entry for chaining.
 */
public class MediaEntry {
    private int viewType;
    private String id;
    private String albumId;
    private String title;
    private String subTitle;
    private String description;
    private String coverUrl;
    private String date;
    private int iconRes;
    private int subIconRes;
    private int playState;
    private boolean playable;
    private Object data;

    public int getViewType() {
        return viewType;
    }

    public MediaEntry setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public String getId() {
        return id;
    }

    public MediaEntry setId(String id) {
        this.id = id;
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public MediaEntry setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MediaEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public MediaEntry setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public MediaEntry setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public MediaEntry setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getDate() {
        return date;
    }

    public MediaEntry setDate(String date) {
        this.date = date;
        return this;
    }

    /** 0 when the tile has no icon of its own. */
    public int getIconRes() {
        return iconRes;
    }

    public MediaEntry setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public int getSubIconRes() {
        return subIconRes;
    }

    public MediaEntry setSubIconRes(int subIconRes) {
        this.subIconRes = subIconRes;
        return this;
    }

    public int getPlayState() {
        return playState;
    }

    public MediaEntry setPlayState(int playState) {
        this.playState = playState;
        return this;
    }

    /** Marks a tile that plays at once when tapped rather than opening a list. */
    public MediaEntry setPlayable(boolean playable) {
        this.playable = playable;
        return this;
    }

    /** A news item, shown with the news picture when it has no cover. */
    public boolean isNews() {
        return data instanceof NewsBean;
    }

    public Object getData() {
        return data;
    }

    public MediaEntry setData(Object data) {
        this.data = data;
        return this;
    }
}
