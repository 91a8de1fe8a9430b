/*
 * Singleton that wraps a FaceOsClient, turns its account callbacks into observable state, and
 * exposes that state both as observables and as an AccountProvider bridge. init must run before
 * any method that uses the client, since the client field stays null until then. Each callback is
 * posted to the main thread. There, the matching handler updates accountData first, then
 * bdussObservable, then the observable for that event. The bridge reads the uid from accountData
 * inside its bdussObservable observer, so it relies on that update order. Pay requests record a
 * pending order, then forward to the client as a normal or a renew page.
 */
package com.baidu.car.radio.sdk.faceos.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.source.AccountProvider;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * faceOS的客户端实现类。
 */
public final class FaceOsManager {
    private static final String TAG = "FaceOsManager";

    /**
     * Set by init and used by the pay, load, login and logout methods.
     */
    private FaceOsClient client;

    // 支付状态数据
    private final AutoFreeObservable<FaceOsPayment> paymentObservable = new AutoFreeObservable<>();

    // 账号状态数据
    private final AutoFreeObservable<FaceOsData> accountObservable = new AutoFreeObservable<>();

    // 登录状态数据
    private final AutoFreeObservable<FaceOsData> loginObservable = new AutoFreeObservable<>();

    // 支付状态数据
    private final AutoFreeObservable<Integer> payStateObservable = new AutoFreeObservable<>();

    // 注销状态数据
    private final AutoFreeObservable<FaceOsData> logoutObservable = new AutoFreeObservable<>();
    /**
     * Latest account snapshot from any of the three callbacks. getBduss, getAccountData, hasBduss
     * and the bridge's getAccountId all read this, not the event-specific observables.
     */
    private final AutoFreeObservable<FaceOsData> accountData = new AutoFreeObservable<>();

    /**
     * Holds only the bduss string; it is updated after accountData and drives the bridge's
     * listener notifications.
     */
    private final AutoFreeObservable<String> bdussObservable = new AutoFreeObservable<>();
    /**
     * Product info keyed by orderId for pay pages opened through openRenewPayPage; a repeated
     * orderId replaces the earlier entry.
     */
    private final Map<String, PayProduct> pendingOrders = new ConcurrentHashMap<>();

    /**
     * Becomes true in the account-received handler; the login and logout handlers leave it
     * unchanged.
     */
    private boolean loggedIn;
    /**
     * Created once during construction; the anonymous provider keeps a reference to this manager.
     */
    private final AccountProvider accountBridge = createAccountBridge();

    private void putPendingOrder(String orderId, PayProduct product) {
        // TextUtils.isEmpty covers both null and "", so an order without an id is not recorded.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        pendingOrders.put(orderId, product);
    }

    private FaceOsManager() {
    }

    private AccountProvider createAccountBridge() {
        return new AccountProvider() {

            private final List<Listener> listeners = new CopyOnWriteArrayList<>();

            private final Observer<String> bdussObserver = new Observer<String>() {

                private void notifyListeners(String bduss) {
                    // The bduss argument is ignored and listeners receive the current uid instead.
                    // The handlers set accountData before bdussObservable, so this uid is already
                    // the new one.
                    String accountId = getAccountId();
                    for (Listener l : listeners) {
                        l.onChanged(accountId);
                    }
                }

                @Override
                public void onChanged(@Nullable String bduss) {
                    notifyListeners(bduss);
                }
            };

            // Guards the one-time registration of bdussObserver, however many listeners are added.
            private AtomicBoolean observerRegistered = new AtomicBoolean(false);

            @Override
            public void observe(@NonNull Listener listener) {
                // Null and already-present listeners are ignored, so each listener appears only
                // once in the list.
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);

                    // getAndSet returns false only for the first successful caller, so
                    // observeForever runs once, without any lifecycle owner.
                    if (!observerRegistered.getAndSet(true)) {
                        // 注册百度账号data change
                        FaceOsManager.this.bdussObservable.observeForever(bdussObserver);
                    }
                }
            }

            @Override
            public boolean isEnabled() {
                // Enabled means the current account snapshot carries a non-empty bduss.
                return FaceOsManager.this.hasBduss();
            }

            @Override
            public boolean isSupported() {
                // Reports whether account data has been received, regardless of whether a bduss
                // exists.
                return FaceOsManager.this.loggedIn;
            }

            @Nullable
            @Override
            public String getAccountId() {
                // Null until a callback has delivered account data.
                FaceOsData data = getAccountData();
                return data == null ? null : data.getUid();
            }
        };
    }

    /**
     * 获取FaceOsManager对象。
     *
     * @return FaceOsManager对象
     */
    public static FaceOsManager getInstance() {
        // Uses the holder idiom: the instance is created on the first call, under the JVM's
        // class-initialization lock, so concurrent first calls get the same instance.
        return Holder.INSTANCE;
    }

    /**
     * 初始化faceos，设置账号监听器。
     *
     * @param context 上下文
     */
    public void init(Context context, FaceOsClient client) {
        // 初始化faceos sdk账号监听器
        this.client = client;
        // Callbacks may arrive on any thread. Each one is logged and then handed to the main
        // thread, so the observable updates and the loggedIn write all happen there.
        this.client.init(context, new FaceOsAccountListener() {

            private void handleLogout(FaceOsData data) {
                // The equality checks skip setValue when the snapshot or bduss is unchanged, so a
                // repeated callback with identical data leaves these two alone. The event
                // observable at the end is set every time.
                if (!Objects.equals(accountData.getValue(), data)) {
                    accountData.setValue(data);
                }

                // If the logout snapshot has no bduss, e.g. previous "abc" against null,
                // TextUtils.equals is false. bdussObservable is then set to null, and hasBduss,
                // which reads accountData, turns false.
                String bduss = data.getBduss();
                if (!TextUtils.equals(bduss, bdussObservable.getValue())) {
                    bdussObservable.setValue(bduss);
                }

                // Set unconditionally, so logout observers see every logout event even when the
                // account data did not change.
                logoutObservable.setValue(data);
            }

            private void handleLogin(FaceOsData data) {
                if (!Objects.equals(accountData.getValue(), data)) {
                    accountData.setValue(data);
                }

                String bduss = data.getBduss();
                if (!TextUtils.equals(bduss, bdussObservable.getValue())) {
                    bdussObservable.setValue(bduss);
                }

                loginObservable.setValue(data);
            }

            private void handleAccount(FaceOsData data) {
                // The only place loggedIn is set, so isLoggedIn stays false until the first
                // account callback is handled.
                loggedIn = true;
                if (!Objects.equals(accountData.getValue(), data)) {
                    accountData.setValue(data);
                }

                String bduss = data.getBduss();
                if (!TextUtils.equals(bduss, bdussObservable.getValue())) {
                    bdussObservable.setValue(bduss);
                }

                accountObservable.setValue(data);
            }

            @Override
            public void onAccountReceived(FaceOsData data) {
                Logger.debug(TAG, "receiveGetAccountData, data=" + data);

                ThreadUtils.runOnMainThread(() -> handleAccount(data));
            }

            @Override
            public void onLoginResponse(FaceOsData data) {
                Logger.debug(TAG, "receiveResponseAccountLogin, data=" + data);

                ThreadUtils.runOnMainThread(() -> handleLogin(data));
            }

            @Override
            public void onLogoutResponse(FaceOsData data) {
                Logger.debug(TAG, "receiveResponseAccountLogout, data=" + data);

                ThreadUtils.runOnMainThread(() -> handleLogout(data));
            }
        });
    }

    public void observeBduss(LifecycleOwner owner, Observer<String> observer) {
        bdussObservable.observe(owner, observer);
    }

    public void removeBdussObserver(Observer<String> observer) {
        bdussObservable.removeObserver(observer);
    }

    /**
     * 打开付费页面。
     *
     * @param orderId 订单号
     * @param goodsName 商品名称
     * @param goodsPrice 商品价格
     * @param opfAppId 业务appid
     * @param productType 产品类型
     * @param albumId 专辑ID
     */
    public void openPayPage(String orderId, String goodsName, String goodsPrice, String opfAppId,
            String productType, String albumId) {
        // Same as openRenewPayPage with isRenew set to false.
        openRenewPayPage(orderId, goodsName, goodsPrice, opfAppId, productType, albumId, false);
    }

    /**
     * 打开付费页面，增加续订标识。
     *
     * @param orderId 订单号
     * @param goodsName 商品名称
     * @param goodsPrice 商品价格
     * @param opfAppId 业务appid
     * @param productType 产品类型
     * @param albumId 专辑ID
     * @param isRenew 是否为续订。{@code true}表示续订，{@code false}表示非续订
     */
    public void openRenewPayPage(String orderId, String goodsName, String goodsPrice,
            String opfAppId, String productType, String albumId, boolean isRenew) {
        Logger.info(TAG, "openFAceOsPayPage, orderId=" + orderId
                + ", goodsName=" + goodsName
                + ", goodsPrice=" + goodsPrice
                + ", opfAppId=" + opfAppId
                + ", productType=" + productType
                + ", albumId=" + albumId
                + ", isRenew=" + isRenew);
        // The order is recorded before the page opens, keyed by orderId and holding its
        // productType and albumId.
        putPendingOrder(orderId, new PayProduct(productType, albumId));

        // A client that keeps FaceOsClient's empty default openRenewPayPage does nothing for renew
        // requests.
        if (isRenew) {
            client.openRenewPayPage(orderId, goodsName, goodsPrice, opfAppId, true);
        } else {
            client.openPayPage(orderId, goodsName, goodsPrice, opfAppId);
        }
    }

    /**
     * 加载faceOS账号。
     */
    public void loadFaceAccount() {
        Logger.info(TAG, "loadFaceAccount");
        client.loadAccount();
    }

    /**
     * 打开faceOS登录页面。
     */
    public void openFaceOsLoginPage() {
        Logger.info(TAG, "openFaceOSLoginPage");
        client.openLoginPage();
    }

    /**
     * 退出faceOS账号。
     */
    public void logoutFaceOs() {
        Logger.info(TAG, "logoutFaceOs");
        client.logoutAccount();
    }

    /**
     * 获取支付状态数据。
     *
     * @return 支付状态数据
     */
    public AutoFreeObservable<FaceOsPayment> getPaymentObservable() {
        return paymentObservable;
    }

    /**
     * 获取faceOS的登录数据。
     *
     * @return faceOS登录数据
     */
    public AutoFreeObservable<FaceOsData> getLoginObservable() {
        return loginObservable;
    }

    /**
     * 获取faceOS的支付状态数据。
     *
     * @return faceOS支付状态数据
     */
    public AutoFreeObservable<Integer> getPayStateObservable() {
        return payStateObservable;
    }

    /**
     * 获取faceOS的注销数据。
     *
     * @return faceOS注销数据
     */
    public AutoFreeObservable<FaceOsData> getLogoutObservable() {
        return logoutObservable;
    }

    /**
     * 获取faceOS的账号数据。
     *
     * @return faceOS账号数据
     */
    public AutoFreeObservable<FaceOsData> getAccountObservable() {
        return accountObservable;
    }

    /**
     * 判断当前账号是否有bduss。
     *
     * @return {@code true}表示有bduss，{@code false}表示没有
     */
    public boolean hasBduss() {
        // Null and empty string both count as no bduss; e.g. a snapshot with bduss "" gives false.
        return !TextUtils.isEmpty(getBduss());
    }

    /**
     * 判断是否已收到faceOS账号数据。
     *
     * @return {@code true}表示已收到，{@code false}表示未收到
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 获取当前账号的bduss。
     *
     * @return bduss
     */
    public String getBduss() {
        FaceOsData data = accountData.getValue();
        String result = data == null ? null : data.getBduss();
        // Logs only whether a bduss exists, printing *** in place of the value.
        Logger.debug(TAG, "getBduss, result = " + (result == null ? null : "***"));
        return result;
    }

    /**
     * 获取faceos账号的数据。
     */
    public FaceOsData getAccountData() {
        return accountData.getValue();
    }

    /**
     * 获取当前用户百度账号数据变化观察者
     *
     * @return 百度账号数据变化
     */
    public AutoFreeObservable<FaceOsData> getCurrentAccountObservable() {
        return accountData;
    }

    public AccountProvider getAccountBridge() {
        return accountBridge;
    }

    /**
     * 负责创建FaceOsManager单例对象。
     */
    private static class Holder {
        private static final FaceOsManager INSTANCE = new FaceOsManager();
    }
}
