/*
 * Adapts the Sapi account SDK session to FaceOsData and reports it to a single
 * FaceOsAccountListener. setup must come first: it stores the context and listener, installs a
 * global SDK callback that forwards login, logout and re-init events, and initializes the SDK with
 * product-line values from FaceOsServices. Later calls read the SDK session and pass it through
 * toAccount to the listener.
 */
package com.baidu.car.radio.faceos;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.car.radio.faceos.support.FaceOsServices;
import com.baidu.car.radio.faceos.support.PassportParams;
import com.baidu.car.radio.sdk.faceos.api.FaceOsAccountListener;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GlobalCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class FaceOsAccountManager {

    private static FaceOsAccountManager INSTANCE = new FaceOsAccountManager();

    private Context context;

    private FaceOsAccountListener callback;

    private FaceOsAccountManager() {
    }

    public static FaceOsAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is stored before initSdk, which builds the configuration from it. A later
     * onNeedInitPassSdk reuses the same context.
     */
    void setup(Context context, FaceOsAccountListener callback) {
        this.context = context;
        this.callback = callback;
        SapiAccountManager.setGlobalCallback(new GlobalCallback() {
            @Override
            public void onLoginStatusChange() {
                // A status change is forwarded only while the SDK reports a login; a change to
                // logged-out is left to onLogoutSuccess.
                if (SapiAccountManager.getInstance().isLogin()) {
                    if (FaceOsAccountManager.this.callback != null) {
                        FaceOsAccountManager.this.callback.onAccountReceived(toAccount(
                                SapiAccountManager.getInstance().getSession()));
                    }
                }
            }

            @Override
            public void onLogoutSuccess(SapiAccount sapiAccount) {
                if (FaceOsAccountManager.this.callback != null) {
                    // The logged-out state is sent as the all-empty account from toAccount(null),
                    // not as null.
                    FaceOsAccountManager.this.callback.onLogoutResponse(toAccount(null));
                }
            }

            @Override
            public void onNeedInitPassSdk() {
                initSdk();
            }
        });
        initSdk();
    }

    /**
     * A null session yields an account whose fields are all empty strings. Otherwise displayname
     * fills both the nick and display name, and the portrait comes from extractPortrait, which may
     * be null.
     */
    private FaceOsData toAccount(SapiAccount sapiAccount) {
        FaceOsData.Builder builder;
        if (null == sapiAccount) {
            builder = new FaceOsData.Builder().setBduss("")
                    .setDisplayName("")
                    .setPortraitUrl("")
                    .setNickName("")
                    .setUid("");
        } else {
            builder = new FaceOsData.Builder().setBduss(sapiAccount.bduss)
                    .setUid(sapiAccount.uid)
                    .setNickName(sapiAccount.displayname)
                    .setDisplayName(sapiAccount.displayname)
                    .setPortraitUrl(extractPortrait(sapiAccount));
        }
        return builder.build();
    }

    /**
     * Reads the account JSON, takes its "extra" field as a JSON string and returns that string's
     * "portrait" value. A missing or empty field, or extra text that fails to parse, gives null.
     */
    private String extractPortrait(SapiAccount sapiAccount) {
        if (null == sapiAccount) {
            return null;
        }
        JSONObject jsonObject = sapiAccount.toJSONObject();
        if (null == jsonObject) {
            return null;
        }
        final String key = "extra";
        String extraStr = jsonObject.optString(key, null);
        if (TextUtils.isEmpty(extraStr)) {
            return null;
        }
        try {
            return new JSONObject(extraStr).optString("portrait", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initSdk() {
        PassportParams passportParams = FaceOsServices.getPassportParams();
        SapiConfiguration sc;
        sc = new SapiConfiguration.Builder(context)
                .setProductLineInfo(passportParams.getProductName(), passportParams.getClientType(),
                        passportParams.getAppKey())
                .setSupportFaceLogin(false).debug(true)
                .build();
        SapiAccountManager.getInstance().init(sc);
    }

    /**
     * Reports even without a session, as the empty account, so the listener always hears back.
     */
    void notifyCurrentSession() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (null != callback) {
            callback.onAccountReceived(toAccount(sapiAccount));
        }
    }

    void logout() {
        SapiAccountManager.getInstance().logout();
    }

    /**
     * Unlike notifyCurrentSession, does nothing without a session and reports through
     * onLoginResponse.
     */
    public void refreshSession() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (null != sapiAccount) {
            if (null != callback) {
                callback.onLoginResponse(toAccount(sapiAccount));
            }
        }
    }

}
