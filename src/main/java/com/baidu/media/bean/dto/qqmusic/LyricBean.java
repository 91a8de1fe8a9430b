/*
 * Holds the lyric fields of a music-service response as plain strings. fastjson's @JSONField names
 * bind each field to its JSON key, and the getters and setters read and write the fields
 * unchanged.
 */
package com.baidu.media.bean.dto.qqmusic;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ClassName: LyricBean
 * @Description: 歌词相关数据解析javabean
 **/
public class LyricBean implements Serializable {
    private static final long serialVersionUID = -1435773328596170614L;
    @JSONField(name = "lycContent")
    private String lycContent;
    @JSONField(name = "lycDownload")
    private String lycDownload;
    @JSONField(name = "lycUrl")
    private String lycUrl;
    /**
     * The JSON key here is wap_lycUrl, with a prefix and underscore unlike its three siblings, and
     * the annotation maps it onto the camel-case field so the accessor names stay uniform.
     */
    @JSONField(name = "wap_lycUrl")
    private String wapLycUrl;

    public String getLycContent() {
        return lycContent;
    }

    public String getLycDownload() {
        return lycDownload;
    }

    public String getLycUrl() {
        return lycUrl;
    }

    public String getWapLycUrl() {
        return wapLycUrl;
    }

    public void setLycContent(String lycContent) {
        this.lycContent = lycContent;
    }

    public void setLycDownload(String lycDownload) {
        this.lycDownload = lycDownload;
    }

    public void setLycUrl(String lycUrl) {
        this.lycUrl = lycUrl;
    }

    public void setWapLycUrl(String wapLycUrl) {
        this.wapLycUrl = wapLycUrl;
    }
}
