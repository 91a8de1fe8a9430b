package com.baidu.media.account.session;

import android.content.Context;
import android.content.Intent;

import com.baidu.media.account.qqmusic.QQLoginInfo;

/**
 * The QQ Music login the older pages need for music.
 */
public interface LoginSession {
    boolean isLoggedIn();

    /**
     * Opens the login page; once logged in the user goes on to next, when given.
     */
    void login(Context context, Intent next);

    /**
     * Logs out, then opens next when given.
     */
    void logout(Context context, Intent next);

    /** Null while logged out. */
    String getUserId();

    /** Null while logged out. */
    String getAccessToken();

    /** Null while logged out. */
    QQLoginInfo getLoginInfo();
}
