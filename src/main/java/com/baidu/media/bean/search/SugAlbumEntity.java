/*
 * Album suggestion from search suggestions, parsed by fastjson. Because it is a SugBaseEntity
 * subtype, SearchSugResult.getBaseAlbum can put it into a shared list. JSONField binds album_name,
 * artist_id, cover_url and publish_time; artist binds by its own name.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

public class SugAlbumEntity extends SugBaseEntity {

    /**
     * 专辑名称。
     */
    @JSONField(name = "album_name")
    private String albumName;

    /**
     * 歌手名称。
     */
    private String artist;

    /**
     * 歌手id。
     */
    @JSONField(name = "artist_id")
    private String artistId;

    /**
     * 专辑图片url。
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

    /**
     * 专辑发行时间。
     */
    @JSONField(name = "publish_time")
    private String publishTime;

    public String getAlbumName() {
        return albumName;
    }

    /**
     * artist is a single String here, unlike the singer list in SearchSingerMusicBean.
     */
    public String getArtist() {
        return artist;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * publishTime stays the raw string from the JSON; nothing here parses it as a date.
     */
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
        // Prints the five fields in declaration order, from albumName to publishTime.
        return "SugAlbumEntity{" +
                "albumName='" + albumName +
                ", artist='" + artist +
                ", artistId='" + artistId +
                ", coverUrl='" + coverUrl +
                ", publishTime='" + publishTime +
                '}';
    }
}
