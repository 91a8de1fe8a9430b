/*
 * Carries one song as it appears inside detail responses, such as a singer's song list or a
 * chart's songs. fastjson binds each snake_case JSON key to a camel-case field through @JSONField.
 * The getters return fields unchanged, except getArtistName and getName, which replace a null or
 * empty value with the placeholder 未知 and store it back.
 */
package com.baidu.media.bean.dto.qqmusic.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ClassName: MusicBeanForDetail
 * @Description: 详情中包含的音乐实体
 **/
public class MusicBeanForDetail implements Serializable {
    private static final long serialVersionUID = 2323526424895216554L;

    @JSONField(name = "album")
    private String album;       // album name
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "artist_id")
    private String artistId;
    @JSONField(name = "artist_name")
    private String artistName;
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * Bound as a primitive int, so a missing duration key leaves it at 0 rather than null.
     */
    @JSONField(name = "duration")
    private int duration;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "publish_time")
    private String publishTime;
    @JSONField(name = "title")
    private String title;       // song name

    public String getAlbum() {
        return album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getArtistId() {
        return artistId;
    }

    /**
     * Lazily defaults: on null or empty input the field itself is overwritten with 未知, so every
     * later read sees the placeholder, including a getter-based serialization; for example
     * setArtistName("") followed by getArtistName() returns 未知.
     */
    public String getArtistName() {
        if (artistName == null || artistName.isEmpty()) {
            artistName = "未知";
        }
        return artistName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    /**
     * Uses the same null-or-empty fallback as getArtistName, while getTitle has no such fallback
     * and can return null.
     */
    public String getName() {
        if (name == null || name.isEmpty()) {
            name = "未知";
        }
        return name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
