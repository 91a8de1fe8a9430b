/*
 * Binds one song of the music server's JSON to Java fields through fastjson @JSONField names,
 * keeping the server's own types: duration stays a String and the yes/no flags stay ints. Separate
 * URLs for the full, trial, HQ and SQ sources sit side by side, leaving the choice among them to
 * whoever reads the bean. The play state code and message are kept exactly as sent.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A song as the music server describes it: play URLs (full, trial, HQ, SQ), play state, VIP and favourite flags (1 = yes).
 */
public class MusicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "artist")
    private String artist;
    @JSONField(name = "album")
    private String album;
    @JSONField(name = "album_id")
    private String albumId;
    /**
     * Arrives as a String, unlike the int duration of MediaBean and AlbumSongBean, so it has to be
     * parsed before it is used as a number.
     */
    @JSONField(name = "duration")
    private String duration;
    @JSONField(name = "lyric_id")
    private String lyricId;
    @JSONField(name = "pic")
    private String pic;
    /**
     * The full source; try_url, url_hq and url_sq sit beside it, and any key the server leaves out
     * leaves its field null.
     */
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "try_url")
    private String tryUrl;
    @JSONField(name = "url_hq")
    private String urlHq;
    @JSONField(name = "url_sq")
    private String urlSq;
    /**
     * A missing try_playable, vip or favorite key leaves the int at 0, which is not the yes value
     * 1.
     */
    @JSONField(name = "try_playable")
    private int tryPlayable;
    @JSONField(name = "vip")
    private int vip;
    @JSONField(name = "favorite")
    private int favorite;
    /**
     * A String, so comparisons against it need string equality rather than a numeric test.
     */
    @JSONField(name = "play_state_code")
    private String playStateCode;
    @JSONField(name = "play_state_msg")
    private String playStateMsg;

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

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLyricId() {
        return lyricId;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTryUrl() {
        return tryUrl;
    }

    public void setTryUrl(String tryUrl) {
        this.tryUrl = tryUrl;
    }

    public String getUrlHq() {
        return urlHq;
    }

    public void setUrlHq(String urlHq) {
        this.urlHq = urlHq;
    }

    public String getUrlSq() {
        return urlSq;
    }

    public void setUrlSq(String urlSq) {
        this.urlSq = urlSq;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getPlayStateCode() {
        return playStateCode;
    }

    public void setPlayStateCode(String playStateCode) {
        this.playStateCode = playStateCode;
    }

    public String getPlayStateMsg() {
        return playStateMsg;
    }

    public void setPlayStateMsg(String playStateMsg) {
        this.playStateMsg = playStateMsg;
    }

}
