/*
 * Carries one song of an album list as fastjson parses it, each field bound by its @JSONField
 * name, so the snake_case key artist_name fills artistName.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A song of an album list.
 */
public class AlbumSongBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "artist_name")
    private String artistName;
    @JSONField(name = "album")
    private String album;
    /**
     * An absent duration key leaves 0; unlike MusicBean, the value arrives as a number, not text.
     */
    @JSONField(name = "duration")
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
