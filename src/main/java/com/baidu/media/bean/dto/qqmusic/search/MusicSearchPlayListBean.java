/*
 * Holds one playlist hit from a music search response, with fields filled by fastjson from the
 * keys named in the JSONField annotations. Unlike the album, singer and song hits, none of its
 * getters substitute a placeholder, so each field returns null when its key was missing.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MusicSearchPlayListBean extends MusicSearchBaseBean implements Serializable {
    private static final long serialVersionUID = 8329751108148943703L;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "desc")
    private String desc;
    /**
     * Here playlist is a single string, not a nested list.
     */
    @JSONField(name = "playlist")
    private String playlist;
    @JSONField(name = "update_time")
    private String updateTime;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getPlaylist() {
        return this.playlist;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
