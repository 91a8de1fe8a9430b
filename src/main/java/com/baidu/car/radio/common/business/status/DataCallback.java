/*
 * Callback for an async load: start, typed success result, or failure code and message.
 */
package com.baidu.car.radio.common.business.status;

public interface DataCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(int errorCode, String errorMsg);
}
