/*
 * Describes one recommended song, the element type of the personal-radio list and of the
 * favorite-songs wrapper. @JSONField maps snake_case keys to fields. All getters and setters pass
 * strings through unchanged, with no placeholder fallback, unlike MusicBeanForDetail.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ClassName: RecMusicBean
 * @Description: 个人电台音乐实体
 **/
public class RecMusicBean implements Serializable {

    private static final long serialVersionUID = -6457743981667594076L;

    @JSONField(name = "album")
    private String album;           // 专辑名
    @JSONField(name = "album_id")
    private String albumId;
    /**
     * id and music_id are separate JSON keys. lyricId is filled from music_id, so this field's
     * name does not match its key.
     */
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "music_id")
    private String lyricId;         // 歌词id，就是音乐id
    @JSONField(name = "rec_reason")
    private String recReason;       // 推荐理由
    /**
     * The artist is the single string key singer here, whereas MusicBeanForDetail uses
     * artist_name. A null singer is returned as null, since no default is applied.
     */
    @JSONField(name = "singer")
    private String singer;
    @JSONField(name = "singer_id")
    private String singerId;
    @JSONField(name = "title")
    private String title;           // 音乐名

    public String getAlbum() {
        return album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getId() {
        return id;
    }

    public String getLyricId() {
        return lyricId;
    }

    public String getRecReason() {
        return recReason;
    }

    public String getSinger() {
        return singer;
    }

    public String getSingerId() {
        return singerId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public void setRecReason(String recReason) {
        this.recReason = recReason;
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
