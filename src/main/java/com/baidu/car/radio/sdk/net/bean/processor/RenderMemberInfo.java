/*
 * Describes a member's profile state as a Gson-annotated bean: a nickname, an avatar URL, a VIP
 * flag with an expiry value, and a logged-in flag, with getters, setters and toString. Each
 * @SerializedName repeats its field's own name. That pins the JSON key, so renaming a Java field
 * or changing the Gson naming policy leaves the expected keys unchanged.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import com.google.gson.annotations.SerializedName;

public final class RenderMemberInfo {

    public static final String NAME = "RenderMemberInfo";

    @SerializedName("nickName")
    private String nickName;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("isVip")
    private boolean isVip;
    /**
     * Stored as a long that reads 0 when unset. The class neither interprets its unit nor compares
     * it with the current time, and isVip is a separate flag that nothing here derives from it.
     */
    @SerializedName("vipExpireTime")
    private long vipExpireTime;
    @SerializedName("isLogin")
    private boolean isLogin;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    @Override
    public String toString() {
        return "RenderMemberInfo{"
                + "nickName='" + nickName + '\''
                + ", imageUrl='" + imageUrl + '\''
                + ", isVip=" + isVip
                + ", vipExpireTime=" + vipExpireTime
                + ", isLogin=" + isLogin
                + '}';
    }
}
