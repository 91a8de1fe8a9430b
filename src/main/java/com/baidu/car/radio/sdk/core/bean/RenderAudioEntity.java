/*
 * Holds one audio item for the render layer: its id, titles, cover and link URLs, favorite and vip
 * flags, episode number, and the URLs for the favorite, unfavorite and delete actions, plus a
 * public, mutable play state. Values are filled one by one through setters. deepClone copies the
 * twelve private fields into a new object, so a copy can then change on its own.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.net.patch.PlaybackState;

import java.io.Serializable;

/**
 * 渲染层内容音频类。
 */
public final class RenderAudioEntity implements Serializable {

    /**
     * 音频id。
     */
    private String id;

    /**
     * 名称。
     */
    private String title;

    /**
     * 音频副标题一。
     */
    private String titleSubtext1;

    /**
     * 音频副标题二。
     */
    private String titleSubtext2;

    /**
     * 音频封面地址。
     */
    private String coverUrl;

    /**
     * 音频链接地址。
     */
    private String linkUrl;

    /**
     * 音频是否已收藏。
     */
    private boolean isFavorited;

    /**
     * 音频的集数。
     */
    private int episode;

    /**
     * 收藏 URL。
     */
    private String favoriteUrl;

    /**
     * 删除 URL。
     */
    private String deleteUrl;

    /**
     * 取消收藏 URL。
     */
    private String unfavoriteUrl;

    /**
     * vip 专属音频
     */
    private boolean isVip;

    /**
     * Public and mutable with no accessor, so callers read and write it directly. It starts as
     * IDLE on every new instance.
     */
    public PlaybackState playStatus = PlaybackState.IDLE;

    /**
     * Builds a new entity and assigns each of the twelve private fields. Strings are immutable and
     * the rest are primitives, so a setter called on either object changes only that object.
     */
    public RenderAudioEntity deepClone() {
        final RenderAudioEntity entity = new RenderAudioEntity();
        entity.id = id;
        entity.title = title;
        entity.titleSubtext1 = titleSubtext1;
        entity.titleSubtext2 = titleSubtext2;
        entity.coverUrl = coverUrl;
        entity.linkUrl = linkUrl;
        entity.isFavorited = isFavorited;
        entity.episode = episode;
        entity.favoriteUrl = favoriteUrl;
        entity.deleteUrl = deleteUrl;
        entity.unfavoriteUrl = unfavoriteUrl;
        entity.isVip = isVip;
        return entity;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public int getEpisode() {
        return episode;
    }

    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSubtext1() {
        return titleSubtext1;
    }

    public String getTitleSubtext2() {
        return titleSubtext2;
    }

    public String getUnfavoriteUrl() {
        return unfavoriteUrl;
    }

    /**
     * The field is false on a new entity until setFavorited runs. The same holds for isVip.
     */
    public boolean isFavorited() {
        return isFavorited;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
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

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubtext1(String titleSubtext1) {
        this.titleSubtext1 = titleSubtext1;
    }

    public void setTitleSubtext2(String titleSubtext2) {
        this.titleSubtext2 = titleSubtext2;
    }

    public void setUnfavoriteUrl(String unfavoriteUrl) {
        this.unfavoriteUrl = unfavoriteUrl;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Prints every private field, with string values wrapped in single quotes. A null string
     * prints as the text null inside the quotes, for example id='null'.
     */
    @Override
    public String toString() {
        return "RenderAudioEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", titleSubtext1='" + titleSubtext1 + '\'' +
                ", titleSubtext2='" + titleSubtext2 + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isFavorited=" + isFavorited +
                ", episode=" + episode +
                ", favoriteUrl='" + favoriteUrl + '\'' +
                ", deleteUrl='" + deleteUrl + '\'' +
                ", unfavoriteUrl='" + unfavoriteUrl + '\'' +
                ", isVip=" + isVip +
                '}';
    }
}
