/*
 * Display data for one album entry, plus a public playStatus that starts as PlaybackState.IDLE.
 * deepClone builds a separate instance by copying fields one by one, so the copy's scalar and
 * string fields can change without touching the original.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.net.patch.PlaybackState;

import java.io.Serializable;

public final class RenderAlbumEntity implements Serializable {

    /**
     * Copies every field except unsubscribeUrl and playStatus, so the copy has unsubscribeUrl null
     * and playStatus IDLE whatever the source held. colorfulTitle is a CharSequence whose
     * reference is shared, so a mutable one, such as styled text, is the same object in both.
     */
    public RenderAlbumEntity deepClone() {
        RenderAlbumEntity copy = new RenderAlbumEntity();
        copy.id = this.id;
        copy.title = this.title;
        copy.subTitle = this.subTitle;
        copy.subTitle2 = this.subTitle2;
        copy.subTitle3 = this.subTitle3;
        copy.coverUrl = this.coverUrl;
        copy.isFavorited = this.isFavorited;
        copy.albumPlayUrl = this.albumPlayUrl;
        copy.numeration = this.numeration;
        copy.url = this.url;
        copy.payType = this.payType;
        copy.colorfulTitle = this.colorfulTitle;
        return copy;
    }

    public String getAlbumPlayUrl() {
        return albumPlayUrl;
    }

    public CharSequence getColorfulTitle() {
        return colorfulTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Boxed Boolean, so it may be null; a caller that unboxes it into a boolean throws
     * NullPointerException when it was never set.
     */
    public Boolean getFavorited() {
        return isFavorited;
    }

    public String getId() {
        return id;
    }

    public int getNumeration() {
        return numeration;
    }

    public String getPayType() {
        return payType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public String getSubTitle3() {
        return subTitle3;
    }

    public String getTitle() {
        return title;
    }

    public String getUnsubscribeUrl() {
        return unsubscribeUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbumPlayUrl(String albumPlayUrl) {
        this.albumPlayUrl = albumPlayUrl;
    }

    /**
     * Accepts any CharSequence, so styled text can be stored next to the plain title string.
     */
    public void setColorfulTitle(CharSequence colorfulTitle) {
        this.colorfulTitle = colorfulTitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFavorited(Boolean favorited) {
        isFavorited = favorited;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumeration(int numeration) {
        this.numeration = numeration;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public void setSubTitle3(String subTitle3) {
        this.subTitle3 = subTitle3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnsubscribeUrl(String unsubscribeUrl) {
        this.unsubscribeUrl = unsubscribeUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Omits unsubscribeUrl, colorfulTitle and playStatus.
     */
    @Override
    public String toString() {
        return "RenderAlbumEntity{" +
            "id='" + id + '\'' +
            ", title='" + title + '\'' +
            ", subTitle='" + subTitle + '\'' +
            ", subTitle2='" + subTitle2 + '\'' +
            ", subTitle3='" + subTitle3 + '\'' +
            ", coverUrl='" + coverUrl + '\'' +
            ", isFavorited=" + isFavorited +
            ", albumPlayUrl='" + albumPlayUrl + '\'' +
            ", numeration=" + numeration +
            ", url='" + url + '\'' +
            ", payType='" + payType + '\'' +
            '}';
    }

    private String id;

    private String title;

    private String subTitle;

    private String subTitle2;

    private String subTitle3;

    private String coverUrl;

    private Boolean isFavorited;

    private String albumPlayUrl;

    private int numeration;

    private String url;

    private String payType;

    private String unsubscribeUrl;

    private CharSequence colorfulTitle;

    /**
     * Public and mutable, and set directly rather than through a setter; deepClone does not copy
     * it and toString does not print it.
     */
    public PlaybackState playStatus = PlaybackState.IDLE;
}
