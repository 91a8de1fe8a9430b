/*
 * Holds the detail of one audio program decoded by fastjson, with each JSONField annotation naming
 * the JSON key that fills the field beside it. It points back to its album through albumId and
 * albumName and carries url and streamFormat as plain strings.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AudioProgramDetail implements Serializable {
    private static final long serialVersionUID = 3054744174035544589L;
    @JSONField(name = "album_id")
    private String albumId;
    /**
     * The JSON key album fills albumName; without this annotation fastjson would look for a key
     * named albumName instead.
     */
    @JSONField(name = "album")
    private String albumName;
    @JSONField(name = "cover_url")
    private String coverUrl;
    /**
     * episode and isSubscribe stay 0 when their keys are missing, so 0 cannot be told apart from
     * an absent value.
     */
    @JSONField(name = "episode")
    private int episode;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "is_subscribe")
    private int isSubscribe;
    @JSONField(name = "stream_format")
    private String streamFormat;
    @JSONField(name = "url")
    private String url;

    /**
     * No equals or hashCode is defined, so two details with the same id compare by reference.
     */
    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getEpisode() {
        return episode;
    }

    public String getId() {
        return id;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getStreamFormat() {
        return streamFormat;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setStreamFormat(String streamFormat) {
        this.streamFormat = streamFormat;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
