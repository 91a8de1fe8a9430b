package com.baidu.media.account.qqmusic;

import java.io.Serializable;

/**
 * The QQ Music account shown by the older pages: how it logged in, its nickname and its head
 * image.
 */
public class QQLoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String loginType;
    private final String nickname;
    private final String headImgUrl;

    public QQLoginInfo(String loginType, String nickname, String headImgUrl) {
        this.loginType = loginType;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
