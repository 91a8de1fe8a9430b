/*
 * Holds one search hit decoded by fastjson, combining album details, track details and playback
 * fields (url, stream_format) in a single flat bean whose fields are bound to JSON keys by
 * JSONField annotations. Beyond what the program list entry carries, it also holds message_id,
 * title, stream_format and url. No equals or hashCode is defined, so two hits with the same id are
 * still distinct to collections.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AudioSearchBean implements Serializable {

    private static final long serialVersionUID = -4809535597591184527L;
    @JSONField(name = "album")
    private String album;
    @JSONField(name = "album_id")
    private String albumId;
    @JSONField(name = "artist")
    private String artist;
    @JSONField(name = "category")
    private String category;
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "create_time")
    private String createTime;
    /**
     * duration, play_count and track_num are declared long here, while the program list entry
     * declares the same keys as int.
     */
    @JSONField(name = "duration")
    private long duration;
    @JSONField(name = "episode")
    private int episode;
    @JSONField(name = "id")
    private String id;
    /**
     * Integer flags kept exactly as received; a missing key leaves them at 0.
     */
    @JSONField(name = "is_buy")
    private int isBuy;
    @JSONField(name = "is_play")
    private int isPlay;
    /**
     * Stored as an opaque string; nothing here parses or checks it.
     */
    @JSONField(name = "message_id")
    private String messageId;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "play_count")
    private long playCount;
    @JSONField(name = "source")
    private String source;
    @JSONField(name = "stream_format")
    private String streamFormat;
    /**
     * title and name come from separate keys and are both kept, so a hit can hold two different
     * values for them.
     */
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "track_num")
    private long trackNum;
    @JSONField(name = "update_time")
    private String updateTime;
    /**
     * No initializer, so this is null when the JSON has no url key.
     */
    @JSONField(name = "url")
    private String url;

    public String getAlbum() {
        return album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    public String getCategory() {
        return category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getEpisode() {
        return episode;
    }

    public String getId() {
        return id;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getSource() {
        return source;
    }

    public String getStreamFormat() {
        return streamFormat;
    }

    public String getTitle() {
        return title;
    }

    public long getTrackNum() {
        return trackNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStreamFormat(String streamFormat) {
        this.streamFormat = streamFormat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackNum(long trackNum) {
        this.trackNum = trackNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
