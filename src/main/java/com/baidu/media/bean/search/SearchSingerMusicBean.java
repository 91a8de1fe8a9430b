/*
 * Song returned by a singer search, filled by fastjson through its setters. JSONField renames
 * album_name and cover_url, while id, singer and title bind under their own names. singer is a
 * list, so one song can carry several singers.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 歌手搜索返回的歌曲信息。
 */
public class SearchSingerMusicBean {

    /**
     * 歌曲相册名称。
     */
    @JSONField(name = "album_name")
    private String albumName;

    /**
     * 歌曲相册封面的地址。
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

    /**
     * 歌曲id。
     */
    private String id;

    /**
     * 歌手。
     */
    private List<String> singer;

    /**
     * 歌曲名称。
     */
    private String title;

    public String getAlbumName() {
        return albumName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * bean.
     */
    public List<String> getSinger() {
        return singer;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSinger(List<String> singer) {
        this.singer = singer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Labels the album as album_name, its JSON key, while the other labels use field names.
        // singer prints through List's toString, e.g. [A, B].
        return "SearchSingerMusicBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", album_name='" + albumName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", singer=" + singer +
                '}';
    }
}
