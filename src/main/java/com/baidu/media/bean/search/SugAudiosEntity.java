/*
 * Audio item from search suggestions, parsed by fastjson. SearchSugResult keeps lists of it under
 * both audio and audios and hands each list out as SugBaseEntity through getBaseAudio and
 * getBaseAudios. Fields with a JSONField name bind snake_case keys such as album_id and is_buy.
 * id, name, category, episode, artist, durtation and source bind under their own property names.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Six int fields (trackNum, episode, durtation, playCount, isPlay and isBuy) read 0 when their key
 * is missing, the same as an explicit 0. The String fields stay null in that case.
 */
public class SugAudiosEntity extends SugBaseEntity {
    /**
     * 音频id。
     */
    private String id;
    /**
     * 音频名称。
     */
    private String name;
    /**
     * 分类。
     */
    private String category;
    /**
     * 音频所属专辑。
     */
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
    private int episode;
    /**
     * 音频艺术家。
     */
    private String artist;
    /**
     * 时长。
     */
    private int durtation;
    /**
     * 播放次数。
     */
    @JSONField(name = "play_count")
    private int playCount;
    /**
     * 音频来源。
     */
    private String source;
    /**
     * 是否播放。
     */
    @JSONField(name = "is_play")
    private int isPlay;
    /**
     * 是否购买。
     */
    @JSONField(name = "is_buy")
    private int isBuy;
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
     * createTime and updateTime are kept as raw strings; no date parsing happens here.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns durtation exactly as parsed, with no unit conversion.
     */
    public int getDurtation() {
        return durtation;
    }

    public int getEpisode() {
        return episode;
    }

    /**
     * 音频id。
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * isBuy and isPlay are int flags, not booleans; nothing here maps their values, so compare
     * them as numbers.
     */
    public int getIsBuy() {
        return isBuy;
    }

    public int getIsPlay() {
        return isPlay;
    }

    /**
     * 返回音频名称。
     */
    public String getName() {
        return name;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * 返回来源。
     */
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

    /**
     * Has no JSONField, so fastjson derives the property name durtation from this setter and fills
     * the field from the key of that name. Renaming the setter would change which key fills the
     * field.
     */
    public void setDurtation(int durtation) {
        this.durtation = durtation;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    /**
     * 设置音频id。
     */
    @Override
    public void setId(String id) {
        // Overrides the base setter, so a call through a SugBaseEntity reference, or from
        // fastjson, stores into this class's own id field.
        this.id = id;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * 设置音频名称。
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * 设置音频来源。
     */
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
        // Labels trackNum as track_num, its JSON key, while the other labels use field names; ints
        // print bare, e.g. episode=3.
        return "SugAudiosEntity{" +
                "id='" + id +
                ", name='" + name +
                ", category='" + category +
                ", album='" + album +
                ", albumId='" + albumId +
                ", track_num=" + trackNum +
                ", episode=" + episode +
                ", artist='" + artist +
                ", durtation=" + durtation +
                ", playCount=" + playCount +
                ", source='" + source +
                ", isPlay=" + isPlay +
                ", isBuy=" + isBuy +
                ", createTime='" + createTime +
                ", updateTime='" + updateTime +
                ", coverUrl='" + coverUrl +
                '}';
    }
}
