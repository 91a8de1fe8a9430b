/*
 * Holds one album hit from a music search response, with fields mapped from JSON keys by fastjson
 * through the JSONField annotations. The album name and artist getters replace a null or empty
 * value with a fixed placeholder and write it back into the field, so the value a caller reads can
 * differ from what was parsed.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MusicSearchAlbumBean extends MusicSearchBaseBean implements Serializable {
    private static final long serialVersionUID = 3739036090521798762L;
    @JSONField(name = "album_name")
    private String albumName;
    @JSONField(name = "artist")
    private String artist;
    @JSONField(name = "artist_id")
    private String artistId;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "publish_time")
    private String publishTime;

    /**
     * The first call on a missing or "" name stores the placeholder. A name of " " is returned
     * unchanged, because isEmpty tests only for zero length.
     */
    public String getAlbumName() {
        if (this.albumName == null || this.albumName.isEmpty()) {
            this.albumName = "未知";
        }
        return this.albumName;
    }

    public String getArtist() {
        if (this.artist == null || this.artist.isEmpty()) {
            this.artist = "未知";
        }
        return this.artist;
    }

    public String getArtistId() {
        return this.artistId;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
