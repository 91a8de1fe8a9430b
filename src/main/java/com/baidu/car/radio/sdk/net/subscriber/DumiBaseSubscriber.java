/*
 * Base RxJava subscriber for network requests that funnels every outcome into two callbacks for
 * subclasses. Each emitted item is cast to DumiResult and routed by handleResult: status 0 goes to
 * onSuccess, any other status to onFailure with the server's status, code and message. Stream
 * errors are mapped to local status codes and messages before reaching onFailure.
 */
package com.baidu.car.radio.sdk.net.subscriber;

import android.net.ParseException;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;

import rx.Subscriber;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 网络请求基类
 */
public abstract class DumiBaseSubscriber<T> extends Subscriber {
    private static final String TAG = "DumiBaseSubscriber";

    protected abstract void onSuccess(DumiResult<T> t);

    protected abstract void onFailure(int status, String code, String message, Throwable e);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "onError, e=" + e);
        int status;
        // Checks run in order; e.g. an UnknownHostException becomes status 1003 with an empty
        // code, and any exception not listed falls to 1000.
        String message;
        if (e instanceof UnknownHostException) {
            message = "无网络连接";
            status = 1003;
        } else if (e instanceof SocketTimeoutException) {
            message = "服务器连接超时异常";
            status = 1004;
        } else if (e instanceof JSONException || e instanceof ParseException) {
            message = "服务器数据解析错误异常";
            status = 1005;
        } else {
            message = "请求失败";
            status = 1000;
        }
        onFailure(status, "", message, e);
    }

    @Override
    public void onNext(Object t) {
        // The raw Subscriber type hands over Object, so an item that is not a DumiResult throws
        // ClassCastException here.
        handleResult((DumiResult) t);
    }

    /**
     * 解析服务器返回的结果对象，status为0表示成功，否则为失败
     *
     * @param t 服务器返回的结果对象
     */
    public void handleResult(DumiResult<T> t) {
        Logger.info(TAG, "onNext, t=" + t);
        if (0 == t.getStatus()) {
            onSuccess(t);
        } else {
            // A new Throwable with no message is passed, since a server-reported failure carries
            // no exception of its own.
            onFailure(t.getStatus(), t.getCode(), t.getMessage(), new Throwable());
        }
    }
}
