/*
 * Writes the outcome of a request into a caller-owned IOVResponse instead of returning a value.
 * onNext copies a server response into it, and onError maps exception types to numeric codes and
 * messages. The result object is changed in place, so the caller reads it after the subscriber has
 * been notified.
 */
package com.baidu.car.radio.sdk.net.http;

import android.net.ParseException;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.support.BaseSubscriber;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Processing the data returned by the network
 *
 * @param <T> data type
 */
public final class IovResponseSubscriber<T> extends BaseSubscriber {
    private final IOVResponse<T> result;
    /**
     * Defaults to true through the one-argument constructor.
     */
    private final boolean emptyAsError;

    public IovResponseSubscriber(IOVResponse<T> result) {
        this(result, true);
    }

    public IovResponseSubscriber(IOVResponse<T> result, boolean emptyAsError) {
        super();
        this.result = result;
        this.emptyAsError = emptyAsError;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Codes: 1003 for an unknown host, 1004 for a socket timeout, 1005 for JSON or parse
        // errors, and 1000 for any other error, each with a fixed user-facing message.
        Logger.error("IovResponseSubscriber", "onError, e=" + e);
        if (e instanceof UnknownHostException) {
            fail(1003, "无网络连接", e);
        } else if (e instanceof SocketTimeoutException) {
            fail(1004, "服务器连接超时异常", e);
        } else if (e instanceof JSONException || e instanceof ParseException) {
            fail(1005,"服务器数据解析错误异常", e);
        } else {
            fail(1000,"请求失败", e);
        }
    }

    @Override
    public void onNext(Object t) {
        // Only IOVResponse values are expected here; any other type fails the cast.
        onResponse((IOVResponse<T>) t);
    }

    protected void fail(int status, String message, Throwable e) {
        result.setSucceed(false);
        result.setStatus(status);
        result.setMessage(message);
        result.setThrowable(e);
    }

    public void onResponse(IOVResponse<T> t) {
        Logger.info("IovResponseSubscriber", "onNext, t=" + t);
        if (t.getStatus() == 0) {
            handleSuccess(t);
        } else {
            // A non-zero server status and message are passed through unchanged, with a new
            // Throwable so the throwable field is also set on this path.
            fail(t.getStatus(), t.getMessage(), new Throwable());
        }
    }

    protected void handleSuccess(IOVResponse<T> t) {
        // Status 0; missing data counts as a failure when emptyAsError is set.
        T data = t.getData();
        // Example: status 0 with null data and emptyAsError true gives succeed false and status
        // 1002; with emptyAsError false it succeeds with null data.
        if (data == null && emptyAsError) {
            result.setSucceed(false);
            result.setStatus(1002);
            result.setLogId(t.getLogId());
            result.setMessage("无法获取数据");
            data = null;
        } else {
            result.setStatus(t.getStatus());
            result.setLogId(t.getLogId());
            result.setMessage(t.getMessage());
            result.setSucceed(true);
        }

        // Data is written on both branches, so any earlier value in the result is replaced.
        result.setData(data);
    }
}
