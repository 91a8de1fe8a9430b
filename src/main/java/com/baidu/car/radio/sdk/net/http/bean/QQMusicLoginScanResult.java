/*
 * JSON model of five string credentials (expiry time, nonce, consumer key, open id and open
 * token), mapped by Gson from camelCase keys that match the field names without their m prefix.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public final class QQMusicLoginScanResult {
    /**
     * Kept as a string, so a caller comparing it with the clock must parse it first.
     */
    @SerializedName("expireTime")
    private String mExpireTime;
    @SerializedName("nonce")
    private String mNonce;
    @SerializedName("oauthConsumerKey")
    private String mOauthConsumerKey;
    @SerializedName("openId")
    private String mOpenId;
    @SerializedName("openToken")
    private String mOpenToken;

    public String getExpireTime() {
        return this.mExpireTime;
    }

    public String getNonce() {
        return this.mNonce;
    }

    public String getOauthConsumerKey() {
        return this.mOauthConsumerKey;
    }

    public String getOpenId() {
        return this.mOpenId;
    }

    public String getOpenToken() {
        return this.mOpenToken;
    }

    public void setExpireTime(String expireTime) {
        this.mExpireTime = expireTime;
    }

    public void setNonce(String nonce) {
        this.mNonce = nonce;
    }

    public void setOauthConsumerKey(String oauthConsumerKey) {
        this.mOauthConsumerKey = oauthConsumerKey;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public void setOpenToken(String openToken) {
        this.mOpenToken = openToken;
    }

    @Override
    public String toString() {
        // Lists every field with no class-name prefix, unlike the other models here.
        return "{expireTime=" + this.mExpireTime + ", nonce=" + this.mNonce + ", openId=" + this.mOpenId + ", openToken=" + this.mOpenToken + ", oauthConsumerKey=" + this.mOauthConsumerKey + '}';
    }
}
