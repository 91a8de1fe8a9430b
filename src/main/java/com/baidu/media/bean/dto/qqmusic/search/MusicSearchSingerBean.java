/*
 * Holds one singer hit from a music search response. getSinger swaps a null or empty name for a
 * fixed placeholder and stores it back in the field.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MusicSearchSingerBean extends MusicSearchBaseBean implements Serializable {
    private static final long serialVersionUID = 7643737915926398508L;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "singer")
    private String singer;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    /**
     * A name made only of spaces is kept, since isEmpty checks length alone.
     */
    public String getSinger() {
        if (this.singer == null || this.singer.isEmpty()) {
            this.singer = "未知";
        }
        return this.singer;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }
}
