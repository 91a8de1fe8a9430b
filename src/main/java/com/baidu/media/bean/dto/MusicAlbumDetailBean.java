/*
 * Holds one music album track decoded by fastjson, with JSONField annotations mapping JSON keys
 * onto the album, id, singer, title, cover and duration fields. Two accessor pairs, isPlayable
 * with setPlayable and getTryPlayable with setTryPlayable, read and write the same boolean field.
 * toString renders the main text fields as JSON-like output.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One track of a music album. Its identity for equals and hashCode is id alone, and the last three
 * fields carry no JSONField annotation.
 */
public class MusicAlbumDetailBean implements Serializable {
    private static final long serialVersionUID = 7131007337605244230L;
    @JSONField(name = "album")
    private String album;
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "duration")
    private int duration;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "singer")
    private String singer;
    @JSONField(name = "title")
    private String title;

    private String playUrl;
    /**
     * Read through isVip and written through setVip; defaults to false until set.
     */
    private boolean isVip;
    private boolean isPlayable; // 是否可以试听

    public String getAlbum() {
        return album;
    }

    public String getAlbumId() {
        return albumId;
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

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSinger() {
        return singer;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same field as isPlayable, so both names always agree.
     */
    public boolean getTryPlayable() {
        return isPlayable;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public boolean isPlayable() {
        return isPlayable;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * setPlayable and setTryPlayable both write isPlayable, so whichever runs last decides the
     * value.
     */
    public void setPlayable(boolean playable) {
        isPlayable = playable;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTryPlayable(boolean playable) {
        isPlayable = playable;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null field prints as the word null inside quotes,
        // for example a missing title gives "title": "null"; albumId, duration, isVip and
        // isPlayable are left out.
        return "\"MusicAlbumDetailBean\": {" +
                "\"album\"" + ": \"" + album + "\"" +
                ", \"id\"" + ": \"" + id + "\"" +
                ", \"singer\"" + ": \"" + singer + "\"" +
                ", \"title\"" + ": \"" + title + "\"" +
                ", \"coverUrl\"" + ": \"" + coverUrl + "\"" +
                ", \"playUrl\"" + ": \"" + playUrl + "\"" +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so a subclass instance never equals a plain MusicAlbumDetailBean.
        if (o == null || getClass() != o.getClass()) return false;

        MusicAlbumDetailBean that = (MusicAlbumDetailBean) o;

        // Tracks with id "t1" are equal even if their title or playUrl differ; this agrees with
        // hashCode, which also uses id alone and returns 0 for a null id.
        return id != null ? id.equals(that.getId()) : that.getId() == null;

    }
}
