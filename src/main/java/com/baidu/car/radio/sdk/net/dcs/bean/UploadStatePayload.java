/*
 * Reports playback state for a stream: the stream token, the offset in milliseconds and the player
 * activity. It also carries an optional header, media host info, error, metadata map and stutter
 * duration. Gson's SerializedName maps two fields to different JSON keys, and the nested
 * MediaHostInfo can build an org.json object on its own. Most setters return this for chaining,
 * except setError and setStutterDurationInMilliseconds, which return void.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UploadStatePayload
 */
public final class UploadStatePayload {
    /**
     * token指明当前播放流
     */
    private String token;

    /**
     * 播放偏移量（毫秒）
     */
    private long offsetInMilliseconds;

    /**
     * 播放器状态
     */
    @SerializedName("playerActivity")
    private String playState;

    /**
     * When Gson serializes this payload, the nested header's transient isCache and url fields are
     * left out by default.
     */
    private Header header;

    /**
     * Written and read under the key _mediaHostInfo, just as playState uses playerActivity.
     * Renaming either Java field therefore does not change the JSON.
     */
    @SerializedName("_mediaHostInfo")
    private MediaHostInfo mediaHostInfo;

    private Error error;

    /**
     * Stored by reference as passed to setMetadata, so later changes the caller makes to that map
     * show up here.
     */
    private Map<String, Object> metadata;

    /**
     * Zero unless set; no constructor assigns it.
     */
    private long stutterDurationInMilliseconds;

    /**
     * Leaves every field at its default: null references, zero offset and zero stutter duration.
     */
    public UploadStatePayload() {
    }

    /**
     * Takes the offset first and the token second, the reverse of the field order, and leaves
     * playState null.
     */
    public UploadStatePayload(long offsetInMilliseconds, String token) {
        this.token = token;
        this.offsetInMilliseconds = offsetInMilliseconds;
    }

    /**
     * Same order as the two-argument form, with playState in between. For example, new
     * UploadStatePayload(1500, state, token) records 1500 ms for that token.
     */
    public UploadStatePayload(long offsetInMilliseconds, String playState, String token) {
        this.token = token;
        this.offsetInMilliseconds = offsetInMilliseconds;
        this.playState = playState;
    }

    public Error getError() {
        return error;
    }

    public Header getHeader() {
        return header;
    }

    public MediaHostInfo getMediaHostInfo() {
        return mediaHostInfo;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public long getOffsetInMilliseconds() {
        return offsetInMilliseconds;
    }

    public String getPlayState() {
        return playState;
    }

    public long getStutterDurationInMilliseconds() {
        return stutterDurationInMilliseconds;
    }

    public String getToken() {
        return token;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public UploadStatePayload setHeader(Header header) {
        this.header = header;
        return this;
    }

    public UploadStatePayload setMediaHostInfo(MediaHostInfo mediaHostInfo) {
        this.mediaHostInfo = mediaHostInfo;
        return this;
    }

    public UploadStatePayload setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
        return this;
    }

    public UploadStatePayload setOffsetInMilliseconds(long offsetInMilliseconds) {
        this.offsetInMilliseconds = offsetInMilliseconds;
        return this;
    }

    public UploadStatePayload setPlayState(String playState) {
        this.playState = playState;
        return this;
    }

    public void setStutterDurationInMilliseconds(long stutterDurationInMilliseconds) {
        this.stutterDurationInMilliseconds = stutterDurationInMilliseconds;
    }

    public UploadStatePayload setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "UploadStatePayload{"
                + "token='" + token + '\''
                + ", offsetInMilliseconds=" + offsetInMilliseconds
                + ", playState='" + playState + '\''
                + ", header=" + header
                + ", mediaHostInfo=" + mediaHostInfo
                + ", error=" + error
                + ", metadata=" + metadata
                + ", stutterDurationInMilliseconds=" + stutterDurationInMilliseconds
                + '}';
    }


    /**
     * Media Error
     */
    public static class Error {

        /**
         * MEDIAERRORSERVICE_UNAVAILABLE
         */
        public static final String TYPE_SERVICE_UNAVAILABLE = "MEDIAERRORSERVICE_UNAVAILABLE";

        /**
         * MEDIAERRORINTERNALDEVICEERROR
         */
        public static final String TYPE_INTERNAL_DEVICE_ERROR = "MEDIAERRORINTERNALDEVICEERROR";

        /**
         * MEDIAERRORINTERNALSERVERERROR
         */
        public static final String TYPE_INTERNAL_SERVER_ERROR = "MEDIAERRORINTERNALSERVERERROR";

        /**
         * MEDIAERRORUNKNOWN
         */
        public static final String TYPE_UNKNOWN = "MEDIAERRORUNKNOWN";

        /**
         * MEDIAERRORINVALID_REQUEST
         */
        public static final String TYPE_INVALID_REQUEST = "MEDIAERRORINVALID_REQUEST";

        /**
         * type and message are package-private with no getters, so outside this package they are
         * set only through the two-argument constructor. The TYPE_ constants supply values for
         * type, though nothing here enforces them.
         */
        String type;

        String message;

        public Error() {
        }

        public Error(String type, String message) {
            this.type = type;
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error{"
                    + "type='" + type + '\''
                    + ", message='" + message + '\''
                    + '}';
        }
    }

    /**
     * Media host info
     */
    public static class MediaHostInfo {
        public String domainName;
        public String ipAddress;

        public MediaHostInfo() {
        }

        public MediaHostInfo(String domainName, String ipAddress) {
            this.domainName = domainName;
            this.ipAddress = ipAddress;
        }

        /**
         * Puts both fields under their Java names. org.json drops a key whose value is null, so
         * with ipAddress null the result holds only domainName, and with both null it is an empty
         * object.
         */
        public JSONObject buildParams() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("domainName", domainName);
            object.put("ipAddress", ipAddress);
            return object;
        }

        @Override
        public String toString() {
            return "MediaHostInfo{"
                    + "domainName='" + domainName + '\''
                    + ", ipAddress='" + ipAddress + '\''
                    + '}';
        }
    }
}
