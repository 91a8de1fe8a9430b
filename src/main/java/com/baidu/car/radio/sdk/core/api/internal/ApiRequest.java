/*
 * Carries one data request: its URL, the callback that receives the converted result, and a
 * ResponseProcessor that turns the server type F into the result type T. Requests are built
 * through ApiRequestBuilder, which exposes setters only for the callback and the converter. The
 * tag and source that build() copies therefore stay null unless they are set later on the request
 * itself.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;

/**
 * 用于处理数据请求与转换的请求实体。用户通过{@link ApiRequestBuilder}设置用户的请求参数。
 *
 * @param <F> 服务器响应类型
 * @param <T> 处理结果类型
 */

class ApiRequest<F, T> {

    /**
     * Fixed at construction. It is the only field the builder requires.
     */
    private final String url;
    private String tag;
    private Callback<F> source;
    private CarRadioDataCallback<T> callback;
    private ResponseProcessor<F, T> converter;

    public ApiRequest(String url) {
        this.url = url;
    }

    public ResponseProcessor<F, T> getConverter() {
        return converter;
    }

    public void setSource(Callback<F> source) {
        this.source = source;
    }

    public void setCallback(CarRadioDataCallback<T> callback) {
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setConverter(ResponseProcessor<F, T> converter) {
        this.converter = converter;
    }

    public CarRadioDataCallback<T> getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    static class ApiRequestBuilder<F, T> {
        private final String url;
        private String tag;
        private Callback<F> source;
        private CarRadioDataCallback<T> callback;
        private ResponseProcessor<F, T> converter;

        public ApiRequestBuilder(String url) {

            this.url = url;
        }

        public ApiRequestBuilder<F, T> setCallback(CarRadioDataCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public ApiRequestBuilder<F, T> setConverter(ResponseProcessor<F, T> converter) {
            this.converter = converter;
            return this;
        }

        /**
         * Copies the builder's fields one by one. Later changes to the builder do not affect a
         * request that has already been built.
         */
        public ApiRequest<F, T> build() {
            final ApiRequest<F, T> request = new ApiRequest<>(url);
            request.setTag(tag);
            request.setCallback(callback);
            request.setConverter(converter);
            request.setSource(source);

            return request;
        }
    }
}
