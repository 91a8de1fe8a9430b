/*
 * Serializable JSON model of a logged-in user: an expiry time, a login type string and a nested
 * UserInfo, which in turn nests a Vip record. Gson maps the snake_case keys onto the fields. The
 * nested classes also implement Serializable because Java serialization writes the whole object
 * graph and throws NotSerializableException for any field whose class does not. UserInfo adds two
 * derived readers over Vip so callers need not check it for null.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class QQMusicUserInfo implements Serializable {
    /**
     * Read as a long; when the key is absent the field keeps its default of 0.
     */
    @SerializedName("expired_time")
    private long expiredTime;
    /**
     * The JSON key type is exposed as loginType and is a string here, unlike the int type in the
     * QR code model.
     */
    @SerializedName("type")
    private String loginType;
    @SerializedName("user_info")
    private UserInfo userInfo;

    public static class UserInfo implements Serializable {
        @SerializedName("head_img")
        private String mHeadImg;
        @SerializedName("nickname")
        private String mNickname;
        @SerializedName("subtitle")
        private String mSubtitle;
        @SerializedName("vip")
        private Vip mVip;

        public static class Vip implements Serializable {
            @SerializedName("tag")
            private int mTag;
            @SerializedName("update_time")
            private long mUpdateTime;
            @SerializedName("vip_end_time")
            private long mVipEndTime;

            public int getTag() {
                return this.mTag;
            }

            public long getUpdateTime() {
                return this.mUpdateTime;
            }

            public long getVipEndTime() {
                return this.mVipEndTime;
            }

            public void setTag(int tag) {
                this.mTag = tag;
            }

            public void setUpdateTime(long updateTime) {
                this.mUpdateTime = updateTime;
            }

            public void setVipEndTime(long vipEndTime) {
                this.mVipEndTime = vipEndTime;
            }

            @Override
            public String toString() {
                return "Vip{tag=" + this.mTag + ", updateTime=" + this.mUpdateTime + ", vipEndTime=" + this.mVipEndTime + '}';
            }
        }

        public String getHeadImg() {
            return this.mHeadImg;
        }

        public String getNickname() {
            return this.mNickname;
        }

        public String getSubtitle() {
            return this.mSubtitle;
        }

        public Vip getVip() {
            return this.mVip;
        }

        /**
         * Returns 0 when no vip object was present, so 0 stands both for no record and for an end
         * time of zero.
         */
        public long getVipEndTime() {
            return this.mVip == null ? 0 : this.mVip.getVipEndTime();
        }

        /**
         * True only when a vip object exists and its tag equals 1; any other tag, including a
         * missing one read as 0, counts as not vip.
         */
        public boolean isVip() {
            return this.mVip != null && this.mVip.getTag() == 1;
        }

        public void setHeadImg(String headImg) {
            this.mHeadImg = headImg;
        }

        public void setNickname(String nickname) {
            this.mNickname = nickname;
        }

        public void setSubtitle(String subtitle) {
            this.mSubtitle = subtitle;
        }

        public void setVip(Vip vip) {
            this.mVip = vip;
        }

        @Override
        public String toString() {
            // Embeds Vip's own toString, or null when there is none.
            return "UserInfo{nickname='" + this.mNickname + "', headImg='" + this.mHeadImg + "', subtitle='" + this.mSubtitle + "', vip=" + this.mVip + '}';
        }
    }

    public long getExpiredTime() {
        return this.expiredTime;
    }

    public String getLoginType() {
        return this.loginType;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "QQMusicUserInfo{loginType='" + this.loginType + "', expiredTime=" + this.expiredTime + ", userInfo=" + this.userInfo + '}';
    }
}
