/*
 * Holds the playback metadata for one media item as Gson parses it: play URLs at three qualities
 * plus a trial URL, titles, availability, favourite, trial and vip flags, the trial window,
 * payment and source details, a cover Image and an expiry time. Each field has both a getter and a
 * setter, so callers can also build or patch an instance by hand. isExpired is the one method with
 * logic: it turns the expireTime string into a check against the device clock.
 */
package com.baidu.car.radio.sdk.net.http.mediaurl;

import com.google.gson.annotations.SerializedName;

public class MediaUrlBean {
    /**
     * Gson fills playUrl from either url or play_url; if one JSON object holds both keys, the one
     * read last wins.
     */
    @SerializedName(value = "url", alternate = "play_url")
    private String playUrl;
    /**
     * playUrlHq and playUrlSq come from url_hq and url_sq and stay null when the response omits
     * those keys.
     */
    @SerializedName("url_hq")
    private String playUrlHq;
    @SerializedName("url_sq")
    private String playUrlSq;
    @SerializedName("try_30s_url")
    private String try30sUrl;
    /**
     * Fields without a SerializedName, such as title, vip and the three booleans, are read under
     * their own names; ints and booleans missing from the JSON stay 0 and false.
     */
    private String title;
    private String titleSubtext1;
    private String titleSubtext2;
    private boolean resourceAvailable;
    private boolean favorited;
    private boolean tryResource;
    private int vip;
    // 音频资源开始试听时间
    @SerializedName("try_begin")
    private int tryBegin;
    // 音频资源试听终止时间
    @SerializedName("try_end")
    private int tryEnd;
    private String quality;
    private String paymentType;
    private String sourceName;
    @SerializedName("image")
    private Image image;
    /**
     * sourceId starts as an empty string rather than null, because Gson builds the object through
     * the implicit no-argument constructor, where this initializer runs. It keeps that value
     * unless the JSON has a sourceId key or setSourceId is called.
     */
    private String sourceId = "";
    /**
     * expireTime keeps the raw string from expire_time; only isExpired interprets it, as a count
     * of seconds.
     */
    @SerializedName("expire_time")
    private String expireTime;

    public String getSourceName() {
        return sourceName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setResourceAvailable(boolean resourceAvailable) {
        this.resourceAvailable = resourceAvailable;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setTryBegin(int tryBegin) {
        this.tryBegin = tryBegin;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setTryEnd(int tryEnd) {
        this.tryEnd = tryEnd;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setTryResource(boolean tryResource) {
        this.tryResource = tryResource;
    }

    public boolean isResourceAvailable() {
        return resourceAvailable;
    }

    public int getVip() {
        return vip;
    }

    public void setPlayUrlHq(String playUrlHq) {
        this.playUrlHq = playUrlHq;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrlSq(String playUrlSq) {
        this.playUrlSq = playUrlSq;
    }

    public String getPlayUrlHq() {
        return playUrlHq;
    }

    public void setTry30sUrl(String try30sUrl) {
        this.try30sUrl = try30sUrl;
    }

    public String getPlayUrlSq() {
        return playUrlSq;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTry30sUrl() {
        return try30sUrl;
    }

    public void setTitleSubtext1(String titleSubtext1) {
        this.titleSubtext1 = titleSubtext1;
    }

    public String getTitle() {
        return title;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTitleSubtext1() {
        return titleSubtext1;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getTryBegin() {
        return tryBegin;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getTryEnd() {
        return tryEnd;
    }

    public void setTitleSubtext2(String titleSubtext2) {
        this.titleSubtext2 = titleSubtext2;
    }

    public Image getImage() {
        return image;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isTryResource() {
        return tryResource;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getTitleSubtext2() {
        return titleSubtext2;
    }

    /**
     * Reads expireTime as whole seconds, scales it to milliseconds and reports expiry when that
     * instant is earlier than System.currentTimeMillis(). For example, "1000" becomes 1,000,000
     * ms, long past, so the result is true. A null, empty or non-numeric expireTime makes
     * parseLong throw NumberFormatException, which is printed and turns into false, so an unknown
     * expiry counts as not expired.
     */
    public boolean isExpired() {
        try {
            long time = Long.parseLong(expireTime) * 1000;
            return time < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Prints every field except sourceName, with the booleans labelled isResourceAvailable,
     * isFavorited and isTryResource rather than by their field names.
     */
    @Override
    public String toString() {
        return "MediaUrlBean{" +
                "sourceId='" + sourceId + '\'' +
                ", isResourceAvailable=" + resourceAvailable +
                ", vip=" + vip +
                ", playUrl='" + playUrl + '\'' +
                ", playUrlHq='" + playUrlHq + '\'' +
                ", playUrlSq='" + playUrlSq + '\'' +
                ", try30sUrl='" + try30sUrl + '\'' +
                ", title='" + title + '\'' +
                ", titleSubtext1='" + titleSubtext1 + '\'' +
                ", titleSubtext2='" + titleSubtext2 + '\'' +
                ", tryBegin=" + tryBegin +
                ", tryEnd=" + tryEnd +
                ", image=" + image +
                ", isFavorited=" + favorited +
                ", expireTime='" + expireTime + '\'' +
                ", quality='" + quality + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", isTryResource=" + tryResource +
                '}';
    }

    /**
     * Cover image sources are read from src, src_150, src_300 and src_500. Only src has a getter
     * and setter, so the sized variants show only through toString.
     */
    public static class Image {
        @SerializedName("src")
        private String src;
        @SerializedName("src_150")
        private String src150;
        @SerializedName("src_300")
        private String src300;
        @SerializedName("src_500")
        private String src500;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "src='" + src + '\'' +
                    ", src150='" + src150 + '\'' +
                    ", src300='" + src300 + '\'' +
                    ", src500='" + src500 + '\'' +
                    '}';
        }
    }
}
