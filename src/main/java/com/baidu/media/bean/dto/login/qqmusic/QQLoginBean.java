/*
 * fastjson reads a QQ Music login response into this bean: login type, a sub-status code and
 * message, a nested user-info object and a music id and key. `transform` turns it into the app's
 * `QQLoginInfo` by handing the login type to the nested `QQUserInfoBean`. Only `loginType` and
 * `userInfo` feed that conversion. The fixed `serialVersionUID` keeps serialized copies readable
 * after recompiling, as long as the fields stay compatible.
 */
package com.baidu.media.bean.dto.login.qqmusic;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.media.account.qqmusic.QQLoginInfo;

import java.io.Serializable;

public class QQLoginBean implements Serializable {
    /**
     * Declared explicitly so Java serialization does not derive the id from the class shape;
     * changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -1361299616551176492L;
    @JSONField(name = "login_type")
    private String loginType;
    @JSONField(name = "sub_ret")
    private int    subRet;
    @JSONField(name = "sub_msg")
    private String subMsg;
    /**
     * Null when the response has no "user_info" key; `transform` then returns null instead of
     * throwing.
     */
    @JSONField(name = "user_info")
    private QQUserInfoBean userInfo;
    /**
     * `musicId` and `musicKey` are kept only here; `transform` does not pass them on.
     */
    @JSONField(name = "music_id")
    private String musicId;
    @JSONField(name = "music_key")
    private String musicKey;

    /**
     * A static accessor for the constant; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicKey() {
        return musicKey;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public int getSubRet() {
        return subRet;
    }

    public QQUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicKey(String musicKey) {
        this.musicKey = musicKey;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public void setSubRet(int subRet) {
        this.subRet = subRet;
    }

    public void setUserInfo(QQUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Writes each field name in double quotes followed by its value. Numbers and the nested
     * `userInfo` are printed through their own string forms.
     */
    @Override
    public String toString() {
        return '"'
                + "QQLoginBean"
                + '"'
                + ": {"
                + '"'
                + "loginType"
                + '"'
                + ": "
                + '"'
                + loginType
                + '"'
                + ", "
                + '"'
                + "subRet"
                + '"'
                + ": "
                + '"'
                + subRet
                + ", "
                + '"'
                + "subMsg"
                + '"'
                + ": "
                + '"'
                + subMsg
                + '"'
                + ", "
                + '"'
                + "userInfo"
                + '"'
                + ": "
                + '"'
                + userInfo
                + ", "
                + '"'
                + "musicId"
                + '"'
                + ": "
                + '"'
                + musicId
                + '"'
                + ", "
                + '"'
                + "musicKey"
                + '"'
                + ": "
                + '"'
                + musicKey
                + '"'
                + '}';
    }

    /**
     * Returns null when `userInfo` is missing, so callers must handle a null result. Otherwise the
     * result depends on `QQUserInfoBean.transform`, which also receives this bean's `loginType`,
     * possibly null.
     */
    public QQLoginInfo transform() {
        return userInfo == null ? null : userInfo.transform(getLoginType());
    }
}
