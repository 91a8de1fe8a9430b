/*
 * Holds one Kuwo user's profile as plain mutable fields: display name, avatar URL, VIP flag and
 * expiry, a session key, and whether the instance was rebuilt from local cache. isSameAccount
 * compares every field except the cached flag, and toString prints every field except the session
 * key.
 */
package com.baidu.car.radio.sdk.kuwo.account;

import android.text.TextUtils;

public final class KuwoAccount {
    private String userName;
    private String imgUrl;
    private boolean isVip;
    private long vipExpire;
    /**
     * True when the instance was rebuilt from stored JSON rather than fetched; isSameAccount
     * ignores it.
     */
    private boolean isCached;
    /**
     * The manager sets this to the primary account id in user mode and leaves it null in other
     * modes.
     */
    private String sessionKey;


    /**
     * 获取用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置vip过期时间
     */
    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }

    /**
     * 设置用户名称
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 设置是否是vip
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * 是否是同一个用户
     *
     * @param toRelease 转变的用户
     */
    public boolean isSameAccount(KuwoAccount toRelease) {
        // Null never matches, even when all of this account's fields are null.
        if (toRelease == null) {
            return false;
        }
        // Identity short-circuits. Otherwise name, avatar, VIP flag, expiry and session key must
        // all match, and TextUtils.equals treats two nulls as equal. Because isCached is left out,
        // a cached copy and a fresh fetch with the same data count as the same account.
        return this == toRelease
                || (TextUtils.equals(userName, toRelease.userName)
                        && TextUtils.equals(imgUrl, toRelease.imgUrl)
                        && vipExpire == toRelease.vipExpire
                        && isVip == toRelease.isVip
                        && TextUtils.equals(sessionKey, toRelease.sessionKey));
    }

    /**
     * 获取头像图片
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * 设置图片
     *
     * @param imgUrl 图片
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    /**
     * 设置是否来自缓存
     *
     * @param cached 是否来自缓存
     */
    public void setCached(boolean cached) {
        isCached = cached;
    }

    /**
     * 设置session key
     *
     * @param sessionKey sessionKey
     */
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * 是否是vip
     */
    public boolean isVip() {
        return isVip;
    }

    /**
     * 是否来自缓存
     */
    public boolean isCached() {
        return isCached;
    }

    /**
     * 获取session key
     */
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public String toString() {
        // The session key is not printed here, and the manager logs accounts through this method.
        return "KuwoAccount("
                + "userName=" + userName + ", "
                + "imgUrl=" + imgUrl + ", "
                + "isVip=" + isVip + ", "
                + "vipExpire=" + vipExpire + ", "
                + "isCached=" + isCached
                + ")";
    }
}
