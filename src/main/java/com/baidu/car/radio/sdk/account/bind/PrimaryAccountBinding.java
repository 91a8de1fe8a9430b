/*
 * Binds the Kuwo music account through KuwoMusicManager. bind initialises the manager and watches
 * its account observable, passing each null or non-cached account on to the single registered
 * listener. The bound flag is only stored here, and isEnabled is fixed at false.
 */
package com.baidu.car.radio.sdk.account.bind;

import com.baidu.car.radio.sdk.kuwo.account.KuwoAccount;
import com.baidu.car.radio.sdk.kuwo.account.KuwoMusicManager;

public final class PrimaryAccountBinding implements BindingController {

    private BindingController.AccountChangedListener accountChangedListener;
    /**
     * Accounts restored from cache are skipped, so only a logout (null) or a freshly fetched
     * account counts as a change; with no listener set nothing happens.
     */
    private static final void notifyIfAccountChanged(PrimaryAccountBinding binding,KuwoAccount account) {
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
        KuwoMusicManager.Companion.getInstance().setAccountType(bindMode);
    }

    @Override
    public void setBound(Boolean bound) {
        this.bound=bound;
    }

    @Override
    public void bind() {
        KuwoMusicManager.Companion.getInstance().init();

        // The listener field is read at each notification, so a listener set after bind still
        // receives later changes.
        KuwoMusicManager.Companion.getInstance().getAccountObservable().observeForever( account ->notifyIfAccountChanged(PrimaryAccountBinding.this, account));

    }

    @Override
    public boolean isLogin() {
        return KuwoMusicManager.Companion.getInstance().isLoggedIn();
    }

    @Override
    public boolean isVip() {
        KuwoAccount account = KuwoMusicManager.Companion.getInstance().getAccount();
          return account != null && account.isVip();

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setAfterAccountChangedListener(BindingController.AccountChangedListener listener) {
        this.accountChangedListener =listener;
    }
}
