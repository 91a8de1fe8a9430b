/*
 * Immutable account snapshot that can only be created through its nested Builder. All five string
 * fields are optional, and equals, hashCode and toString each handle nulls. Callers chain the
 * Builder setters, then call build, which copies the builder's current values into a new instance.
 */
package com.baidu.car.radio.sdk.faceos.api;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * faceOS sdk提供的账号中心数据。
 */
public final class FaceOsData {

    private final String bduss;

    private final String uid;

    private final String displayName;

    private final String portraitUrl;

    private final String nickName;


    /**
     * The constructor is private, so instances come only from Builder.build. Fields are copied
     * here, so later setter calls on the same builder do not change this object.
     */
    private FaceOsData(Builder builder) {
        this.bduss = builder.bduss;
        this.uid = builder.uid;
        this.displayName = builder.displayName;
        this.portraitUrl = builder.portraitUrl;
        this.nickName = builder.nickName;
    }

    /**
     * 获取bduss字符串。
     *
     * @return bduss
     */
    public String getBduss() {
        return bduss;
    }

    /**
     * 获取用户ID。
     *
     * @return 用户ID
     */
    public String getUid() {
        return uid;
    }

    /**
     * 获取用户名。
     *
     * @return 用户名
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 获取用户头像URL。
     *
     * @return 用户头像URL
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    /**
     * 获取用户昵称。
     *
     * @return 用户昵称
     */
    public String getNickName() {
        return nickName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FaceOsData)) {
            return false;
        }

        FaceOsData rhs = (FaceOsData) obj;
        // Compares all five fields null-safely through Objects.equals; two snapshots whose fields
        // are all null are equal. This matches hashCode, which uses the same five fields.
        return Objects.equals(bduss, rhs.bduss)
            && Objects.equals(uid, rhs.uid)
            && Objects.equals(displayName, rhs.displayName)
            && Objects.equals(portraitUrl, rhs.portraitUrl)
            && Objects.equals(nickName, rhs.nickName);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so a snapshot with every field null hashes to 0. Each later
        // field multiplies the running value by 31 and then adds its own hash.
        int ret = bduss != null ? bduss.hashCode() : 0;
        ret = 31 * ret + (uid != null ? uid.hashCode() : 0);
        ret = 31 * ret + (displayName != null ? displayName.hashCode() : 0);
        ret = 31 * ret + (portraitUrl != null ? portraitUrl.hashCode() : 0);
        ret = 31 * ret + (nickName != null ? nickName.hashCode() : 0);

        return ret;
    }

    @NonNull
    @Override
    public String toString() {
        // The bduss is masked: null prints as null, and any other value, even an empty string,
        // prints as ***, so the token never appears in logs. The other four fields print as they
        // are.
        return "FaceOsData{"
            + "bduss='" + (bduss == null ? null : "***") + '\''
            + ", uid='" + uid + '\''
            + ", displayName='" + displayName + '\''
            + ", portraitUrl='" + portraitUrl + '\''
            + ", nickName='" + nickName + '\''
            + '}';
    }

    /**
     * 提供{@link FaceOsData 账号信息}构建类。
     */
    public static class Builder {
        /**
         * bduss字符串。
         */
        private String bduss;

        /**
         * 用户ID。
         */
        private String uid;

        /**
         * 用户名。
         */
        private String displayName;

        /**
         * 用户头像URL。
         */
        private String portraitUrl;

        /**
         * 用户昵称。
         */
        private String nickName;

        /**
         * 设置bduss。
         *
         * @param bduss bduss
         * @return 当前builder对象
         */
        public Builder setBduss(String bduss) {
            // Each setter returns the same builder, so calls can be chained and a later call for
            // the same field overwrites the earlier value.
            this.bduss = bduss;
            return this;
        }

        /**
         * 设置用户ID。
         *
         * @param uid 用户ID
         * @return 当前builder对象
         */
        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * 设置用户名。
         *
         * @param displayName 用户名
         * @return 当前builder对象
         */
        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * 设置用户头像URL。
         *
         * @param portraitUrl 头像url
         * @return 当前builder对象
         */
        public Builder setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
            return this;
        }

        /**
         * 设置用户昵称。
         *
         * @param nickName 用户昵称
         * @return 当前builder对象
         */
        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        /**
         * 构建FaceOsData对象。
         *
         * @return FaceOsData对象
         */
        public FaceOsData build() {
            // Every call creates a new instance, so one builder can produce several snapshots with
            // setter changes in between.
            return new FaceOsData(this);
        }
    }
}
