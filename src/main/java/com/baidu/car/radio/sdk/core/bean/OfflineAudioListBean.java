/*
 * Holds one page of an audio list as Gson maps it from JSON through the @SerializedName keys, with
 * nested AudioItems (each with an Image) and VehicleAction entries. Pages fetched later are merged
 * into an existing instance. appendList adds a later page's items at the end and takes its
 * next-page link. prependList inserts an earlier page's items at the front and takes its
 * previous-page link. Both compare page numbers and then overwrite currentPage, and both mutate
 * the shared audioItems list in place.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineAudioListBean {

    /**
     * Static, so Gson neither reads nor writes it; it is a fixed name string for this bean type
     * and not part of the payload.
     */
    public static final String NAME = "OfflineAudioList";


    @SerializedName("token")
    private String token;

    @SerializedName("audioItemType")
    private String audioItemType;

    @SerializedName("audioItems")
    private List<AudioItems> audioItems;

    @SerializedName("behavior")
    private String behavior;

    @SerializedName("expireTime")
    private String expireTime;

    /**
     * The field and the JSON key both keep the "is" prefix; the getter is isNeedDisplay() and the
     * setter is setNeedDisplay().
     */
    @SerializedName("isNeedDisplay")
    private boolean isNeedDisplay;

    @SerializedName("mappingKey")
    private String mappingKey;

    @SerializedName("nextPageUrl")
    private String nextPageUrl;

    @SerializedName("previousPageUrl")
    private String previousPageUrl;

    @SerializedName("size")
    private int size;

    @SerializedName("title")
    private String title;

    /**
     * Page number of the most recently merged block; appendList and prependList compare against it
     * and overwrite it on success, so it moves up with each append and down with each prepend.
     */
    @SerializedName("currentPage")
    private long currentPage;

    @SerializedName("hasMore")
    private boolean hasMore;

    @SerializedName("scenesId")
    private String scenesId;

    /**
     * The JSON key is the singular "vehicleAction", while the field holds a list of entries.
     */
    @SerializedName("vehicleAction")
    private List<VehicleAction> vehicleActions;

    /**
     * transient, so Gson skips it in both directions; it is set only through setCurrentUrl and
     * never comes from the JSON.
     */
    private transient String currentUrl;

    /**
     * Merges a later page. Example: this holds page 2 with 20 items and bean holds page 3 with 20
     * items; 3 > 2 passes, nextPageUrl becomes bean's, the items grow to 40 and currentPage
     * becomes 3. A bean for page 2 or page 1 changes nothing and returns false. Neither audioItems
     * list is created here, so both must be non-null, and previousPageUrl is left untouched.
     */
    public boolean appendList(OfflineAudioListBean bean) {
        boolean ret = false;
        if (bean.getCurrentPage() > currentPage) {
            setNextPageUrl(bean.getNextPageUrl());
            // The items go after the existing ones in the list returned by getAudioItems, which is
            // the same list object handed to setAudioItems, so whoever holds that list sees it
            // grow.
            getAudioItems().addAll(bean.getAudioItems());
            currentPage = bean.getCurrentPage();
            ret = true;
        }
        return ret;
    }

    /**
     * Untyped entry point that casts and delegates. An argument of another type throws
     * ClassCastException, and null passes the cast but then fails on bean.getCurrentPage().
     */
    @SuppressWarnings("unchecked")
    public boolean appendList(Object list) {
        return appendList((OfflineAudioListBean)list);
    }

    public String getAudioItemType() {
        return audioItemType;
    }

    public List<AudioItems> getAudioItems() {
        return audioItems;
    }

    public String getBehavior() {
        return behavior;
    }

    public long getCurrentPage() {
        return currentPage;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getMappingKey() {
        return mappingKey;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    public String getScenesId() {
        return scenesId;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public List<VehicleAction> getVehicleActions() {
        return vehicleActions;
    }

    public boolean isNeedDisplay() {
        return isNeedDisplay;
    }

    /**
     * Mirror of appendList for an earlier page. Example: this holds page 3 and bean holds page 2;
     * 2 < 3 passes, bean's items are inserted before the existing ones, previousPageUrl becomes
     * bean's and currentPage becomes 2. A bean for page 3 or page 4 returns false with no change,
     * and nextPageUrl is kept.
     */
    public boolean prependList(OfflineAudioListBean bean) {
        boolean ret = false;
        if (bean.getCurrentPage() < currentPage) {
            setPreviousPageUrl(bean.getPreviousPageUrl());
            // Index 0 puts the whole incoming block ahead of the current items while keeping the
            // block's own order.
            getAudioItems().addAll(0, bean.getAudioItems());
            currentPage = bean.getCurrentPage();
            ret = true;
        }
        return ret;
    }

    /**
     * Same cast-and-delegate pattern as appendList(Object), with the same ClassCastException for
     * other types.
     */
    public boolean prependList(Object list) {
        return prependList((OfflineAudioListBean)list);
    }

    public void setAudioItemType(String audioImems) {
        this.audioItemType = audioImems;
    }

    /**
     * Stores the reference as given, so later appendList and prependList calls mutate the caller's
     * list.
     */
    public void setAudioItems(List<AudioItems> audioImems) {
        this.audioItems = audioImems;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setMappingKey(String mappingKey) {
        this.mappingKey = mappingKey;
    }

    public void setNeedDisplay(boolean needDisplay) {
        this.isNeedDisplay = needDisplay;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setPreviousPageUrl(String previousPageUrl) {
        this.previousPageUrl = previousPageUrl;
    }

    public void setScenesId(String scenesId) {
        this.scenesId = scenesId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sets the list that getVehicleActions returns, despite the singular name.
     */
    public void setVehicleAction(List<VehicleAction> vehicleAction) {
        this.vehicleActions = vehicleAction;
    }

    /**
     * Leaves out currentPage, hasMore, scenesId, vehicleActions and currentUrl.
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
     * One element of the audioItems array, carrying the links, image, pay-type string and flags
     * read from that element. Gson fills it from JSON, and the setters let code override fields
     * afterwards.
     */
    public static class AudioItems {
        /**
         * The pay-type constants are plain strings, so any check against getPaymentType() needs
         * equals() and is case-sensitive.
         */
        public static final String AUDIO_PAY_TYPE_FREE = "NONE";

        public static final String AUDIO_PAY_TYPE_TRIAL = "AUDIO_ISTRY";

        public static final String AUDIO_PAY_TYPE_PURCHASED = "AUDIO_BUY";

        public static final String AUDIO_PAY_TYPE_PAID = "AUDIO_PAY";

        @SerializedName("image")
        private Image image;

        @SerializedName("isFavorited")
        private boolean isFavorited;

        @SerializedName("isResourceAvailable")
        private boolean isResourceAvailable;

        @SerializedName("isTryResource")
        private boolean isTryResource;

        @SerializedName("numeration")
        private int numeration;

        @SerializedName("paymentType")
        private String paymentType;

        @SerializedName("quality")
        private String quality;

        @SerializedName("sourceId")
        private String sourceId;

        @SerializedName("sourceName")
        private String sourceName;

        @SerializedName("title")
        private String title;

        @SerializedName("titleSubtext1")
        private String titleSubtext1;

        @SerializedName("titleSubtext2")
        private String titleSubtext2;

        @SerializedName("titleSubtext3")
        private String titleSubtext3;

        @SerializedName("url")
        private String url;

        @SerializedName("token")
        private String token;

        /**
         * url, url_hq and url_sq are separate JSON keys, each kept in its own field with no
         * fallback between them, so any of them may be null.
         */
        @SerializedName("url_hq")
        private String urlHq;

        @SerializedName("url_sq")
        private String urlSq;

        /**
         * The annotation, not the field name, decides the JSON key, which is how snake_case keys
         * such as try_30s_url land in camelCase fields.
         */
        @SerializedName("try_30s_url")
        private String try30sUrl;

        /**
         * tryBegin and tryEnd hold the ints read from try_begin and try_end; no unit or range
         * check is applied here.
         */
        @SerializedName("try_begin")
        private int tryBegin;

        @SerializedName("try_end")
        private int tryEnd;

        private long offsetMs;

        /**
         * The JSON key is "playState", but the value lands in lastPlayed and is read through
         * isLastPlayed().
         */
        @SerializedName("playState")
        private boolean lastPlayed;

        @SerializedName("audioItemType")
        private String audioItemType;

        @SerializedName("duration")
        private long duration;

        /**
         * The JSON key "useTTS" maps to isUseTTS, which is read through isUseTTS().
         */
        @SerializedName("useTTS")
        private boolean isUseTTS;

        @SerializedName("providerName")
        private String providerName;

        @SerializedName("providerLogo")
        private String providerLogo;

        public String getAudioItemType() {
            return audioItemType;
        }

        public long getDuration() {
            return duration;
        }

        public Image getImage() {
            return image;
        }

        public int getNumeration() {
            return numeration;
        }

        public long getOffsetMs() {
            return offsetMs;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getProviderLogo() {
            return providerLogo;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getQuality() {
            return quality;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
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

        public String getTitleSubtext3() {
            return titleSubtext3;
        }

        public String getToken() {
            return token;
        }

        public String getTry30sUrl() {
            return try30sUrl;
        }

        public int getTryBegin() {
            return tryBegin;
        }

        public int getTryEnd() {
            return tryEnd;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlHq() {
            return urlHq;
        }

        public String getUrlSq() {
            return urlSq;
        }

        public boolean isFavorited() {
            return isFavorited;
        }

        public boolean isLastPlayed() {
            return lastPlayed;
        }

        public boolean isResourceAvailable() {
            return isResourceAvailable;
        }

        public boolean isTryResource() {
            return isTryResource;
        }

        public boolean isUseTTS() {
            return isUseTTS;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFavorited(boolean favorited) {
            isFavorited = favorited;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public void setLastPlayed(boolean lastPlayed) {
            this.lastPlayed = lastPlayed;
        }

        public void setNumeration(int numeration) {
            this.numeration = numeration;
        }

        public void setOffsetMs(long offsetMs) {
            this.offsetMs = offsetMs;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public void setProviderLogo(String providerLogo) {
            this.providerLogo = providerLogo;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setResourceAvailable(boolean resourceAvailable) {
            isResourceAvailable = resourceAvailable;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleSubtext1(String titleSubTitle1) {
            this.titleSubtext1 = titleSubTitle1;
        }

        public void setTitleSubtext2(String titleSubTitle2) {
            this.titleSubtext2 = titleSubTitle2;
        }

        public void setTitleSubtext3(String titleSubTitle3) {
            this.titleSubtext3 = titleSubTitle3;
        }

        public void setToken(String tokenId) {
            this.token = tokenId;
        }

        public void setTry30sUrl(String try30sUrl) {
            this.try30sUrl = try30sUrl;
        }

        public void setTryBegin(int tryBegin) {
            this.tryBegin = tryBegin;
        }

        public void setTryEnd(int tryEnd) {
            this.tryEnd = tryEnd;
        }

        public void setTryResource(boolean tryResource) {
            isTryResource = tryResource;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlHq(String urlHq) {
            this.urlHq = urlHq;
        }

        public void setUrlSq(String urlSq) {
            this.urlSq = urlSq;
        }

        public void setUseTTS(boolean useTTS) {
            isUseTTS = useTTS;
        }

        /**
         * Prints providerName and providerLogo without quotes, unlike the other strings, and omits
         * audioItemType, duration and isUseTTS.
         */
        @Override
        public String toString() {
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
                ", titleSubtext2='" + titleSubtext2 + '\'' +
                ", titleSubtext3='" + titleSubtext3 + '\'' +
                ", url='" + url + '\'' +
                ", token='" + token + '\'' +
                ", urlHq='" + urlHq + '\'' +
                ", urlSq='" + urlSq + '\'' +
                ", try30sUrl='" + try30sUrl + '\'' +
                ", tryBegin=" + tryBegin +
                ", tryEnd=" + tryEnd +
                ", offsetMs=" + offsetMs +
                ", lastPlayed=" + lastPlayed +
                ", providerName=" + providerName  +
                ", providerLogo=" + providerLogo  +
                '}';
        }

        /**
         * Image links under four keys: src, src_150, src_300 and src_500. There are no setters, so
         * the values come from deserialization, and any key missing from the JSON stays null.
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

            public String getSrc150() {
                return src150;
            }

            public String getSrc300() {
                return src300;
            }

            public String getSrc500() {
                return src500;
            }

        }

    }

    /**
     * One entry from the vehicleAction array, holding an action string and its params as a single
     * string.
     */
    public static class VehicleAction {

        /**
         * Action names as strings; compare them with equals(). They mix upper snake case and camel
         * case, so each must match the JSON text exactly.
         */
        public static final String ACTION_SHOW_LIST = "SHOW_LIST";

        public static final String ACTION_ADD_TO_FAVORITE = "AddToFavorite";

        public static final String ACTION_BOOKING_PLAY = "BOOKING_PLAY";

        public static final String ACTION_SET_PLAY_MODE = "SetPlaybackMode";


        private String action;

        private String params;

        public String getAction() {
            return action;
        }

        public String getParams() {
            return params;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setParams(String params) {
            this.params = params;
        }

        @Override
        public String toString() {
            return "VehicleAction{" +
                "action='" + action + '\'' +
                ", params='" + params + '\'' +
                '}';
        }
    }
}
