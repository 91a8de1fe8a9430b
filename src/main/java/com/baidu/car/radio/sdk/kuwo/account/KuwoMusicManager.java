/*
 * Keeps the single current Kuwo music account and drives the QR-code, poll, user-info and unbind
 * requests through IovLoginClient. Each request is also reported to an optional callback and to an
 * AutoFreeObservable, and all of them except direct loadAccount2 calls run inside
 * ThreadUtils.execute. init picks a path by bind mode: user mode mirrors the platform's primary
 * account provider and subscribes to its changes, while other modes load the cached account and
 * then refresh it. Every account change goes through updateAccount, which notifies observers only
 * when the account really differs. loadAccount2 fetches user info, caches it as JSON under one key
 * and clears it when no user is returned. Call setAccountType before init, since the mode also
 * picks which key-value store holds the cache.
 */
package com.baidu.car.radio.sdk.kuwo.account;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.account.bind.BindMode;
import com.baidu.car.radio.sdk.source.AccountProvider;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.CacheFile;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.KuwoMusicUserInfo;
import com.baidu.car.radio.sdk.net.http.bean.KuwoQRCode;
import com.baidu.car.radio.sdk.net.http.music.IovLoginClient;

/**
 * 管理酷我音乐登陆状态和登陆账号，整体为异步操作
 *
 */
public final class KuwoMusicManager {

    private final static String TAG = "KuwoMusicManager";
    private static final String OBJECT_KEY = "kuwo_account";

    /**
     * Static accessor object; Companion.getInstance returns the same eagerly created
     * sharedInstance as the static getInstance.
     */
    public static final Companion Companion = new Companion();
    private static final KuwoMusicManager sharedInstance = new KuwoMusicManager();
    /**
     * Null when logged out. It is written only inside updateAccount under the accountObservable
     * lock, but getAccount, isLoggedIn and loadAccount2 read it without locking.
     */
    private KuwoAccount account;
    private final AutoFreeObservable<KuwoAccount> accountObservable = new AutoFreeObservable<>();
    /**
     * Receives the fetched QR code, or null when the request fails.
     */
    private final AutoFreeObservable<KuwoQRCode> qrCodeObservable =
            new AutoFreeObservable<>();
    /**
     * Receives the success flag of every poll, true or false.
     */
    private final AutoFreeObservable<Boolean> loginObservable = new AutoFreeObservable<>();
    /**
     * Receives true after an unbind that succeeds or returns status 5003, and false otherwise.
     */
    private final AutoFreeObservable<Boolean> unbindObservable = new AutoFreeObservable<>();

    /**
     * 当前登陆得模式，默认是设备模式
     */
    private BindMode accountType = BindMode.DEVICE;


    /**
     * 请求回调
     *
     * @param <T> 范型
     */
    public interface RequestCallback<T> {
        /**
         * 开始请求
         */
        void onStart();

        /**
         * 成功回调
         *
         * @param t 成功之后回传的数据
         */
        void onSuccess(T t);

        /**
         * 失败
         *
         * @param errCode error code
         * @param errMsg error msg
         */
        void onError(int errCode, String errMsg);
    }    

    /**
     * account监听 回调
     */
    public interface AccountCallback {
        /**
         * 成功回调
         *
         * @param account 监听 回调
         */
        void onSuccess(KuwoAccount account);

        /**
         * 错误回调
         *
         * @param errorMessage errorMessage
         */
        void onError(String errorMessage);

        /**
         * 完成
         */
        void onComplete();
    }

    public static final KuwoMusicManager getInstance() {
        return sharedInstance;
    }

    /**
     * 获取实例的入口
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * 获取实例
         *
         * @return 返回KuwoMusicManager实例
         */
        public final KuwoMusicManager getInstance() {
            return KuwoMusicManager.getInstance();
        }
    }

    private KuwoMusicManager() {
    }

    /**
     * 返回当前KuwoAccount
     *
     * @return 当前KuwoAccount
     */
    public KuwoAccount getAccount() {
        return account;
    }

    /**
     * Builds a fresh, non-cached account from server user info; VIP is true only when the vip tag
     * equals 1. The session key stays null here and is filled in by loadAccount2 in user mode.
     * Requires info and info.getVip() to be non-null.
     */
    private KuwoAccount toKuwoAccount(KuwoMusicUserInfo info) {
        final KuwoAccount account = new KuwoAccount();
        account.setUserName(info.getNickname());
        account.setImgUrl(info.getHeadImgUrl());
        account.setCached(false);
        account.setVip(info.getVip().getMTag() == 1);
        account.setVipExpire(info.getVip().getMExpireTime());
        return account;
    }

    /**
     * Notifies observers only when toUpdate differs from the current account both by identity and
     * by isSameAccount. A change from null to null is silent, while null to an account, or an
     * account to null, always notifies.
     */
    private void updateAccount(final KuwoAccount toUpdate) {
        Logger.info(TAG, "update called");
        // Locks the observable, not this: loadAccount2 holds this through its network request,
        // and a primary-account change calls here on the main thread.
        synchronized (accountObservable) {
            // 只有new account才会出发callback
            if (!((account == toUpdate)
                    || (account != null && (account.isSameAccount(toUpdate))))) {
                account = toUpdate;
                accountObservable.postValue(toUpdate);
                Logger.debug(TAG, "[update] update account: " + toUpdate);
            } else {
                Logger.debug(TAG, "[update] same account, ignore, account = " + toUpdate);
                // The stored instance is still replaced. So a fresh fetch equal to a cached copy
                // swaps in the non-cached object, which lets later loadAccount2 calls use their
                // fast path, without notifying observers.
                account = toUpdate;
            }
        }
    }

    /**
     * Passes syncImmediately false, so a current non-cached account that still matches the primary
     * user goes straight to the callback without a request.
     */
    public void applyAccount(AccountCallback callback) {
        // 刷新Account，之后发送callback
        loadAccountAsync(false, callback);
    }   

    /**
     * 获取二维码
     *
     * @param callback KuwoMusicManager.RequestCallback<KuwoQRCode>
     */
    public void requestQrCode(RequestCallback<KuwoQRCode> callback) {
        ThreadUtils.execute(() -> {
            if (callback != null) {
                callback.onStart();
            }
            // The log id is a fixed prefix plus the current millisecond time; it is sent with the
            // request and logged with the result.
            final String clientLogId = "loadQRCode" + System.currentTimeMillis();
            IOVResponse<KuwoQRCode> result =
                    IovLoginClient.Companion.getInstance().fetchLoginQrCode(clientLogId);
            Logger.info(TAG, "loadQRCode() called" + " clientLogId=" + clientLogId
                    + ", result=" + result);
            if (result.isSucceed()) {
                qrCodeObservable.postValue(result.getData());
                if (callback != null) {
                    callback.onSuccess(result.getData());
                }
            } else {
                // Failure posts null, so observers see a failed request as well as a successful
                // one.
                qrCodeObservable.postValue(null);
                if (callback != null) {
                    callback.onError(result.getStatus(),
                            result.getMessage() + ", logId=" + result.getLogId());
                }
            }
        });
    }

    /**
     * 设置账户类型
     *
     * @param accountType BindMode
     */
    public void setAccountType(BindMode accountType) {
        this.accountType = accountType;
    }

    /**
     * 二维码扫码结果查询
     *
     * @param authCode 二维码授权码
     * @param callback KuwoMusicManager.RequestCallback<Boolean>
     */
    public void pollLogin(String authCode, RequestCallback<Boolean> callback) {
        ThreadUtils.execute(() -> {
            if (callback != null) {
                callback.onStart();
            }
            final String clientLogId = "poll" + System.currentTimeMillis();
            IOVResponse<?> result =
                    IovLoginClient.Companion.getInstance().pollAuthState(authCode, clientLogId);
            Logger.info(TAG, "poll() called" + " clientLogId=" + clientLogId
                    + ", result=" + result);
            // Posted before the callback for both outcomes. A successful poll does not load the
            // account here; that takes a separate applyAccount or loadAccountAsync call.
            loginObservable.postValue(result.isSucceed());
            if (result.isSucceed()) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            } else {
                if (callback != null) {
                    callback.onError(result.getStatus(),
                            result.getMessage() + ", logId=" + result.getLogId());
                }
            }
        });
    }
    
    /**
     * newAccount is ignored, because restoreAccountFromPrimary reads the provider's current state
     * itself.
     */
    private static final void onPrimaryAccountChanged(KuwoMusicManager manager, String newAccount) {
        manager.restoreAccountFromPrimary();
    }

    /**
     * Blocks the ThreadUtils task for the whole network call, since loadAccount2 is synchronous.
     */
    private static void runLoadAccount(KuwoMusicManager manager, boolean syncImmediately, AccountCallback callback) {
        // 这里实现为阻塞调用
        manager.loadAccount2(syncImmediately, callback);
    }

    /**
     * Null removes the key instead of storing JSON for null; the current bind mode picks the
     * store.
     */
    private void saveAccountToCache(KuwoAccount account) {
        if (account == null) {
            getKeyValueStore().remove(OBJECT_KEY);
        } else {
            getKeyValueStore().put(OBJECT_KEY, JsonUtils.toJson(account));
        }
    }

    /**
     * Returns without changing anything when no provider is registered or the provider is
     * unsupported.
     */
    private void restoreAccountFromPrimary() {
        AccountProvider provider = FaceOsRegistry.getAccountBridge();
        if (provider == null) {
            return;
        }
        if (!provider.isSupported()) {
            return;
        }
        boolean loggedIn = provider.isEnabled();
        // Clearing first makes observers see null and then the cached account. This way they are
        // notified even when the cached copy matches the account already held.
        updateAccount(null);
        if (loggedIn) {
            // 立刻加载缓存的值
            updateAccount(readCachedAccount());
            // 异步更新最新的用户信息
            loadAccountAsync(true, null);
        } else {
            // 未登录，清理本地缓存
            CacheFile preferences = KvStore.getDefaultStore();
            // Removes the key from the default store directly, which is the store getKeyValueStore
            // picks in user mode.
            preferences.remove(OBJECT_KEY);
        }
    }



    /**
     * Synchronized on this, so concurrent loads run one at a time and each holds the lock through
     * its network call. User mode without an enabled provider fails at once; in device mode a
     * missing provider just leaves accountId null.
     */
    public synchronized void loadAccount2(boolean syncImmediately,
                            AccountCallback callback) {        
        AccountProvider provider = FaceOsRegistry.getAccountBridge();
        if (accountType == BindMode.USER  && (provider == null || !provider.isEnabled())) {
            if (callback != null) {
                callback.onError("account not login");
            }
            return;
        }
        String accountId = null;
        if (provider != null) {
            accountId = provider.getAccountId();
        }

        final KuwoAccount current = account;

        // Fast path with no request. It needs syncImmediately false and a non-cached current
        // account, plus, in user mode, a session key equal to the provider's account id. For
        // example, sessionKey "a" with accountId "a" returns current; after the primary user
        // switches to "b" the two differ and user info is fetched again.
        if (!syncImmediately
                && current != null
                && !current.isCached()
                // 如果是登录用户，当前user和主user不相同的时候才同步
                && (TextUtils.equals(accountId, current.getSessionKey()) || accountType != BindMode.USER)) {
            if (callback != null) {
                callback.onSuccess(current);
            }
            return;
        }

        String clientLogId = "loadAccount" + System.currentTimeMillis();
        IOVResponse<KuwoMusicUserInfo> result =
                IovLoginClient.Companion.getInstance().fetchUserInfo(clientLogId);
        Logger.info(TAG, "loadAccount() called" + " clientLogId=" + clientLogId
                + ", result=" + result);
        if (result.isSucceed()) {
            // A successful response with null data is treated as no logged-in user.
            if (result.getData() != null) {
                KuwoAccount kuwoAccount = toKuwoAccount(result.getData());
                if (accountType == BindMode.USER && kuwoAccount != null) {
                    kuwoAccount.setSessionKey(accountId);
                }
                // Sets the account before caching it. The callback then receives the field, which
                // updateAccount has just set to this object.
                updateAccount(kuwoAccount);
                // 顺便存一份缓存
                saveAccountToCache(kuwoAccount);
                if (callback != null) {
                    callback.onSuccess(account);
                }
            } else {
                // 用户没登录
                updateAccount(null);
                clearCachedAccount();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } else if (result.getStatus() == 5003) {
            updateAccount(null);
            clearCachedAccount();
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // Any other failure leaves the current account and cache unchanged.
            if (callback != null) {
                callback.onError("request user info failed");
            }
        }
    }

    /**
     * 获取用户账号
     *
     * @return 用户账号
     */
    public AutoFreeObservable<KuwoAccount> getAccountObservable() {
        return accountObservable;
    }

    /**
     * 解绑
     *
     * @param callback 回调
     */
    public void unbind(RequestCallback<Boolean> callback) {
        ThreadUtils.execute(() -> {
            if (callback != null) {
                callback.onStart();
            }
            String clientLogId = "unBind" + System.currentTimeMillis();
            IOVResponse<Object> result = IovLoginClient.Companion.getInstance().logout(clientLogId);
            Logger.info(TAG, "unBind() called" + " clientLogId=" + clientLogId
                    + ", result=" + result);
            // Status 5003 counts as success here too, so the local account and cache are cleared.
            if (result.isSucceed() || result.getStatus() == 5003) {
                logout();
                unbindObservable.postValue(true);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            } else {
                unbindObservable.postValue(false);
                if (callback != null) {
                    callback.onError(result.getStatus(),
                            result.getMessage() + ", logId=" + result.getLogId());
                }
            }
        });
    }

    /**
     * 异步加载Account
     *
     * @param syncImmediately boolean
     * @param callback AccountCallback
     */
    public void loadAccountAsync(boolean syncImmediately, AccountCallback callback) {
        // The whole load, callback included, runs inside the task handed to ThreadUtils.execute.
        ThreadUtils.execute(() -> runLoadAccount(KuwoMusicManager.this, syncImmediately, callback));
    }

    /**
     * 获取登录体
     *
     * @return AutoFreeObservable<Boolean>
     */
    public AutoFreeObservable<Boolean> getLoginObservable() {
        return loginObservable;
    }

    /**
     * 获取解绑结果
     *
     * @return AutoFreeObservable<Boolean>
     */
    public AutoFreeObservable<Boolean> getUnbindObservable() {
        return unbindObservable;
    }

    /**
     * 获取QrCode
     *
     * @return QrCode
     */
    public AutoFreeObservable<KuwoQRCode> getQrCodeObservable() {
        return qrCodeObservable;
    }

    /**
     * User mode keeps the cache in the default store and every other mode uses the global one.
     * Changing accountType later switches which stored account is read or cleared.
     */
    private CacheFile getKeyValueStore() {
        if (accountType == BindMode.USER) {
            return KvStore.getDefaultStore();
        } else {
            return KvStore.getDefaultGlobalStore();
        }
    }

    /**
     * A missing or empty string yields null. A parsed account is marked cached, so loadAccount2
     * refreshes it instead of taking its fast path.
     */
    private KuwoAccount readCachedAccount() {
        String jsonStr = getKeyValueStore().getString(OBJECT_KEY);
        if (jsonStr == null) jsonStr = "";
        KuwoAccount state = jsonStr.isEmpty() ? null : JsonUtils.fromJson(jsonStr, KuwoAccount.class);
        if (state != null) {
            state.setCached(true);
        }
        return state;
    }

    private void clearCachedAccount() {
        getKeyValueStore().remove(OBJECT_KEY);
    }

    /**
     * 是否登录
     *
     * @return boolean
     */
    public boolean isLoggedIn() {
        // Also true for an account restored from cache before any refresh.
        return account != null;
    }

    /**
     * 初始化方法
     */
    public void init() {
        // A null mode, as left by setAccountType(null), falls back to user mode.
        if (accountType == null) {
            accountType = BindMode.USER;
        }
        if (accountType == BindMode.USER) {
            AccountProvider provider = FaceOsRegistry.getAccountBridge();
            if (provider == null) {
                // Without a provider, init stops here, leaving the account null and no change
                // subscription.
                Logger.error(TAG, "primary account implementation NOT SET!!! it's mostly a program fault");
                return;
            }
            // Loads the current state before subscribing; each later provider change reruns the
            // same restore.
            restoreAccountFromPrimary();

            // 订阅变更
            provider.observe(accId -> {                
                onPrimaryAccountChanged(this, accId);
            });
        } else {
            // 立刻加载缓存的值
            updateAccount(readCachedAccount());
            // 异步更新最新的用户信息
            loadAccountAsync(true, null);
        }
    }

    /**
     * 注销登录账号
     */
    public void logout() {
        // Clears only local state, with no server call; unbind calls this once the server accepts
        // the logout.
        this.updateAccount(null);
        this.clearCachedAccount();
    }    
}
