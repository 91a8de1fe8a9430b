/*
 * Holds the head fields of a detail list, which fastjson fills from the snake_case keys named in
 * each JSONField annotation. The getters and setters only store and return values, and no method
 * does anything more.
 */
package com.baidu.media.bean.dto.qqmusic.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The head of a detail list (album, singer, favourites or top list): id, title, description, cover, favourite flag.
 */
public class DetailMainBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "description")
    private String description;
    /**
     * Read from the "cover_url" key rather than "coverUrl", so renaming the Java field does not
     * change the JSON key.
     */
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * Kept as an int, so a key missing from the JSON leaves it at 0.
     */
    @JSONField(name = "favorite")
    private int favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

}
