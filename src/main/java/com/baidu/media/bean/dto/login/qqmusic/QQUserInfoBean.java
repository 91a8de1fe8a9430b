/*
 * Carries the nickname and head image URL of a QQ Music user and turns them, together with a login
 * type the caller gives, into a QQLoginInfo.
 */
package com.baidu.media.bean.dto.login.qqmusic;

import com.baidu.media.account.qqmusic.QQLoginInfo;

import java.io.Serializable;

/**
 * The user_info part of a QQ Music login: nickname and head image.
 */
public class QQUserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * Builds a new QQLoginInfo on each call, and any field still unset is passed on as null.
     */
    public QQLoginInfo transform(String loginType) {
        return new QQLoginInfo(loginType, nickname, headimgurl);
    }
}
