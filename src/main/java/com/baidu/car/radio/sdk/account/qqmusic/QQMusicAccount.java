/*
 * Holds an immutable QQ Music profile, built through AccountBuilder, which the manager also hands
 * to JsonUtils for its local cache. builder() copies an account back into a builder, and compare
 * checks profile equality; the manager uses that check to decide whether observers hear about a
 * new account. The cached flag marks an account rebuilt from local storage rather than received
 * from the server.
 */
package com.baidu.car.radio.sdk.account.qqmusic;

import android.text.TextUtils;

import java.io.Serializable;

/**QQ音乐账号信息
 * */
public final class QQMusicAccount implements Serializable {

    /**
     * 账号 id
     */
    private final String uid;
    /**
     * 用户昵称
     */
    private final String nickName;
    /**
     * 用户头像Url
     */
    private final String avatarUrl;
    /**
     *登录方式
     */
    private final String loginType;
    /**
     *是否为vip用户
     */
    private final boolean isVip;

    /**
     *vip到期时间
     */
    private final long vipEndTime;
    /**
     * Comes from the server along with the profile; compare ignores it.
     */
    private final long expiredTime;
    /**
     * Set only on accounts loaded from local storage. compare ignores it, so a cached account and
     * a fresh one with equal data compare equal.
     */
    private final boolean isCached;

    private QQMusicAccount(AccountBuilder builder) {
        this.uid = builder.uid;
        this.nickName = builder.nickName;
        this.avatarUrl = builder.avatarUrl;
        this.loginType = builder.loginType;
        this.isVip = builder.vip;

        this.vipEndTime = builder.vipEndTime;
        this.expiredTime = builder.expiredTime;
        this.isCached = builder.cached;
    }

    public static AccountBuilder newBuilder() {
        return new AccountBuilder();
    }
    /**
     * Copies every field except the cached flag, so the builder makes a non-cached account unless
     * setCached(true) is called.
     */
    public AccountBuilder builder() {
        AccountBuilder builder = newBuilder();
        builder.uid = this.uid;
        builder.nickName = this.nickName;
        builder.avatarUrl = this.avatarUrl;
        builder.loginType = this.loginType;
        builder.vip = this.isVip;

        builder.vipEndTime = this.vipEndTime;
        builder.expiredTime = this.expiredTime;
        return builder;
    }
    /**
     * Compares profiles field by field as a separate method, leaving Object.equals as identity.
     */
    public boolean compare(QQMusicAccount other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // Example: two accounts that differ only in expiredTime or isCached give true, while a
        // differing vipEndTime gives false. TextUtils.equals counts two null strings as equal.
        return TextUtils.equals(loginType, other.loginType)
                && TextUtils.equals(nickName, other.nickName)
                && TextUtils.equals(avatarUrl, other.avatarUrl)
                && isVip == other.isVip
                && vipEndTime == other.vipEndTime
                && TextUtils.equals(uid, other.uid);
    }


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public boolean isCached() {
        return isCached;
    }

    public boolean isVip() {
        return isVip;
    }



    @Override
    public String toString() {
        return "QQMusicAccount{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", loginType='" + loginType + '\'' +
                ", isVip=" + isVip +
                ", vipEndTime=" + vipEndTime +
                ", expiredTime=" + expiredTime +
                ", isCached=" + isCached +
                '}';
    }

    /**
     * A mutable holder that mirrors the account's fields; the manager passes it to JsonUtils when
     * caching and reads it back from there when loading.
     */
    public static final class AccountBuilder {
        private String uid;
        private String nickName;
        private String avatarUrl;
        private String loginType;
        private boolean vip;
        private long vipEndTime;
        private long expiredTime;
        private boolean cached;

        public AccountBuilder setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
            return this;
        }

        public AccountBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public AccountBuilder setVip(boolean vip) {
            this.vip = vip;
            return this;
        }

        /**
         * Each call creates a new account, so one builder can produce several independent
         * snapshots.
         */
        public QQMusicAccount build() {
            return new QQMusicAccount(this);
        }

        public AccountBuilder setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
            return this;
        }

        public AccountBuilder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public AccountBuilder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public AccountBuilder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public AccountBuilder setLoginType(String loginType) {
            this.loginType = loginType;
            return this;
        }

        /**
         * Private, so instances come only from newBuilder(), from builder(), or from JSON parsing
         * in the manager.
         */
        private AccountBuilder() {
        }

    }
}
