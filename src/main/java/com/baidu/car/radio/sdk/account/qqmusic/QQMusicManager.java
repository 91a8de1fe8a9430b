/*
 * Keeps the app's current QQ Music account in a lazily created singleton. The bind mode picks
 * either a device-wide or a per-user cache, and it decides whether the primary account bridge from
 * FaceOsRegistry controls access. initialize restores the cached account, publishes it and starts
 * a forced refresh. fetchAccountInfo queries MusicRepository, then saves, caches and publishes the
 * result. Every change to the held account goes through saveAccount, which posts to the observable
 * only when the profile differs, so setBindMode must come before any storage use.
 */
package com.baidu.car.radio.sdk.account.qqmusic;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.account.bind.BindMode;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount.AccountBuilder;
import com.baidu.car.radio.sdk.source.AccountProvider;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.CacheFile;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicUserInfo;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;

/**QQ音乐相关的业务管理类
 * */
public final class QQMusicManager {
    /**
     * Null until setBindMode or initialize runs; once set, it cannot change to a different value.
     */
    private BindMode bindMode;

    /**
     * Volatile because the getters read it without the lock while refreshes on other threads
     * replace it.
     */
    private volatile QQMusicAccount account;

    /**
     * Receives a post only when saveAccount sees a different profile.
     */
    private final AutoFreeObservable<QQMusicAccount> accountObservable = new AutoFreeObservable<>();

    private QQMusicManager() { }

    private static final class InstanceHolder {
        private static final QQMusicManager instance = new QQMusicManager();
    }

    public static QQMusicManager getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * The error text is ignored; any report from the primary account triggers a full restore.
     */
    private void onAccountLoginFailed(String error) {
        //主账号状态变化时重新恢复账号
        restoreAccount();
    }

    private static boolean isSameAccount(QQMusicAccount source, QQMusicAccount target) {
        if (source == null && target == null) {
            return true;
        }
        return source != null && target != null && source.compare(target);
    }

    private void refreshAccountInternal(boolean force, final LoginCallback callback) {
        fetchAccountInfo(force, callback);
    }

    /**
     * Does nothing without a supported bridge. It clears the held account first, so a signed-out
     * primary leaves it null. For a signed-in primary it then restores the cache and forces a
     * refresh, so observers may see null followed by the cached account.
     */
    private void restoreAccount() {
        AccountProvider provider = FaceOsRegistry.getAccountBridge();
        if (provider == null) {
            return;
        }
        if (!provider.isSupported()) {
            Logger.info("QQMusicManager", "primary not initialized");
            return;
        }
        boolean isLoggedIn = provider.isEnabled();
        saveAccount(null);
        if (isLoggedIn) {
            QQMusicAccount cached = loadCachedAccount();
            saveAccount(cached);
            refreshAccountAsync(true, null);
        }
    }

    /**
     * Example: an existing account and a cached copy with the same profile compare equal, so the
     * reference is swapped without a post; going from an account to null posts null.
     */
    private void saveAccount(QQMusicAccount newAccount) {
        if (isSameAccount(newAccount, account)) {
            Logger.debug("QQMusicManager", "[save] bindMode = " + bindMode + ", account == old account=" + newAccount);
            this.account = newAccount;
        } else {
            this.account = newAccount;
            accountObservable.postValue(newAccount);
            Logger.debug("QQMusicManager", "[save] new account=" + newAccount);
        }
    }

    /**
     * Any mode other than DEVICE, including a mode that is still null, uses the per-user store.
     */
    private CacheFile getStorage() {
        if (this.bindMode == BindMode.DEVICE) {
            return KvStore.getGlobalStore("qq_music");

        } else {
            return KvStore.getUserStore("qq_music");
        }
    }
    private void cacheAccount(AccountBuilder builder) {
        if (builder == null) {
            return;
        }
        Logger.debug("QQMusicManager", "[cache] cache account");
        getStorage().putString("account", JsonUtils.toJson(builder));
    }

    private void clearCache() {
        Logger.debug("QQMusicManager", "[cache] remove cached account");
        getStorage().remove("account");
    }

    /**
     * Returns null for a missing, empty or unparsable entry; every account returned here is
     * flagged as cached.
     */
    private QQMusicAccount loadCachedAccount() {
        String content = getStorage().getString("account");
        if (!TextUtils.isEmpty(content)) {
            AccountBuilder builder = JsonUtils.fromJson(content, AccountBuilder.class);
            if (builder != null) {
                builder.setCached(true);
                QQMusicAccount account = builder.build();
                if (account != null) {
                    Logger.debug("QQMusicManager", "[cache] load cached account = " + account);
                    return account;
                }
            }
        }

        Logger.debug("QQMusicManager", "[cache] no cached account");
        return null;
    }
    /**
     * The first non-null mode wins. Example: USER then DEVICE logs an error and keeps USER; USER
     * twice is accepted; null after USER is refused.
     */
    public QQMusicManager setBindMode(BindMode bindMode) {
        BindMode bm = this.bindMode;
        if (bm != null && bindMode != bm) {
            Logger.error("QQMusicManager", "changing bind mode is not allowed!");
            return this;
        }

        this.bindMode = bindMode;
        return this;
    }
    /**
     * In USER mode with no account bridge registered, it logs and returns with no account loaded.
     * Otherwise USER mode restores the account now and again on each error the primary reports.
     */
    public void initialize() {
        if (bindMode == null) {
            Logger.warn("QQMusicManager", "bind mode not set, using MusicBindMode.USER by default.");
            setBindMode(BindMode.USER);
        }
        if (this.bindMode == BindMode.USER) {
            AccountProvider primary = FaceOsRegistry.getAccountBridge();

            if (primary == null) {
                Logger.error("QQMusicManager", "primary account implementation NOT SET!!! it's mostly a program fault");
                return;
            }
            restoreAccount();
            primary.observe(error -> onAccountLoginFailed(error));
        } else {
            QQMusicAccount cached = loadCachedAccount();
            saveAccount(cached);
            refreshAccountAsync(true, null);
        }
    }
    /**
     * Callbacks run on the thread that calls fetchAccountInfo, while its lock is held.
     */
    public interface LoginCallback {

        void onSuccess(QQMusicAccount account);

        void onError(String error);

        void onAccountCleared();//服务端无账号信息时回调
    }
    /**
     * Runs synchronously on the calling thread, including the user-info request;
     * refreshAccountAsync wraps it for use through ThreadUtils.
     */
    public void fetchAccountInfo(boolean forceUpdate, final LoginCallback callback) {

        AccountProvider accountProvider = FaceOsRegistry.getAccountBridge();
        // The lock serialises concurrent fetches, so two refreshes cannot interleave their save
        // and cache steps.
        synchronized(this) {
            // In USER mode, a missing or disabled primary account ends with onError and leaves the
            // held account unchanged.
            if (this.bindMode == BindMode.USER && (accountProvider == null || !accountProvider.isEnabled())) {
                if (callback != null) {
                    callback.onError("account not login");
                }
                return;
            }

            String accountId = accountProvider != null ? accountProvider.getAccountId() : null;
            QQMusicAccount current = this.account;
            // Reuses the held account only if it came from the server and matches the primary
            // account id. In DEVICE mode the uid is null, so the mode test takes its place.
            // Example: in USER mode with held uid "a" and primary "b", it fetches again.
            if (!forceUpdate && current != null && !current.isCached() && (TextUtils.equals(accountId, current.getUid()) || this.bindMode != BindMode.USER)) {
                if (callback != null) {
                    callback.onSuccess(current);
                }
                return;
            }

            MusicRepository repository = new MusicRepository();
            DumiResult<QQMusicUserInfo> result = repository.loadUserInfo();
            if (result != null && result.isSucceed()) {
                QQMusicUserInfo userInfo = result.getData();
                QQMusicUserInfo.UserInfo userInfoBean = userInfo != null?userInfo.getUserInfo():null;
                // A successful reply without user data means the server has no account, so the
                // cache and the held account are cleared.
                if (userInfo == null || userInfoBean == null) {
                    logout();
                    if (callback != null) {
                        callback.onAccountCleared();
                    }

                    return;
                }
                //success
                AccountBuilder builder = QQMusicAccount.newBuilder()
                        .setUid(this.bindMode == BindMode.USER?accountId:null)
                        .setAvatarUrl(userInfoBean.getHeadImg())
                        .setVip(userInfoBean.isVip())
                        .setNickName(userInfoBean.getNickname())
                        .setLoginType(userInfo.getLoginType())
                        .setExpiredTime(userInfo.getExpiredTime())
                        .setVipEndTime(userInfoBean.getVipEndTime());

                QQMusicAccount newAccount = builder.build();
                saveAccount(newAccount);
                // The cached builder has the cached flag unset; loadCachedAccount sets it when
                // reading.
                cacheAccount(builder);

                if (callback != null) {
                    callback.onSuccess(newAccount);
                }
            } else {
                // A failed or null result keeps both the held account and the cache as they are.
                if (callback != null) {
                    callback.onError("request user info failed");
                }
            }


        }
    }
    /**
     * Storage is cleared before saveAccount(null), so observers told of the logout find no cached
     * account.
     */
    public void logout() {
        Logger.info("QQMusicManager", "remove.");
        clearCache();
        saveAccount(null);
    }

    public QQMusicAccount getAccount() {
        return account;
    }

    public void refreshAccount(LoginCallback callback) {
        refreshAccountAsync(false, callback);
    }

    /**
     * Hands the work to ThreadUtils.execute and returns at once; refreshAccount is the non-forced
     * form.
     */
    public void refreshAccountAsync(boolean force, LoginCallback callback) {
        ThreadUtils.execute(() -> refreshAccountInternal(force, callback));
    }

    public AutoFreeObservable<QQMusicAccount> getAccountObservable() {
        return accountObservable;
    }

    /**
     * This is also true for a cached account the server has not yet confirmed.
     */
    public boolean hasAccount() {
       return this.account !=null;
    }
    /**
     * Returns an empty string, not null, when no account is held.
     */
    public String getNickName(){
      return  this.account!=null?this.account.getNickName():"";
    }

    public boolean isVip() {
        if (account == null) {
            return false;
        }
        return account.isVip();
    }


}
