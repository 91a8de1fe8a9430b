/*
 * Tracks the Ximalaya account that belongs to the FaceOS primary login and publishes it through an
 * observable. init subscribes to FaceOS payment events and bduss changes, and each leads back to
 * syncWithLogin or refreshAccount. syncWithLogin clears the account when FaceOS is logged out.
 * Otherwise it shows the locally cached account first, then requests fresh user info on a
 * background thread. Every update passes through checkLoginAndNotify, which drops unchanged
 * accounts and keeps the "xmly" user store in step.
 */
package com.baidu.car.radio.sdk.ximalaya;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsPayment;
import com.baidu.car.radio.sdk.net.http.unicast.LoginRepository;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.XimalayaUserInfo;

public final class XimalayaManager {
    /**
     * Null means not logged in, which isLoggedIn relies on. Writes happen inside synchronized
     * methods, while background fetches and listener callbacks both feed it.
     */
    private XimalayaAccount account;
    private final AutoFreeObservable<XimalayaAccount> accountObservable = new AutoFreeObservable<>();

    /**
     * The nested holder creates the instance on the first getInstance call, and JVM class
     * initialisation guarantees exactly one.
     */
    private static class Holder {
        private static final XimalayaManager instance = new XimalayaManager();

        private Holder() {
        }
    }

    public interface AccountCallback {
        void onEmpty();

        void onError(String error);

        void onSuccess(XimalayaAccount account);
    }

    private XimalayaManager() {
    }

    /**
     * Only a completed AUDIO_VIP purchase triggers a refresh, so the new VIP status is fetched;
     * other products are only logged.
     */
    private void onPaymentChanged(FaceOsPayment payment) {
        Logger.info("XimalayaManager", String.format("payment=%s", payment));
        // pay state 3 is a completed payment
        if (payment.getPayState() == 3 && "AUDIO_VIP".equals(payment.getProductType())) {
            Logger.info("XimalayaManager", "buy vip success, check user info.");
            refreshAccount();
        }
    }

    public static XimalayaManager getInstance() {
        return Holder.instance;
    }

    private static void checkLoginState(AutoFreeObservable<Boolean> loginStateOb) {
        // Calls the repository's logout. A null or failed response posts false. On success the
        // account is cleared on the main thread and true is set there.
        IOVResponse<Object> response = LoginRepository.getInstance().logout();
        if (response == null || !response.isSucceed()) {
            loginStateOb.postValue(false);
        } else {
            ThreadUtils.runOnMainThread(() -> clearAccount(loginStateOb));
        }
    }

    public void init() {
        // The payment observer is registered first, then syncWithLogin sets the initial state,
        // then the bduss observer re-syncs on every login change.
        FaceOsManager.getInstance().getPaymentObservable().observeForever(payment -> onPaymentChanged(payment));
        syncWithLogin();
        FaceOsManager.getInstance().observeBduss(null, bduss -> onLoginChanged(bduss));
    }

    private void onLoginChanged(String bduss) {
        syncWithLogin();
    }

    public synchronized void checkLoginAndNotify(XimalayaAccount account2) {
        // For an equal account only the reference is swapped, with no post and no cache write.
        // Example: a cached copy (isCached true) is held and the network returns identical fields;
        // compare is true, so the network object replaces it silently.
        if (isSameAccount(account2, this.account)) {
            Logger.warn("XimalayaManager", "is the same account, ignore.");
            this.account = account2;
            return;
        }
        this.account = account2;
        this.accountObservable.postValue(account2);
        Logger.info("XimalayaManager", String.format("save, account=%s", account2));
        // Null wipes the stored copy. Accounts that came from the cache are not written back.
        if (account2 == null) {
            removeCachedAccount();
        } else if (!account2.isCached()) {
            cacheAccount(account2);
        }
    }

    public void requestAccount(AccountCallback cb) {
        ThreadUtils.runInBackground(() -> fetchAccountInfo(cb));
    }

    public boolean isLoggedIn() {
        return this.account != null;
    }

    public XimalayaAccount getAccount() {
        return this.account;
    }

    public AutoFreeObservable<XimalayaAccount> getAccountObservable() {
        return this.accountObservable;
    }

    public void refreshAccount() {
        requestAccount(null);
    }

    public AutoFreeObservable<Boolean> fetchLoginState() {
        AutoFreeObservable<Boolean> loginState = new AutoFreeObservable<>();
        ThreadUtils.runInBackground(() -> checkLoginState(loginState));
        return loginState;
    }

    private boolean isSameAccount(XimalayaAccount lhs, XimalayaAccount rhs) {
        // Both null counts as the same, exactly one null as different, and otherwise compare
        // decides.
        return lhs == null && rhs == null ? true : lhs != null && rhs != null && lhs.compare(rhs);
    }

    /**
     * Runs on a background thread, so every callback is invoked there too.
     */
    private void fetchAccountInfo(AccountCallback cb) {
        FaceOsData faceOsPrimaryAccount = FaceOsManager.getInstance().getAccountData();
        // Without a FaceOS account the held account is left untouched and only the callback hears
        // about it.
        if (faceOsPrimaryAccount == null) {
            if (cb != null) {
                cb.onError("account not login");
            }
            return;
        }
        String uid = faceOsPrimaryAccount.getUid();
        IOVResponse<XimalayaUserInfo> response = LoginRepository.getInstance().getUserInfo();
        // A transport or server failure reports an empty error and keeps the current account, so a
        // cached account stays visible.
        if (response == null || !response.isSucceed()) {
            if (cb != null) {
                cb.onError("");
            }
        } else if (response.getData() == null || (TextUtils.isEmpty(response.getData().getAvatar()) && TextUtils.isEmpty(response.getData().getNickName()))) {
            checkLoginAndNotify((XimalayaAccount) null);
            if (cb != null) {
                cb.onEmpty();
            }
        } else if (!FaceOsManager.getInstance().hasBduss()) {
            Logger.debug("XimalayaManager", "got member info, but face os is not logged in");
            checkLoginAndNotify((XimalayaAccount) null);
            if (cb != null) {
                cb.onEmpty();
            }
        } else {
            XimalayaAccount account2 = new XimalayaAccount();
            account2.setUserName(response.getData().getNickName());
            account2.setImgUrl(response.getData().getAvatar());
            XimalayaUserInfo.VipInfo vipInfo = response.getData().getVipInfo();
            // VIP only when tag equals 1. A missing vipInfo gives a non-VIP account with expiry 0.
            account2.setVip(vipInfo != null && 1 == vipInfo.getTag());
            account2.setVipExpire(vipInfo == null ? 0 : vipInfo.getExpireTime());
            // Marked as not cached so checkLoginAndNotify stores it. The uid was read from FaceOS
            // before the request.
            account2.setCached(false);
            account2.setPrimaryUid(uid);
            checkLoginAndNotify(account2);
            if (cb != null) {
                cb.onSuccess(account2);
            }
        }
    }

    private static void clearAccount(AutoFreeObservable<Boolean> loginStateOb) {
        getInstance().checkLoginAndNotify((XimalayaAccount) null);
        // setValue is used because runOnMainThread has already moved this onto the main thread.
        loginStateOb.setValue(true);
    }

    private synchronized void syncWithLogin() {
        FaceOsData faceOsPrimaryAccount = FaceOsManager.getInstance().getAccountData();
        if (!FaceOsManager.getInstance().hasBduss() || faceOsPrimaryAccount == null) {
            checkLoginAndNotify((XimalayaAccount) null);
            return;
        }
        Logger.info("XimalayaManager", "face os login, check user info.");
        // A held account with another uid is dropped and null is posted before the cache is read.
        // Example: held uid "A", FaceOS now "B" gives null first.
        if (!(this.account == null || TextUtils.equals(this.account.getPrimaryUid(), faceOsPrimaryAccount.getUid()))) {
            this.account = null;
            this.accountObservable.postValue((XimalayaAccount) null);
        }
        // The cached account is published right away so observers have data before the network
        // answers. refreshAccount then always runs, in the background, without holding this lock.
        XimalayaAccount cachedAccount = loadCachedAccount();
        if (cachedAccount != null) {
            checkLoginAndNotify(cachedAccount);
        }
        refreshAccount();
    }

    private void removeCachedAccount() {
        Logger.debug("XimalayaManager", "[cache] remove cached account");
        KvStore.getUserStore("xmly").remove("account");
    }

    private void cacheAccount(XimalayaAccount account2) {
        if (account2 != null) {
            String json = JsonUtils.toJson(account2);
            // An empty JSON result is not written, so the store keeps its previous value.
            if (!TextUtils.isEmpty(json)) {
                Logger.debug("XimalayaManager", String.format("[cache] cache account = %s", account2));
                KvStore.getUserStore("xmly").putString("account", json);
            }
        }
    }

    private XimalayaAccount loadCachedAccount() {
        String json = KvStore.getUserStore("xmly").getString("account");
        // An empty or unparsable entry yields null. A loaded account is flagged as cached so
        // checkLoginAndNotify will not write it back.
        if (!TextUtils.isEmpty(json)) {
            XimalayaAccount account2 = JsonUtils.fromJson(json, XimalayaAccount.class);
            if (account2 != null) {
                account2.setCached(true);
                Logger.debug("XimalayaManager", String.format("[cache] load cached account = %s", account2));
                return account2;
            }
        }
        Logger.debug("XimalayaManager", "[cache] no cached account");
        return null;
    }
}
