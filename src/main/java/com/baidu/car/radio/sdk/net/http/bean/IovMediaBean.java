/*
 * Models a page of audio items that Gson decodes from JSON. At list level it holds data such as
 * token, title, paging URLs, currentPage and hasMore, plus a list of AudioItems. Each AudioItems
 * entry holds display text, an Image, flags, three play URLs, trial bounds and provider details.
 * Every field maps to one JSON key through @SerializedName, and the accessors only store and
 * return values, with no checks and no defaults beyond Java's own. Paging is carried both as URLs
 * and as currentPage/hasMore, and the class does not keep the two consistent.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IovMediaBean {

    @SerializedName(value = "token")
    private String token;

    @SerializedName(value = "audioItemType")
    private String audioItemType;

    /**
     * Null, not empty, when the JSON has no "audioItems" key, so guard before iterating.
     */
    @SerializedName(value = "audioItems")
    private List<AudioItems> audioItems;

    @SerializedName(value = "behavior")
    private String behavior;

    /**
     * expireTime stays a string; no date parsing happens here.
     */
    @SerializedName(value = "expireTime")
    private String expireTime;

    /**
     * The JSON key is "isNeedDisplay", while the accessors are isNeedDisplay() and
     * setNeedDisplay().
     */
    @SerializedName(value = "isNeedDisplay")
    private boolean isNeedDisplay;

    @SerializedName(value = "mappingKey")
    private String mappingKey;

    @SerializedName(value = "nextPageUrl")
    private String nextPageUrl;

    @SerializedName(value = "previousPageUrl")
    private String previousPageUrl;

    /**
     * size is whatever the JSON reports. It is not derived from audioItems, so it can differ from
     * that list's length.
     */
    @SerializedName(value = "size")
    private int size;

    @SerializedName(value = "title")
    private String title;

    /**
     * currentPage is a long while size is an int, and either is 0 when its key is absent.
     */
    @SerializedName(value = "currentPage")
    private long currentPage;

    /**
     * hasMore defaults to false when its key is missing, so such a reply reads as having no
     * further page.
     */
    @SerializedName(value = "hasMore")
    private boolean hasMore;

    public String getAudioItemType() {
        return this.audioItemType;
    }

    public List<AudioItems> getAudioItems() {
        return this.audioItems;
    }

    public String getBehavior() {
        return this.behavior;
    }

    public String getExpireTime() {
        return this.expireTime;
    }

    public String getMappingKey() {
        return this.mappingKey;
    }

    public String getNextPageUrl() {
        return this.nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return this.previousPageUrl;
    }

    public int getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isNeedDisplay() {
        return this.isNeedDisplay;
    }

    public void setAudioItemType(final String audioItemType) {
        this.audioItemType = audioItemType;
    }

    public void setAudioItems(final List<AudioItems> audioItems) {
        this.audioItems = audioItems;
    }

    public void setBehavior(final String behavior) {
        this.behavior = behavior;
    }

    public void setExpireTime(final String expireTime) {
        this.expireTime = expireTime;
    }

    public void setNeedDisplay(final boolean needDisplay) {
        isNeedDisplay = needDisplay;
    }

    public void setMappingKey(final String mappingKey) {
        this.mappingKey = mappingKey;
    }

    public void setNextPageUrl(final String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setPreviousPageUrl(final String previousPageUrl) {
        this.previousPageUrl = previousPageUrl;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public long getCurrentPage() {
        return this.currentPage;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setCurrentPage(final long currentPage) {
        this.currentPage = currentPage;
    }

    public void setHasMore(final boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Prints under the label OfflineAudioListBean rather than the class name, and leaves out
     * currentPage and hasMore; search logs by that label.
     */
    @Override
    public String toString() {
        return "OfflineAudioListBean{" +
                "token='" + token + '\'' +
                ", audioItemType='" + audioItemType + '\'' +
                ", audioItems=" + audioItems +
                ", behavior='" + behavior + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", isNeedDisplay=" + isNeedDisplay +
                ", mappingKey='" + mappingKey + '\'' +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", previousPageUrl='" + previousPageUrl + '\'' +
                ", size=" + size +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Static nested, so instances can be built without an enclosing IovMediaBean.
     */
    public static class AudioItems {
        @Override
        public String toString() {
            // Image has no toString, so image prints in the default Object form. titleSubtext2,
            // titleSubtext3, the three URLs, the trial fields and the provider fields do not
            // appear.
            return "AudioItems{" +
                    "image=" + image +
                    ", isFavorited=" + isFavorited +
                    ", isResourceAvailable=" + isResourceAvailable +
                    ", isTryResource=" + isTryResource +
                    ", numeration=" + numeration +
                    ", paymentType='" + paymentType + '\'' +
                    ", quality='" + quality + '\'' +
                    ", sourceId='" + sourceId + '\'' +
                    ", sourceName='" + sourceName + '\'' +
                    ", title='" + title + '\'' +
                    ", titleSubtext1='" + titleSubtext1 + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }

        /**
         * Maps the JSON object under "image" and reads only its "src" key; Gson skips any other
         * keys in that object.
         */
        public static class Image {
            @SerializedName(value = "src")
            private String src;

            public String getSrc() {
                return this.src;
            }

            public void setSrc(final String src) {
                this.src = src;
            }
        }

        /**
         * The three subtitle lines come from separate keys, and any of them may be null.
         */
        @SerializedName(value = "titleSubtext1")
        private String titleSubtext1;

        @SerializedName(value = "titleSubtext2")
        private String titleSubtext2;

        @SerializedName(value = "titleSubtext3")
        private String titleSubtext3;

        @SerializedName(value = "image")
        private Image image;

        /**
         * The three flags isFavorited, isResourceAvailable and isTryResource each default to false
         * when their keys are absent.
         */
        @SerializedName(value = "isFavorited")
        private boolean isFavorited;

        @SerializedName(value = "isResourceAvailable")
        private boolean isResourceAvailable;

        @SerializedName(value = "isTryResource")
        private boolean isTryResource;

        /**
         * numeration is 0 when its key is missing.
         */
        @SerializedName(value = "numeration")
        private int numeration;

        @SerializedName(value = "paymentType")
        private String paymentType;

        @SerializedName(value = "quality")
        private String quality;

        @SerializedName(value = "sourceId")
        private String sourceId;

        @SerializedName(value = "sourceName")
        private String sourceName;

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "token")
        private String token;

        /**
         * url, url_hq and url_sq are three separate addresses. Nothing here chooses among them or
         * falls back when one is null.
         */
        @SerializedName(value = "url")
        private String url;

        @SerializedName(value = "url_hq")
        private String urlHq;

        @SerializedName(value = "url_sq")
        private String urlSq;

        /**
         * try_begin and try_end are ints with no unit fixed here. Both are 0 when absent, so a
         * zero pair alone does not show whether trial bounds were sent.
         */
        @SerializedName(value = "try_begin")
        private int tryBegin;

        @SerializedName(value = "try_end")
        private int tryEnd;

        /**
         * try_30s_url is a separate address kept alongside the trial bounds.
         */
        @SerializedName(value = "try_30s_url")
        private String try30sUrl;

        @SerializedName(value = "providerName")
        private String providerName;

        @SerializedName(value = "providerLogo")
        private String providerLogo;

        public Image getImage() {
            return this.image;
        }

        public int getNumeration() {
            return this.numeration;
        }

        public String getPaymentType() {
            return this.paymentType;
        }

        public String getQuality() {
            return this.quality;
        }

        public String getSourceId() {
            return this.sourceId;
        }

        public String getSourceName() {
            return this.sourceName;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTitleSubtext1() {
            return this.titleSubtext1;
        }

        public String getTitleSubtext2() {
            return this.titleSubtext2;
        }

        public String getTitleSubtext3() {
            return this.titleSubtext3;
        }

        public String getToken() {
            return this.token;
        }

        public String getUrl() {
            return this.url;
        }

        public String getUrlHq() {
            return this.urlHq;
        }

        public String getUrlSq() {
            return this.urlSq;
        }

        public String getProviderLogo() {
            return this.providerLogo;
        }

        public String getProviderName() {
            return this.providerName;
        }

        public int getTryBegin() {
            return this.tryBegin;
        }

        public int getTryEnd() {
            return this.tryEnd;
        }

        public String getTry30sUrl() {
            return this.try30sUrl;
        }

        /**
         * The boolean getters keep the "is" prefix, while their setters drop it, as in
         * setFavorited, setResourceAvailable and setTryResource.
         */
        public boolean isFavorited() {
            return this.isFavorited;
        }

        public boolean isResourceAvailable() {
            return this.isResourceAvailable;
        }

        public boolean isTryResource() {
            return this.isTryResource;
        }

        public void setFavorited(final boolean favorited) {
            isFavorited = favorited;
        }

        public void setImage(final Image image) {
            this.image = image;
        }

        public void setNumeration(final int numeration) {
            this.numeration = numeration;
        }

        public void setPaymentType(final String paymentType) {
            this.paymentType = paymentType;
        }

        public void setQuality(final String quality) {
            this.quality = quality;
        }

        public void setResourceAvailable(final boolean resourceAvailable) {
            isResourceAvailable = resourceAvailable;
        }

        public void setSourceId(final String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceName(final String sourceName) {
            this.sourceName = sourceName;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setTitleSubtext1(final String titleSubtext1) {
            this.titleSubtext1 = titleSubtext1;
        }

        public void setTitleSubtext2(final String titleSubtext2) {
            this.titleSubtext2 = titleSubtext2;
        }

        public void setTitleSubtext3(final String titleSubtext3) {
            this.titleSubtext3 = titleSubtext3;
        }

        public void setToken(final String token) {
            this.token = token;
        }

        public void setTryResource(final boolean tryResource) {
            isTryResource = tryResource;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        public void setUrlHq(final String urlHq) {
            this.urlHq = urlHq;
        }

        public void setUrlSq(final String urlSq) {
            this.urlSq = urlSq;
        }

        public void setProviderLogo(final String providerLogo) {
            this.providerLogo = providerLogo;
        }

        public void setProviderName(final String providerName) {
            this.providerName = providerName;
        }

        /**
         * Setters store values exactly as given, so a tryEnd below tryBegin is not rejected.
         */
        public void setTryBegin(final int tryBegin) {
            this.tryBegin = tryBegin;
        }

        public void setTryEnd(final int tryEnd) {
            this.tryEnd = tryEnd;
        }

        public void setTry30sUrl(final String try30sUrl) {
            this.try30sUrl = try30sUrl;
        }
    }

}
