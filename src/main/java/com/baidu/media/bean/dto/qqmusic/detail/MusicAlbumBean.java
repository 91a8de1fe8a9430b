/*
 * Holds an album and its song list as fastjson reads them from JSON, with each field bound to the
 * key in its JSONField annotation. The class only stores and returns these values.
 */
package com.baidu.media.bean.dto.qqmusic.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A QQ Music album with its songs.
 */
public class MusicAlbumBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id arrives under "album_id", and the album's name comes from the "album" key rather than
     * from a title field.
     */
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "album")
    private String album;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "favorite")
    private int favorite;
    /**
     * Songs are MusicBeanForDetail items, the same type that DcsBeans.toMusicBeansForDetail
     * builds. The list stays null when the JSON has no "songs" key, so readers must check it
     * before use.
     */
    @JSONField(name = "songs")
    private List<MusicBeanForDetail> songs;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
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

    public List<MusicBeanForDetail> getSongs() {
        return songs;
    }

    public void setSongs(List<MusicBeanForDetail> songs) {
        this.songs = songs;
    }

}
