/*
 * Holds a Ximalaya user profile: name, avatar URL, VIP flag and expiry, and primary uid. The
 * manager serialises it to JSON for caching. isCached marks whether an instance came from that
 * cache, and compare serves as the change check that decides whether observers are notified.
 */
package com.baidu.car.radio.sdk.ximalaya;

import android.text.TextUtils;

import java.io.Serializable;

public final class XimalayaAccount implements Serializable {
    private String imgUrl;
    /**
     * true: 来自本地缓存(cache)
     * false: 网络下发
     */
    private boolean isCached;
    private boolean isVip;
    private String mPrimaryUid;
    private String userName;
    private long vipExpire;

    /**
     * Compares userName, imgUrl, vipExpire, isVip and mPrimaryUid but not isCached. A cached copy
     * and a network copy with the same fields therefore count as equal. TextUtils.equals treats
     * two null strings as equal, and a null argument gives false.
     */
    public boolean compare(XimalayaAccount another) {
        if (another == null) {
            return false;
        }
        if (this == another) {
            return true;
        }
        return TextUtils.equals(this.userName, another.userName) && TextUtils.equals(this.imgUrl, another.imgUrl) && this.vipExpire == another.vipExpire && this.isVip == another.isVip && TextUtils.equals(this.mPrimaryUid, another.mPrimaryUid);
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public void setPrimaryUid(String primaryUid) {
        this.mPrimaryUid = primaryUid;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPrimaryUid() {
        return this.mPrimaryUid;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public long getVipExpire() {
        return this.vipExpire;
    }

    public void setCached(boolean cached) {
        this.isCached = cached;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public boolean isCached() {
        return this.isCached;
    }

    /**
     * mPrimaryUid is left out of this text even though compare uses it.
     */
    public String toString() {
        return "XimalayaAccount{userName='" + this.userName + '\'' + ", imgUrl='" + this.imgUrl + '\'' + ", isVip=" + this.isVip + ", vipExpire=" + this.vipExpire + ", isCached=" + this.isCached + '}';
    }
}
