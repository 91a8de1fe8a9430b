/*
 * Binds the QQ Music account through the QQMusicManager singleton, which holds the bind mode, the
 * account and its observable. bind initialises the manager and then observes account changes,
 * calling the listener for null or non-cached accounts.
 */
package com.baidu.car.radio.sdk.account.bind;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;

public final class QQMusicAccountBinding implements BindingController {

    private BindingController.AccountChangedListener accountChangedListener;
    /**
     * A cached account loaded at start-up is not reported; a logout or an account fetched from the
     * server is.
     */
    private static final void notifyIfAccountChanged(QQMusicAccountBinding binding,QQMusicAccount account) {
        if (account == null || !account.isCached()) {
            if (binding.accountChangedListener != null) {
                binding.accountChangedListener.onChanged();
            }
        }
    }
    private Boolean bound;

    @Override
    public Boolean getBound() {
        return bound;
    }

    @Override
    public void setBindMode(BindMode bindMode) {
        QQMusicManager.getInstance().setBindMode(bindMode);
    }

    @Override
    public void setBound( Boolean bound) {
        this.bound =bound;
    }

    @Override
    public void bind() {
        // Initialisation runs before observing, so the mode must already be set through
        // setBindMode, or initialize falls back to USER.
        QQMusicManager.getInstance().initialize();

        QQMusicManager.getInstance().getAccountObservable().observeForever(account ->notifyIfAccountChanged(QQMusicAccountBinding.this, account));

    }

    @Override
    public boolean isLogin() {
        // This is also true for an account restored from cache, before any server refresh.
        return QQMusicManager.getInstance().hasAccount();
    }

    @Override
    public boolean isVip() {
        return QQMusicManager.getInstance().isVip();

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setAfterAccountChangedListener(BindingController.AccountChangedListener listener) {
        this.accountChangedListener =listener;
    }
}
