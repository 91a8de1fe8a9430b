/*
 * Carries one audio track's metadata, parsed with fastjson: each private field's JSONField name
 * binds a snake_case key such as album_id or play_count to its camelCase field, and the getters
 * and setters are the only way in or out. Numbers are plain ints, so a key missing from the JSON
 * leaves its field at 0 rather than null. The class is Serializable, so an instance can be passed
 * around whole, and toString dumps all fifteen fields.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The five int fields (trackNum, episode, playCount, duration and isPlay) default to 0. The other
 * ten are Strings that default to null.
 */
public class RadioEntity implements Serializable {
    /**
     * 音频id。
     */
    @JSONField(name = "id")
    private String id;
    /**
     * 音频名称。
     */
    @JSONField(name = "name")
    private String name;
    /**
     * 分类。
     */
    @JSONField(name = "category")
    private String category;
    /**
     * 音频所属专辑。
     */
    @JSONField(name = "album")
    private String album;
    /**
     * 专辑id。
     */
    @JSONField(name = "album_id")
    private String albumId;
    /**
     * 音频在专辑里的序号。
     */
    @JSONField(name = "track_num")
    private int trackNum;
    /**
     * 音频第几集。
     */
    @JSONField(name = "episode")
    private int episode;
    /**
     * 音频艺术家。
     */
    @JSONField(name = "artist")
    private String artist;
    /**
     * 音频来源。
     */
    @JSONField(name = "source")
    private String source;
    /**
     * 播放次数。
     */
    @JSONField(name = "play_count")
    private int playCount;
    /**
     * 时长。
     */
    @JSONField(name = "duration")
    private int duration;
    /**
     * 是否播放。
     */
    @JSONField(name = "is_play")
    private int isPlay;
    /**
     * 音频创建时间。
     */
    @JSONField(name = "create_time")
    private String createTime;
    /**
     * 音频更新时间。
     */
    @JSONField(name = "update_time")
    private String updateTime;
    /**
     * 音频图片url。
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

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

    /**
     * createTime and updateTime stay the raw strings taken from the JSON; no date parsing happens
     * here, so callers must parse them themselves.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the duration int exactly as parsed; nothing here converts it, so its unit is
     * whatever the incoming JSON uses.
     */
    public int getDuration() {
        return duration;
    }

    public int getEpisode() {
        return episode;
    }

    public String getId() {
        return id;
    }

    /**
     * isPlay is an int, not a boolean, and this class gives its values no meaning, so callers
     * compare numbers rather than test a flag.
     */
    public int getIsPlay() {
        return isPlay;
    }

    public String getName() {
        return name;
    }

    /**
     * An absent play_count reads as 0, the same as a real count of zero.
     */
    public int getPlayCount() {
        return playCount;
    }

    public String getSource() {
        return source;
    }

    public int getTrackNum() {
        return trackNum;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTrackNum(int trackNum) {
        this.trackNum = trackNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, e.g. id='7', trackNum=3. A
        // null String prints as 'null' inside the quotes.
        return "RadioEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", album='" + album + '\'' +
                ", albumId='" + albumId + '\'' +
                ", trackNum=" + trackNum +
                ", episode=" + episode +
                ", artist='" + artist + '\'' +
                ", source='" + source + '\'' +
                ", playCount=" + playCount +
                ", duration=" + duration +
                ", isPlay=" + isPlay +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                '}';
    }
}
