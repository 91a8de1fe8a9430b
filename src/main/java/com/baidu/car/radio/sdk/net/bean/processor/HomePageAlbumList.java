/*
 * Describes one album entry: its identity, two subtitles, details of the last-played track, two
 * timestamps, an image, favorite and availability flags, a pay type, and URLs for opening,
 * playing, deleting, favoriting and unfavoriting. All state sits in private fields behind paired
 * accessors. Only getImageUrl adds logic: it flattens the nested image object to a string so
 * callers can skip a null check on the image.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public final class HomePageAlbumList {

    /**
     * Kept as a long and set through a long setter, so no narrowing happens on either side, unlike
     * the int-only setter of Category.
     */
    private long numeration;

    private String audioAlbumId;

    private String title;
    private String titleSubtext1;

    private String titleSubtext2;

    private String historyTrackTitle;

    /**
     * The track length is numeric while its play progress is kept as a string, so any arithmetic
     * between the two needs the progress parsed first.
     */
    private long historyTrackLength;

    private String historyTrackPlayProgress;

    /**
     * A primitive boolean, so it reads false, not null, when no value was ever set.
     */
    private boolean historyTrackAvailable;

    /**
     * Both timestamps are primitive longs and read 0 until set, so a 0 here can mean that no value
     * arrived.
     */
    private long updateTimestamp;

    private long playTimestamp;

    /**
     * Null until setImage runs; getImageUrl is the accessor that tolerates that.
     */
    private HomePageItemImage image;

    /**
     * The field keeps its "is" prefix, while its accessors are isFavorited and setFavorited.
     */
    private boolean isFavorited;

    /**
     * A boolean here, while the audio entry keeps a field of the same name as a string.
     */
    private boolean isResourceAvailable;

    private String url;

    private String albumPlayUrl;

    private String deleteUrl;

    private String favoriteUrl;

    private String unfavoriteUrl;

    /**
     * Has no default and stays null until setPayType runs, unlike the audio entry's payment type,
     * which starts as "NONE".
     */
    private String payType;


    public String getAlbumPlayUrl() {
        return albumPlayUrl;
    }

    public String getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    public long getHistoryTrackLength() {
        return historyTrackLength;
    }

    public String getHistoryTrackPlayProgress() {
        return historyTrackPlayProgress;
    }

    public String getHistoryTrackTitle() {
        return historyTrackTitle;
    }

    public HomePageItemImage getImage() {
        return image;
    }
    /**
     * Returns an empty string when no image is set. Otherwise it hands back whatever the image's
     * getSrc returns, without further checks.
     */
    public String getImageUrl() {
        return null == image ? "" : image.getSrc();
    }

    public long getNumeration() {
        return numeration;
    }

    /**
     * Plain getter written on one line; it returns the raw pay type string.
     */
    public String getPayType() {return payType;}

    public long getPlayTimestamp() {
        return playTimestamp;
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

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the same field that setFavorited writes at 397.
     */
    public boolean isFavorited() {
        return isFavorited;
    }

    public boolean isHistoryTrackAvailable() {
        return historyTrackAvailable;
    }

    public boolean isResourceAvailable() {
        return isResourceAvailable;
    }

    public void setAlbumPlayUrl(final String albumPlayUrl) {
        this.albumPlayUrl = albumPlayUrl;
    }

    public void setAudioAlbumId(final String audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setDeleteUrl(final String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setFavoriteUrl(final String favoriteUrl) {
        this.favoriteUrl = favoriteUrl;
    }

    /**
     * Writes the isFavorited field; the parameter name lacks the prefix, so no this qualifier is
     * needed.
     */
    public void setFavorited(final boolean favorited) {
        isFavorited = favorited;
    }

    public void setHistoryTrackAvailable(final boolean historyTrackAvailable) {
        this.historyTrackAvailable = historyTrackAvailable;
    }

    public void setHistoryTrackLength(final long historyTrackLength) {
        this.historyTrackLength = historyTrackLength;
    }

    public void setHistoryTrackPlayProgress(final String historyTrackPlayProgress) {
        this.historyTrackPlayProgress = historyTrackPlayProgress;
    }

    public void setHistoryTrackTitle(final String historyTrackTitle) {
        this.historyTrackTitle = historyTrackTitle;
    }


    public void setImage(final HomePageItemImage image) {
        this.image = image;
    }

    /**
     * Takes a long, matching the field, so values above the int range are kept whole.
     */
    public void setNumeration(final long numeration) {
        this.numeration = numeration;
    }

    public void setPayType(final String payType) {
        this.payType = payType;
    }

    public void setPlayTimestamp(final long playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    /**
     * Writes the boolean isResourceAvailable field; the "is" prefix is dropped only from the
     * setter's name.
     */
    public void setResourceAvailable(final boolean resourceAvailable) {
        isResourceAvailable = resourceAvailable;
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

    public void setUpdateTimestamp(final long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints every field, including each URL in full and the image through its own toString.
        return "HomePageAlbumList{"
                + "numeration=" + numeration
                + ", audioAlbumId='" + audioAlbumId + '\''
                + ", title='" + title + '\''
                + ", titleSubtext1='" + titleSubtext1 + '\''
                + ", titleSubtext2='" + titleSubtext2 + '\''
                + ", historyTrackTitle='" + historyTrackTitle + '\''
                + ", historyTrackLength=" + historyTrackLength
                + ", historyTrackPlayProgress='" + historyTrackPlayProgress + '\''
                + ", historyTrackAvailable=" + historyTrackAvailable
                + ", updateTimestamp=" + updateTimestamp
                + ", playTimestamp=" + playTimestamp
                + ", image=" + image
                + ", isFavorited=" + isFavorited
                + ", isResourceAvailable=" + isResourceAvailable
                + ", url='" + url + '\''
                + ", albumPlayUrl='" + albumPlayUrl + '\''
                + ", deleteUrl='" + deleteUrl + '\''
                + ", favoriteUrl='" + favoriteUrl + '\''
                + ", unfavoriteUrl='" + unfavoriteUrl + '\''
                + ", payType='" + payType + '\''
                + '}';
    }
}
