/*
 * Holds one song of a song sheet as fastjson reads it, with each field bound to the key in its
 * JSONField annotation. The getters and setters only store and return values.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A song of a QQ Music song sheet.
 */
public class MusicBeanForPlayList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "singer")
    private String singer;
    @JSONField(name = "album")
    private String album;
    /**
     * The album appears twice: its name under "album" and its id under "album_id".
     */
    @JSONField(name = "album_id")
    private String albumId;
    /**
     * An int copied as the JSON gives it, with no unit conversion here; when the key is absent it
     * stays 0.
     */
    @JSONField(name = "duration")
    private int duration;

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

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
