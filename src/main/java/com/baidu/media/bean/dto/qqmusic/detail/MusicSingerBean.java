/*
 * Describes one singer with counts, area, cover image and a nested list of MusicBeanForDetail
 * songs, so one fastjson parse yields the singer and its songs together. Getters return fields as
 * stored, except getSingerName, which substitutes 未知 for a null or empty name.
 */
package com.baidu.media.bean.dto.qqmusic.detail;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: MusicSingerBean
 * @Description: 歌手信息的javabean
 **/
public class MusicSingerBean implements Serializable {
    private static final long serialVersionUID = -3498103713745643005L;
    /**
     * album_sum and song_sum are primitives, so an absent key reads as 0. Both are counts taken
     * from the response, not derived from the songs list.
     */
    @JSONField(name = "album_sum")
    private int albumSum;
    @JSONField(name = "area")
    private String area;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "singer_id")
    private String singerId;
    @JSONField(name = "singer_name")
    private String singerName;
    @JSONField(name = "song_sum")
    private int songSum;

    @JSONField(name = "songs")
    private List<MusicBeanForDetail> songs;

    public int getAlbumSum() {
        return albumSum;
    }

    public String getArea() {
        return area;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSingerId() {
        return singerId;
    }

    /**
     * Writes 未知 into the field when it is null or empty, so the placeholder persists after the
     * first call and replaces whatever the setter stored.
     */
    public String getSingerName() {
        if (singerName == null || singerName.isEmpty()) {
            singerName = "未知";
        }
        return singerName;
    }

    public int getSongSum() {
        return songSum;
    }

    public List<MusicBeanForDetail> getSongs() {
        return songs;
    }

    public void setAlbumSum(int albumSum) {
        this.albumSum = albumSum;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongSum(int songSum) {
        this.songSum = songSum;
    }

    public void setSongs(List<MusicBeanForDetail> songs) {
        this.songs = songs;
    }

}
