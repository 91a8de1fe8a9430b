/*
 * Playlist suggestion parsed by fastjson and held by SearchSugResult under songlist. Unlike the
 * other suggestion types it does not extend SugBaseEntity, so SearchSugResult has no base-type
 * list method for it.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * JSONField binds update_time and cover_url, while id, playlist and desc bind by their own names.
 */
public class SugSongListEntity {
    /**
     * 歌单id。
     */
    private String id;

    /**
     * 歌单名字。
     */
    private String playlist;

    /**
     * 描述。
     */
    private String desc;

    /**
     * 更新时间。
     */
    @JSONField(name = "update_time")
    private String updateTime;

    /**
     * 歌单对应的图片。
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getPlaylist() {
        return playlist;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    @Override
    public String toString() {
        // Prints all five fields. updateTime and coverUrl appear here, though this class has no
        // getter for either.
        return "SugSongListEntity{" +
                "id='" + id +
                ", playlist='" + playlist +
                ", desc='" + desc +
                ", updateTime='" + updateTime +
                ", coverUrl='" + coverUrl +
                '}';
    }
}
