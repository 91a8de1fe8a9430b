package com.baidu.car.radio.sdk.core.api;

/**
 * 数据获取回调接口
 *
 * @param <T> 任意类型，具体看调用接口说明
 */
public interface CarRadioDataCallback<T> {
    /**
     * 开始获取数据时的回调
     */
    void onStart();

    /**
     * 成功获取到数据时的回调
     *
     * @param data 获取的数据
     */
    void onSuccess(T data);

    /**
     * 失败的回调，具体错误码见CarRadioErrorCode
     *
     * @param code  错误码
     * @param error 错误说明
     */
    void onFailed(int code, String error);
}
