/*
 * Holds one song hit from a music search response, filled by fastjson from the keys named in its
 * annotations. getSinger and getTitle replace a null or empty value with a fixed placeholder and
 * store it in the field. getAlbumName returns whatever was parsed, null included, unlike the album
 * bean's getter of the same name.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MusicSearchSongBean extends MusicSearchBaseBean implements Serializable {
    private static final long serialVersionUID = 3728982316338452716L;
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "album_name")
    private String albumName;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "singer")
    private String singer;
    @JSONField(name = "singer_id")
    private String singerId;
    @JSONField(name = "title")
    private String title;

    public String getAlbumId() {
        return this.albumId;
    }

    /**
     * There is no placeholder here, so a song with no album_name key yields null.
     */
    public String getAlbumName() {
        return this.albumName;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getSinger() {
        if (this.singer == null || this.singer.isEmpty()) {
            this.singer = "未知";
        }
        return this.singer;
    }

    public String getSingerId() {
        return this.singerId;
    }

    /**
     * Like getSinger, the first call on a null or empty title writes the placeholder, so the field
     * is no longer null afterwards even though no setter ran.
     */
    public String getTitle() {
        if (this.title == null || this.title.isEmpty()) {
            this.title = "未知";
        }
        return this.title;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
