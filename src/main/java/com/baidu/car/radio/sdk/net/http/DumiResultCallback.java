/*
 * Copies the outcome reported by the superclass into a DumiResult supplied at construction, so the
 * caller reads success, status, code, message and data from that one object after a callback has
 * run.
 */
package com.baidu.car.radio.sdk.net.http;

import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.subscriber.DumiBaseSubscriber;

/**
 * Dumi服务的实际回调包装器，它拦截了回调的结果，并把结果写入指定的DumiResult。
 */
public final class DumiResultCallback<T> extends DumiBaseSubscriber<T> {

    private final DumiResult<T> result;

    public DumiResultCallback(final DumiResult<T> result) {
        super();
        this.result = result;
    }

    @Override
    protected void onFailure(final int statusCode,
                             final String errorCode,
                             final String message,
                             final Throwable throwable) {
        result.setSucceed(false);
        result.setStatus(statusCode);
        result.setCode(errorCode);
        result.setMessage(message);
        result.setThrowable(throwable);
        result.setData(null);
    }

    @Override
    protected void onSuccess(final DumiResult<T> result) {
        // A success response without data is turned into a failure with status 1002, an empty code
        // and a fixed message. Callers can therefore rely on data being non-null whenever succeed
        // is true.
        if (result.getData() == null) {
            this.result.setSucceed(false);
            this.result.setStatus(1002);
            this.result.setCode("");
            this.result.setMessage("无法获取数据");
            this.result.setData(null);
            return;
        }
        this.result.setSucceed(true);
        this.result.setCode(result.getCode());
        this.result.setStatus(result.getStatus());
        this.result.setMessage(result.getMessage());
        this.result.setData(result.getData());
    }
}
