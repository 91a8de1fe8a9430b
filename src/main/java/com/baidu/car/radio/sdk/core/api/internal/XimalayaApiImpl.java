/*
 * Implements the account-binding calls by sending requests through the LoginRepository singleton
 * and mapping each response onto a CarRadioDataCallback. The callback methods call onStart on the
 * caller's thread, then do the request and report the result on a background task from
 * ThreadUtils. pollAuthResult is the exception: it blocks the caller and returns a boolean
 * directly. A null callback is allowed everywhere and just drops the notifications.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.IXimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.XMLYQRCodeData;
import com.baidu.car.radio.sdk.net.http.unicast.LoginRepository;

import java.util.Map;

/**
 * 喜马拉雅账号相关接口的实现, 请求在 {@link ThreadUtils} 中执行
 */
public class XimalayaApiImpl implements IXimalayaApi {

    @Override
    public void autoBind(final CarRadioDataCallback<Boolean> callback) {
        if (null != callback) {
            callback.onStart();
        }
        // onStart has already fired on the caller's thread, so onSuccess or onFailed always comes
        // later from the background task.
        ThreadUtils.runInBackground(() -> handleAutoBind(callback));
    }

    @Override
    public void loadBindQRCode(final CarRadioDataCallback<XMLYQRCodeData> callback) {
        if (null != callback) {
            callback.onStart();
        }
        ThreadUtils.runInBackground(() -> handleBindQRCode(callback));
    }

    /**
     * Runs on the calling thread, so callers should not invoke it from a thread that must stay
     * responsive; a null response counts as not authorized.
     */
    @Override
    public boolean pollAuthResult(final String authKey) {
        final IOVResponse<Object> response = LoginRepository.getInstance().authPoll(authKey);
        return response != null && response.isSucceed();
    }

    @Override
    public void loadDesensitizedPhone(final CarRadioDataCallback<String> callback) {
        if (null != callback) {
            callback.onStart();
        }
        ThreadUtils.runInBackground(() -> handleDesensitizedPhone(callback));
    }

    private static void handleAutoBind(final CarRadioDataCallback<Boolean> callback) {
        final IOVResponse<Object> response = LoginRepository.getInstance().getAccessToken();
        if (response != null && response.isSucceed()) {
            if (null != callback) {
                callback.onSuccess(true);
            }
        } else {
            if (null != callback) {
                // Any null or unsuccessful response gives this one fixed code with an empty
                // message; the response's own status is not passed on.
                callback.onFailed(1000, "");
            }
        }
    }

    private static void handleBindQRCode(final CarRadioDataCallback<XMLYQRCodeData> callback) {
        final IOVResponse<XMLYQRCodeData> response = LoginRepository.getInstance().getQrCode();
        if (response != null && response.isSucceed()) {
            if (null != callback) {
                callback.onSuccess(response.getData());
            }
        } else {
            if (null != callback) {
                // As in handleAutoBind, every failure maps to the same fixed code, so callers
                // cannot tell a null response from a server-side failure.
                callback.onFailed(-101, "");
            }
        }
    }

    private static void handleDesensitizedPhone(final CarRadioDataCallback<String> callback) {
        final IOVResponse<Map<String, String>> response =
                LoginRepository.getInstance().getHidPhone();
        // A succeeded response whose data map is null falls into the else branch and is judged by
        // its own status.
        if (response != null && response.isSucceed() && response.getData() != null) {
            if (null != callback) {
                // Yields null when the map has no "phone" key.
                callback.onSuccess(response.getData().get("phone"));
            }
        } else {
            // A missing response is treated like status 1002, so it fails with that code.
            final int status = null == response ? 1002 : response.getStatus();
            // Only these three statuses reach onFailed; any other status (for example 500) is
            // reported as onSuccess with an empty string.
            if (status == 1002 || status == 1003 || status == 1001) {
                if (null != callback) {
                    callback.onFailed(status, "");
                }
            } else {
                if (null != callback) {
                    callback.onSuccess("");
                }
            }
        }
    }
}
