/*
 * Holds one item's fields as plain mutable properties, with a string map of extras beside them,
 * and folds a later detail fetch into an existing item through merge. The constructor marks the
 * source as unknown, so merge can tell a detail that never set its source from one that did.
 * Instances are Serializable, so a whole item, extras included, can pass through Java
 * serialization.
 */
package com.baidu.media.bean.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One playable item of the older player (song, audio program, news): what the player needs to
 * play it and what the pages show of it. fromType is a {@link MediaFromType}; extras hold
 * mapper-specific strings such as "message_id" (see BeanExtras).
 */
public class MediaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String artist;
    private String albumId;
    private String albumName;
    private String categoryName;
    private String cover;
    private String description;
    /**
     * merge treats 0 or less as not set, so an item's duration survives a detail that lacks one.
     */
    private int duration;
    /**
     * Like duration, merge keeps this value when the detail's episode is 0 or less.
     */
    private int episode;
    /**
     * Holds a MediaFromType constant and starts as DEFAULT_UNKNOWN from the constructor.
     */
    private int fromType;
    private String lyricId;
    private String playUrl;
    private String playCode;
    /**
     * merge replaces this only with a positive time from the detail.
     */
    private long updateTime;
    private boolean like;
    private boolean subscribe;
    private boolean vip;
    private boolean hqSource;
    private boolean sqSource;
    private boolean tryPlayable;
    private boolean isPlayUrlCache;
    /**
     * Final, so the map itself is never swapped; merge only adds or overwrites keys in it.
     */
    private final HashMap<String, String> extras = new HashMap<>();

    public MediaBean() {
        // Starting from DEFAULT_UNKNOWN rather than the int default lets merge skip the source of
        // a detail that never called setFromType.
        fromType = MediaFromType.DEFAULT_UNKNOWN;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getLyricId() {
        return lyricId;
    }

    public void setLyricId(String lyricId) {
        this.lyricId = lyricId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isHqSource() {
        return hqSource;
    }

    public void setHqSource(boolean hqSource) {
        this.hqSource = hqSource;
    }

    public boolean isSqSource() {
        return sqSource;
    }

    public void setSqSource(boolean sqSource) {
        this.sqSource = sqSource;
    }

    /** Whether only a trial of the item can be played. */
    public boolean getTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(boolean tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    /** Whether the play URL may be cached (a full URL, not a trial one). */
    public boolean isPlayUrlCache() {
        return isPlayUrlCache;
    }

    public void setIsPlayUrlCache(boolean isPlayUrlCache) {
        this.isPlayUrlCache = isPlayUrlCache;
    }

    /**
     * Returns the live map, not a copy: writes through it change this item and are carried by
     * serialization and merge.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Fills this item with what a fetched detail knows: every text field the detail carries
     * replaces this one, numbers replace when set, flags and extras are taken from the detail.
     */
    public void merge(MediaBean detail) {
        // A null detail leaves this item unchanged.
        if (detail == null) {
            return;
        }
        // A text field that is null in the detail keeps this item's value; any non-null value
        // replaces it.
        if (detail.id != null) id = detail.id;
        if (detail.title != null) title = detail.title;
        if (detail.artist != null) artist = detail.artist;
        if (detail.albumId != null) albumId = detail.albumId;
        if (detail.albumName != null) albumName = detail.albumName;
        if (detail.categoryName != null) categoryName = detail.categoryName;
        if (detail.cover != null) cover = detail.cover;
        if (detail.description != null) description = detail.description;
        if (detail.lyricId != null) lyricId = detail.lyricId;
        if (detail.playUrl != null) playUrl = detail.playUrl;
        if (detail.playCode != null) playCode = detail.playCode;
        // Numbers replace only when positive: with 240 here and 0 in the detail, duration stays
        // 240.
        if (detail.duration > 0) duration = detail.duration;
        if (detail.episode > 0) episode = detail.episode;
        // The source is taken unless the detail's is still DEFAULT_UNKNOWN.
        if (detail.fromType != MediaFromType.DEFAULT_UNKNOWN) fromType = detail.fromType;
        if (detail.updateTime > 0) updateTime = detail.updateTime;
        // Flags are copied even when false, so an item marked liked becomes unliked when the
        // detail reports like as false, and a detail that never set its flags resets them all.
        like = detail.like;
        subscribe = detail.subscribe;
        vip = detail.vip;
        hqSource = detail.hqSource;
        sqSource = detail.sqSource;
        tryPlayable = detail.tryPlayable;
        isPlayUrlCache = detail.isPlayUrlCache;
        // Keys from the detail overwrite equal keys here; keys only this item has are kept.
        extras.putAll(detail.extras);
    }

    @Override
    public String toString() {
        // Prints only the id, title, source and play URL; the other fields are left out.
        return "MediaBean{id='" + id + "', title='" + title + "', fromType=" + fromType
                + ", playUrl='" + playUrl + "'}";
    }
}
