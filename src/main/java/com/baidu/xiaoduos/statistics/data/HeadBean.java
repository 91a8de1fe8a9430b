/*
 * Header sent with statistics data, written to JSON under the short keys shown. Outside code gets
 * a bean only through Builder.build(), which copies the builder's fields into a fresh instance.
 * The bean exposes getters but no setters, so its values stay fixed once it is built. The builder
 * sets only uuid and imei, so its other fields keep Java defaults: null for strings and 0 for
 * numbers.
 */
package com.baidu.xiaoduos.statistics.data;

import com.google.gson.annotations.SerializedName;

public class HeadBean {
    /**
     * build() never assigns this field, so every built header serializes "os" as 0.
     */
    @SerializedName("os")
    private int mOsType;
    @SerializedName("os_version")
    private String mOsVersion;
    @SerializedName("data_type")
    private int mDataStrategy;
    @SerializedName("channel_id")
    private long mChannelId;
    @SerializedName("ak")
    private String mAk;
    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("vin")
    private String mVin;
    @SerializedName("uuid")
    private String mUUID;
    @SerializedName("pass_userid")
    private String mPassUserId;
    @SerializedName("imei")
    private String mImei;

    private HeadBean() {
    }

    public long getChannelId() {
        return mChannelId;
    }

    public String getAk() {
        return mAk;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getVin() {
        return mVin;
    }

    public String getUuid() {
        return mUUID;
    }

    public String getPassUserId() {
        return this.mPassUserId;
    }

    public String getImei() {
        return this.mImei;
    }

    @Override
    public String toString() {
        // Produces a readable field dump rather than JSON, unlike the attach templates, and
        // includes mOsType even though it is always 0.
        StringBuilder sb = new StringBuilder();
        sb.append("HeadBean, ");
        sb.append("mOsType:").append(this.mOsType);
        sb.append(" mOsVersion:").append(this.mOsVersion);
        sb.append(" mDataStrategy:").append(this.mDataStrategy);
        sb.append(" mChannelId:").append(this.mChannelId);
        sb.append(" mAk:").append(this.mAk);
        sb.append(" mDeviceId:").append(this.mDeviceId);
        sb.append(" mVin:").append(this.mVin);
        sb.append(" mUUID:").append(this.mUUID);
        sb.append(" mPassUserId:").append(this.mPassUserId);
        sb.append(" mImei:").append(this.mImei);
        return sb.toString();
    }

    /**
     * Setters return this so calls can chain, for example new
     * Builder().setUuid(u).setImei(i).build().
     */
    public static class Builder {
        private String vin;
        private String osVersion;
        private int dataStrategy;
        private long channelId;
        private String ak;
        private String deviceId;
        private String uuid;
        private String passUserId;
        private String imei;

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Each call makes an independent bean from the builder's current values, so one builder
         * can produce several headers.
         */
        public HeadBean build() {
            HeadBean bean = new HeadBean();
            bean.mOsVersion = osVersion;
            bean.mDataStrategy = dataStrategy;
            bean.mChannelId = channelId;
            bean.mAk = ak;
            bean.mDeviceId = deviceId;
            bean.mVin = vin;
            bean.mUUID = uuid;
            bean.mPassUserId = passUserId;
            bean.mImei = imei;
            return bean;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }
    }
}
