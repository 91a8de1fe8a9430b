/*
 * JSON model of a user's avatar, nickname and vip record, mapped by Gson from headimgurl, nickname
 * and vip; VipInfo holds the end time, tag and update time.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public final class XimalayaUserInfo {
    @SerializedName("headimgurl")
    private String mAvatar;
    @SerializedName("nickname")
    private String mNickName;
    /**
     * Null when the response has no vip key; no helper guards it here, so callers check getVipInfo
     * for null.
     */
    @SerializedName("vip")
    private VipInfo mVipInfo;

    public static class VipInfo {
        /**
         * The key vip_end_time is exposed as getExpireTime; a missing value reads as 0.
         */
        @SerializedName("vip_end_time")
        private long mExpireTime;
        @SerializedName("tag")
        private int mTag;
        @SerializedName("update_time")
        private long mUpdateTime;

        public long getExpireTime() {
            return this.mExpireTime;
        }

        public int getTag() {
            return this.mTag;
        }

        public long getUpdateTime() {
            return this.mUpdateTime;
        }

        public void setExpireTime(long expireTime) {
            this.mExpireTime = expireTime;
        }

        public void setTag(int tag) {
            this.mTag = tag;
        }

        public void setUpdateTime(long updateTime) {
            this.mUpdateTime = updateTime;
        }
    }

    public String getAvatar() {
        return this.mAvatar;
    }

    public String getNickName() {
        return this.mNickName;
    }

    public VipInfo getVipInfo() {
        return this.mVipInfo;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.mVipInfo = vipInfo;
    }
}
