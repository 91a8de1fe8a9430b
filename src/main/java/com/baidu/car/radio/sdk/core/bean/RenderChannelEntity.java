/*
 * Describes one radio channel in the render layer: ids, titles, play and cover URLs, action URLs
 * for delete, favorite and unfavorite, and flags for resource availability, favorite and playing
 * state. All state is private with plain accessors. deepClone copies it into a new object for use
 * where one copy must change on its own.
 */
package com.baidu.car.radio.sdk.core.bean;

import java.io.Serializable;

/**
 * 渲染层频道实体类。
 */
public final class RenderChannelEntity implements Serializable {

    /**
     * 频道id。
     */
    private String id;

    /**
     * 名称。
     */
    private String title;

    /**
     * 节目名称。
     */
    private String programTitle;

    /**
     * 频道播放地址。
     */
    private String playUrl;

    /**
     * 频道封面地址。
     */
    private String coverUrl;

    /**
     * 删除 URL。
     */
    private String deleteUrl;

    /**
     * 收藏 URL。
     */
    private String favoriteUrl;

    /**
     * 取消收藏 URL。
     */
    private String unfavoriteUrl;

    /**
     * 播放资源是否可用。
     */
    private boolean isResourceAvailable;

    /**
     * 频道是否已收藏。
     */
    private boolean isFavorited;

    /**
     * 频道是否正在播放。
     */
    private boolean isPlay;

    /**
     * Assigns all eleven fields to a new entity. Strings are immutable and the rest are
     * primitives, so a setter on one object never changes the other.
     */
    public RenderChannelEntity deepClone() {
        final RenderChannelEntity entity = new RenderChannelEntity();
        entity.id = id;
        entity.title = title;
        entity.programTitle = programTitle;
        entity.playUrl = playUrl;
        entity.coverUrl = coverUrl;
        entity.deleteUrl = deleteUrl;
        entity.favoriteUrl = favoriteUrl;
        entity.unfavoriteUrl = unfavoriteUrl;
        entity.isResourceAvailable = isResourceAvailable;
        entity.isFavorited = isFavorited;
        entity.isPlay = isPlay;
        return entity;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    public String getId() {
        return id;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUnfavoriteUrl() {
        return unfavoriteUrl;
    }

    /**
     * Boolean flags are false until a setter runs, so a new entity reads as not favorited, not
     * playing and resource unavailable.
     */
    public boolean isFavorited() {
        return isFavorited;
    }

    /**
     * Returns only the value last stored by setPlay; nothing in this class changes it on its own.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public boolean isResourceAvailable() {
        return isResourceAvailable;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setFavoriteUrl(String favoriteUrl) {
        this.favoriteUrl = favoriteUrl;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setResourceAvailable(boolean resourceAvailable) {
        isResourceAvailable = resourceAvailable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnfavoriteUrl(String unfavoriteUrl) {
        this.unfavoriteUrl = unfavoriteUrl;
    }

    /**
     * Lists every field. String values appear in single quotes, and null prints as null.
     */
    @Override
    public String toString() {
        return "RenderChannelEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", programTitle='" + programTitle + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", deleteUrl='" + deleteUrl + '\'' +
                ", favoriteUrl='" + favoriteUrl + '\'' +
                ", unfavoriteUrl='" + unfavoriteUrl + '\'' +
                ", isResourceAvailable=" + isResourceAvailable +
                ", isFavorited=" + isFavorited +
                ", isPlay=" + isPlay +
                '}';
    }
}
