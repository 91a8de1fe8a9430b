package com.baidu.media.account.session;

import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.media.account.qqmusic.QQLoginInfo;
import com.baidu.media.bean.dto.login.qqmusic.QQUserInfoBean;

/**
 * The QQ Music login of the app's account layer ({@link QQMusicManager}) seen as a
 * {@link LoginSession}. Logging in goes through the app's QQ Music binding page. Fresher user
 * info fetched by a page replaces the nickname and head image shown.
 */
public class LoginSessionImpl implements LoginSession {
    /** The app's QQ Music binding page, which logs the user in. */
    static final String LOGIN_ACTIVITY = "com.baidu.car.radio.accounts.qqmusic.QQMusicBindActivity";
    /** The page to open after a successful login. */
    public static final String EXTRA_NEXT = "next_intent";

    private QQUserInfoBean userInfo;
    /** Opens the page asked for at the last login once the binding gives an account. */
    private Observer<QQMusicAccount> pendingNext;

    private QQMusicAccount account() {
        return QQMusicManager.getInstance().getAccount();
    }

    @Override
    public boolean isLoggedIn() {
        return QQMusicManager.getInstance().hasAccount();
    }

    @Override
    public void login(Context context, Intent next) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (next != null) {
            intent.putExtra(EXTRA_NEXT, next);
            openOnLogin(context, next);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void openOnLogin(final Context context, final Intent next) {
        final AutoFreeObservable<QQMusicAccount> accounts = QQMusicManager.getInstance().getAccountObservable();
        accounts.removeObserver(pendingNext);
        pendingNext = new Observer<QQMusicAccount>() {
            @Override
            public void onChanged(QQMusicAccount account) {
                if (account != null) {
                    accounts.removeObserver(this);
                    pendingNext = null;
                    context.startActivity(context instanceof android.app.Activity
                            ? next : new Intent(next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        accounts.observeForever(pendingNext);
    }

    @Override
    public void logout(Context context, Intent next) {
        QQMusicManager.getInstance().logout();
        userInfo = null;
        if (next != null) {
            context.startActivity(next);
        }
    }

    @Override
    public String getUserId() {
        QQMusicAccount account = account();
        return account == null ? null : account.getUid();
    }

    /** The account's uid stands for its token: the server keys QQ Music calls by it. */
    @Override
    public String getAccessToken() {
        return getUserId();
    }

    @Override
    public QQLoginInfo getLoginInfo() {
        QQMusicAccount account = account();
        if (account == null) {
            return null;
        }
        if (userInfo != null) {
            return userInfo.transform(account.getLoginType());
        }
        return new QQLoginInfo(account.getLoginType(), account.getNickName(), account.getAvatarUrl());
    }

    public void setUserInfo(QQUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
