/*
 * Describes one album suggestion. fastjson fills the fields through `@JSONField` names for the
 * snake_case keys, while "artist" matches its field by name. It extends `SugBaseEntity`, so
 * `SearchSugResult.getBaseAlbum` can put it in a list of that base type. `toString` prints only
 * the five fields declared here, not inherited ones.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.media.bean.search.SugBaseEntity;

public class SugAlbumEntity extends SugBaseEntity {
    @JSONField(name = "album_name")
    private String albumName;
    private String artist;
    @JSONField(name = "artist_id")
    private String artistId;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "publish_time")
    private String publishTime;

    public String getAlbumName() {
        return albumName;
    }

    public String getArtist() {
        return artist;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPublishTime() {
        return publishTime;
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

    @Override
    public String toString() {
        return "SugAlbumEntity{"
                + "albumName='"
                + albumName
                + ", artist='"
                + artist
                + ", artistId='"
                + artistId
                + ", coverUrl='"
                + coverUrl
                + ", publishTime='"
                + publishTime
                + '}';
    }
}
