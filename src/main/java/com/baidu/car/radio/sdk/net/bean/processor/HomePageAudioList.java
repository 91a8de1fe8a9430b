/*
 * Describes one audio entry: its identity, two subtitles, favorite and music-video flags, payment
 * type and paid flag, quality, availability and warranty strings, an image, a timestamp, a
 * history-point flag, and URLs for opening, deleting, favoriting and unfavoriting. All state sits
 * in private fields behind paired accessors with no checks. Only paymentType starts with a
 * non-null value.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public final class HomePageAudioList {

    /**
     * A long set through a long setter, so no narrowing happens when it is assigned.
     */
    private long numeration;

    private String audioItemId;

    private String title;

    private String titleSubtext1;

    private String titleSubtext2;

    private boolean isFavorited;

    private boolean isMusicVideo;

    /**
     * Starts as "NONE", so getPaymentType returns that until a setter runs. A later
     * setPaymentType(null) still replaces it with null.
     */
    private String paymentType = "NONE";

    /**
     * A primitive boolean read through isHasPaid, so an entry never given a value reports false.
     */
    private boolean hasPaid;

    private String quality;

    /**
     * Unlike the album entry's boolean of the same name, this is a string, so callers compare text
     * rather than test a flag. Its accessors keep the prefix: getIsResourceAvailable and
     * setIsResourceAvailable.
     */
    private String isResourceAvailable;

    /**
     * Null until setImage runs; unlike the album entry, this class has no helper that turns it
     * into a URL string.
     */
    private HomePageItemImage image;

    /**
     * A single primitive timestamp that reads 0 until set.
     */
    private long timestamp;

    /**
     * Read through isAlbumHistoryPoint and false by default.
     */
    private boolean albumHistoryPoint;

    private String url;

    private String deleteUrl;

    private String favoriteUrl;

    private String unfavoriteUrl;

    /**
     * Stored as an opaque string, with no parsing or checks here.
     */
    private String warranty;

    public String getAudioItemId() {
        return audioItemId;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    public HomePageItemImage getImage() {
        return image;
    }

    public String getIsResourceAvailable() {
        return isResourceAvailable;
    }

    public long getNumeration() {
        return numeration;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getQuality() {
        return quality;
    }

    public long getTimestamp() {
        return timestamp;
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

    public String getUrl() {
        return url;
    }

    public String getWarranty() {
        return warranty;
    }

    public boolean isAlbumHistoryPoint() {
        return albumHistoryPoint;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    /**
     * The getter name joins "is" to the field name hasPaid, giving isHasPaid.
     */
    public boolean isHasPaid() {
        return hasPaid;
    }

    public boolean isMusicVideo() {
        return isMusicVideo;
    }

    public void setAlbumHistoryPoint(final boolean albumHistoryPoint) {
        this.albumHistoryPoint = albumHistoryPoint;
    }

    public void setAudioItemId(final String audioItemId) {
        this.audioItemId = audioItemId;
    }

    public void setDeleteUrl(final String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setFavoriteUrl(final String favoriteUrl) {
        this.favoriteUrl = favoriteUrl;
    }

    /**
     * Writes isFavorited, the same field read by isFavorited at 595.
     */
    public void setFavorited(final boolean favorited) {
        isFavorited = favorited;
    }

    public void setHasPaid(final boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public void setImage(final HomePageItemImage image) {
        this.image = image;
    }

    public void setIsResourceAvailable(final String isResourceAvailable) {
        this.isResourceAvailable = isResourceAvailable;
    }

    /**
     * Writes the isMusicVideo field that isMusicVideo at 603 reads.
     */
    public void setMusicVideo(final boolean musicVideo) {
        isMusicVideo = musicVideo;
    }

    public void setNumeration(final long numeration) {
        this.numeration = numeration;
    }

    public void setPaymentType(final String paymentType) {
        this.paymentType = paymentType;
    }

    public void setQuality(final String quality) {
        this.quality = quality;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubtext1(final String titleSubtext1) {
        this.titleSubtext1 = titleSubtext1;
    }

    public void setTitleSubtext2(final String titleSubtext2) {
        this.titleSubtext2 = titleSubtext2;
    }

    public void setUnfavoriteUrl(final String unfavoriteUrl) {
        this.unfavoriteUrl = unfavoriteUrl;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setWarranty(final String warranty) {
        this.warranty = warranty;
    }

    @Override
    public String toString() {
        // Prints every field. The image appears between quotes using its own toString, or as null
        // when unset.
        return "HomePageAudioList{"
                + "numeration=" + numeration
                + ", audioItemId='" + audioItemId + '\''
                + ", title='" + title + '\''
                + ", titleSubtext1='" + titleSubtext1 + '\''
                + ", titleSubtext2='" + titleSubtext2 + '\''
                + ", isFavorited=" + isFavorited
                + ", isMusicVideo=" + isMusicVideo
                + ", paymentType='" + paymentType + '\''
                + ", hasPaid=" + hasPaid
                + ", quality='" + quality + '\''
                + ", isResourceAvailable='" + isResourceAvailable + '\''
                + ", image='" + image + '\''
                + ", timestamp=" + timestamp
                + ", albumHistoryPoint=" + albumHistoryPoint
                + ", url='" + url + '\''
                + ", deleteUrl='" + deleteUrl + '\''
                + ", favoriteUrl='" + favoriteUrl + '\''
                + ", unfavoriteUrl='" + unfavoriteUrl + '\''
                + ", warranty='" + warranty + '\''
                + '}';
    }
}
