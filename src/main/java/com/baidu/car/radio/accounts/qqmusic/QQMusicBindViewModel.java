/*
 * Drives the QQ Music QR-code login screen. It picks a login type (saved to and restored from
 * UserCache), fetches that type's QR code on a worker thread, decodes it into a Bitmap, and
 * publishes loading, failure, refresh and QR state through LiveData. queryLoginScanResult polls
 * whether a code was scanned. loginWithScanResult sends the scan result to the server, fetches the
 * account through QQMusicManager and reports a login event. Steps that use setValue run on the
 * main thread; worker steps return results with postValue or through ThreadUtils.runOnMainThread.
 */
package com.baidu.car.radio.accounts.qqmusic;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginQrCodeData;
import com.baidu.car.radio.sdk.net.http.bean.QQMusicLoginScanResult;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ音乐账号绑定ViewModel
 *
 */
public class QQMusicBindViewModel extends AppViewModel {
    private static final String LOG_TAG = "QQMusicBindViewModel";

    /**
     * Used when no login type is stored, or when the stored name is not a LoginType constant.
     */
    private static final LoginType defaultLoginType = LoginType.WECHAT;

    /**
     * Currently selected type. It is null until setLoginType or restoreLoginType runs, and
     * updateQrCode compares results against it to drop fetches for a type the user has since left.
     */
    private final MutableLiveData<LoginType> loginTypeLiveData = new MutableLiveData<>();
    /**
     * True from requestQrCode until updateQrCode handles the matching result.
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Set true when the fetched QR code is unusable, and false when a request starts or a valid
     * code arrives.
     */
    private final MutableLiveData<Boolean> clearLoadingLiveData = new MutableLiveData<>();
    /**
     * Set true by requestRefresh and reset to false at the start of every QR request.
     */
    private final MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
    private final MutableLiveData<QrCodeInfo> qrCodeLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
    /**
     * Set true when loginWithScanResult starts and false on every path where doLogin or its
     * account callback ends, so it marks a login in progress.
     */
    private final MutableLiveData<Boolean> loginSuccessLiveData = new MutableLiveData<>();

    private final MusicRepository loginRepository = new MusicRepository();

    /**
     * 登录类型，由服务端定义
     */
    public enum LoginType {
        APP("5"),       // APP扫码授权
        WECHAT("6"),    // 微信扫码
        QQ("7");        // QQ扫码

        /**
         * Sent as the type to getLoginQrCode and login, and matched by fromCode against the type
         * in QR responses.
         */
        public final String code;

        LoginType(String code) {
            this.code = code;
        }

        /**
         * Linear search over the constants. Any unknown code, including null, yields null rather
         * than throwing; for example "7" gives QQ and "8" gives null.
         */
        static LoginType fromCode(String code) {
            for (LoginType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Result of one QR fetch. loginType records which type it was fetched for, so updateQrCode can
     * reject a mismatch.
     */
    public static class QrCodeInfo {

        public final LoginType loginType;
        public final Bitmap qrBitmap;
        public final String authCode;

        public QrCodeInfo(LoginType loginType, Bitmap qrBitmap, String authCode) {
            this.loginType = loginType;
            this.qrBitmap = qrBitmap;
            this.authCode = authCode;
        }
    }

    public QQMusicBindViewModel(Application application) {
        super(application);
    }

    /**
     * Runs on a worker thread and returns null at the first failed check: failed or missing
     * result, missing data, unknown type, empty auth code, empty QR string, or undecodable image.
     * The numeric type goes through String.valueOf, so a type of 6 becomes "6" and maps to WECHAT.
     */
    private QrCodeInfo parseQrCode(DumiResult<QQMusicLoginQrCodeData> result) {
        if (result == null || !result.isSucceed()) {
            Logger.error(LOG_TAG, "[qrcode] invalid result");
            return null;
        }
        QQMusicLoginQrCodeData data = result.getData();
        if (data == null) {
            Logger.error(LOG_TAG, "[qrcode] null data");
            return null;
        }
        LoginType loginType = LoginType.fromCode(String.valueOf(data.getType()));
        if (loginType == null) {
            Logger.error(LOG_TAG, "[qrcode] illegal type: " + data.getType());
            return null;
        }
        String authCode = data.getAuthCode();
        if (TextUtils.isEmpty(authCode)) {
            Logger.error(LOG_TAG, "[qrcode] authCode is empty");
            return null;
        }
        String qrcodeStr = data.getQrCode();
        if (TextUtils.isEmpty(qrcodeStr)) {
            Logger.error(LOG_TAG, "[qrcode] empty qrcode string");
            return null;
        }
        // strip out the beginning of the url string
        qrcodeStr = qrcodeStr.split(",")[1];
        // Only the text after the first comma is decoded: for a value shaped "header,payload",
        // just "payload" is read as Base64 and then as image bytes. BitmapFactory returns null for
        // bytes it cannot decode, which the next check catches.
        byte[] array = Base64.decode(qrcodeStr, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
        if (bitmap == null) {
            Logger.error(LOG_TAG, "[qrcode] decode bitmap failed");
            return null;
        }
        return new QrCodeInfo(loginType, bitmap, authCode);
    }

    /**
     * Runs on the main thread after a fetch. A result that arrives after the user switched type is
     * ignored entirely; for example, a WECHAT fetch finishing while QQ is selected leaves the QQ
     * request's state untouched.
     */
    private void updateQrCode(LoginType loginType, QrCodeInfo qrCodeInfo) {
        if (loginType == loginTypeLiveData.getValue()) {
            loadingLiveData.setValue(false);
            // A null result, or one fetched for another type, shows the failure state with no QR
            // image.
            if (qrCodeInfo == null || qrCodeInfo.loginType != loginType) {
                clearLoadingLiveData.setValue(true);
                qrCodeLiveData.setValue(null);
            } else {
                clearLoadingLiveData.setValue(false);
                qrCodeLiveData.setValue(qrCodeInfo);
            }
        }
    }

    /**
     * Runs on a worker thread. It packs the scan credentials into a JSON auth string and logs in
     * with the type's server code. Only a passing result asks QQMusicManager to fetch the account.
     * If a put throws, the error is logged and the partly filled object is still sent.
     */
    private void doLogin(
            QQMusicLoginScanResult loginScanResult, LoginType loginType, MutableLiveData loginLiveData) {
        JSONObject auth = new JSONObject();
        try {
            auth.put("openid", loginScanResult.getOpenId());
            auth.put("access_token", loginScanResult.getOpenToken());
            auth.put("oauth_consumer_key", loginScanResult.getOauthConsumerKey());
            auth.put("expires_in", loginScanResult.getExpireTime());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(LOG_TAG, "login, json, e=" + e);
        }
        String authStr = auth.toString();
        Logger.info(LOG_TAG, "login, loginType=" + loginType);
        DumiResult result =
                loginRepository.login(loginType.code, authStr);
        Logger.error(LOG_TAG, "login, result=" + result);
        // Both checks must pass: a succeeded result whose code is anything but "0" still counts as
        // failure, posting false to the caller and clearing the in-progress flag.
        if (!result.isSucceed() || !"0".equals(result.getCode())) {
            loginSuccessLiveData.postValue(false);
            loginLiveData.postValue(false);
            return;
        }

        QQMusicManager.getInstance().fetchAccountInfo(true, new QQMusicManager.LoginCallback() {
            @Override
            public void onSuccess(QQMusicAccount account) {
                // Hops to the main thread because onLoginSucceeded uses setValue.
                ThreadUtils.runOnMainThread(() -> onLoginSucceeded(loginLiveData, loginType));
            }

            @Override
            public void onAccountCleared() {
                loginLiveData.postValue(false);
                loginSuccessLiveData.postValue(false);
            }

            @Override
            public void onError(String errorMessage) {
                loginLiveData.postValue(false);
                loginSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Main thread only. Publishes true to the caller, clears the in-progress flag and reports the
     * login event.
     */
    private void onLoginSucceeded(MutableLiveData loginLiveData, LoginType loginType) {
        loginLiveData.setValue(true);
        loginSuccessLiveData.setValue(false);
        this.reportLoginEvent(loginType);
    }

    /**
     * Posts the polled scan data, or null when the response is missing or failed, so one null
     * value covers both cases.
     */
    private void checkLoginScanResult(String authCode, MutableLiveData loginLiveData) {
        DumiResult scanRsp = loginRepository.pollLoginScan(authCode);
        Logger.info(LOG_TAG, "checkLoginScanResult, result=" + scanRsp);
        loginLiveData.postValue((scanRsp != null && scanRsp.isSucceed()) ? scanRsp.getData() : null);
    }

    /**
     * Main thread only, since it uses setValue. Resets the view to loading with no QR, no refresh
     * request and no failure, then fetches on a worker. loginType must be non-null because
     * loadQrCode reads its code.
     */
    private void requestQrCode(LoginType loginType) {
        loadingLiveData.setValue(true);
        refreshLiveData.setValue(false);
        clearLoadingLiveData.setValue(false);
        qrCodeLiveData.setValue(null);
        ThreadUtils.runOnWorkerThread(() -> loadQrCode(loginType));
    }

    private void loadQrCode(LoginType loginType) {
        QrCodeInfo info = parseQrCode(loginRepository.getLoginQrCode(loginType.code));
        // The parsed result goes back to the main thread, where updateQrCode checks that it still
        // matches the selected type.
        ThreadUtils.runOnMainThread(() -> updateQrCode(loginType, info));
    }

    /**
     * 埋点上报音乐登录事件
     *
     */
    private void reportLoginEvent(LoginType loginType) {

        // 根据登录类型转换可用的数据进行上报
        int type = 0;
        // Reporting values are WECHAT 1, QQ 2 and APP 3. All three constants are covered, so type
        // never stays 0 for a non-null loginType.
        switch (loginType) {
            case APP:
                type = 3;
                break;
            case WECHAT:
                type = 1;
                break;
            case QQ:
                type = 2;
                break;
        }

        // userId falls back to an empty string when QQMusicManager has no account.
        QQMusicAccount account = QQMusicManager.getInstance().getAccount();
        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30127")
                .setEvent(-1)
                .putStringParam("userId", account != null ? account.getUid() : "")
                .putIntParam("login", 1)
                .putIntParam("music_login_type", type)
                .build());
    }

    /**
     * Stores the enum constant name (toString is not overridden), for example "QQ", which
     * getLastLoginType reads back with valueOf.
     */
    private void saveLastLoginType(LoginType loginType) {
        UserCache.getUserDefault().putString("qq_music_last_login_type", loginType.toString());
    }

    private LoginType getLastLoginType() {
        // With nothing stored, the fallback is the default type's constant name, the form
        // saveLastLoginType stores.
        String storedType = UserCache.getUserDefault().getString("qq_music_last_login_type",
                QQMusicBindViewModel.defaultLoginType.toString());
        // A stored value that is not a constant name makes valueOf throw, and the default type is
        // used instead.
        try {
            return LoginType.valueOf(storedType);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return QQMusicBindViewModel.defaultLoginType;
        }
    }

    /**
     * Returns a new LiveData per call that gets true once login and account fetch succeed, or
     * false on any failure. The in-progress flag is set with setValue before the worker starts, so
     * call this on the main thread.
     */
    public LiveData<Boolean> loginWithScanResult(
            QQMusicLoginScanResult loginScanResult, LoginType loginType) {
        MutableLiveData loginLiveData = new MutableLiveData();
        loginSuccessLiveData.setValue(true);
        ThreadUtils.runOnWorkerThread(() -> this.doLogin(loginScanResult, loginType, loginLiveData));
        return loginLiveData;
    }

    /**
     * Each call starts one poll on a worker and returns a fresh LiveData holding the scan data or
     * null; polling again means calling again.
     */
    public LiveData<QQMusicLoginScanResult> queryLoginScanResult(String authCode) {
        MutableLiveData loginLiveData = new MutableLiveData();
        ThreadUtils.runOnWorkerThread(() -> this.checkLoginScanResult(authCode, loginLiveData));
        return loginLiveData;
    }

    /**
     * Reselecting the current type does nothing, so no duplicate QR request starts. A new type is
     * saved before its QR code is fetched.
     */
    public void setLoginType(LoginType loginType) {
        if (loginType == loginTypeLiveData.getValue()) {
            return;
        }
        loginTypeLiveData.setValue(loginType);
        saveLastLoginType(loginType);
        requestQrCode(loginType);
    }

    /**
     * Unlike setLoginType, this neither skips an unchanged type nor saves it, and always starts a
     * fresh QR request.
     */
    public void restoreLoginType() {
        LoginType loginType = getLastLoginType();
        loginTypeLiveData.setValue(loginType);
        requestQrCode(loginType);
    }

    /**
     * When offline, only a network error message is posted and no request starts; otherwise the QR
     * code is fetched again for the current type.
     */
    public void startQrLogin() {
        if (!NetStateManager.getInstance().isConnected()) {
            toastLiveData.postValue(ErrorMessages.getNetworkErrorMessage());
        } else {
            requestQrCode(loginTypeLiveData.getValue());
        }
    }

    public void requestRefresh() {
        refreshLiveData.setValue(true);
    }

    public LiveData<LoginType> getLoginTypeLiveData() {
        return loginTypeLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getClearLoadingLiveData() {
        return clearLoadingLiveData;
    }

    public LiveData<Boolean> getRefreshLiveData() {
        return refreshLiveData;
    }

    public LiveData<QrCodeInfo> getQrCodeLiveData() {
        return qrCodeLiveData;
    }

    public LiveData<String> getToastLiveData() {
        return toastLiveData;
    }

    /**
     * Unlike the other getters, this exposes the mutable LiveData, so callers can also write the
     * in-progress flag.
     */
    public MutableLiveData<Boolean> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }
}
