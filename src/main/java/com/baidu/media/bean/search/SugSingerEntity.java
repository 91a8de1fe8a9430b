/*
 * Singer suggestion parsed by fastjson. It is a SugBaseEntity subtype that SearchSugResult lists
 * under singer; only cover_url needs a JSONField name.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 搜索联想返回的歌手信息。
 */
public class SugSingerEntity extends SugBaseEntity {
    /**
     * 歌手名字。
     */
    private String singer;
    /**
     * 歌手的图片。
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Returns the singer's name as a String; this class declares no id field of its own.
     */
    public String getSinger() {
        return singer;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public String toString() {
        return "SugSingerEntity{" +
                "singer='" + singer +
                ", coverUrl='" + coverUrl +
                '}';
    }
}
