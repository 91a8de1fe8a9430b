package com.baidu.media.data.qqmusic.login;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.login.qqmusic.QQUserInfoBean;

/**
 * QQ Music user info for the older pages, read from the account the app's account layer keeps
 * (it fetches and refreshes it from the server).
 */
public class QQMusicLoginApi {
    public static final int ERROR_NOT_LOGGED_IN = 401;

    /**
     * @param userId the logged-in user's id; fails when it is not the current account's
     */
    public Result<QQUserInfoBean> fetchUserInfo(String userId) {
        QQMusicAccount account = QQMusicManager.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(userId) || !userId.equals(account.getUid())) {
            return Result.failure(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        QQUserInfoBean bean = new QQUserInfoBean();
        bean.setNickname(account.getNickName());
        bean.setHeadimgurl(account.getAvatarUrl());
        return Result.success(bean);
    }
}
