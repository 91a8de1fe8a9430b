/*
 * Generic response envelope that reads status, code, message and a typed data payload from the
 * JSON keys of the same names. It also has two local fields, isSucceed and throwable, that record
 * the request's outcome on the client side. The setters for data, succeed and throwable return
 * this so they can be chained, while the other setters return void.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public final class DumiResult<T> {

    @SerializedName(value = "status")
    private int status;

    @SerializedName(value = "code")
    private String code;

    /**
     * Unlike the other fields this one is public, so it can be read or written directly as well as
     * through getMessage() and setMessage().
     */
    @SerializedName(value = "message")
    public String message;

    @SerializedName(value = "data")
    private T data;

    /**
     * 本地请求结果，与网络无关
     */
    private boolean isSucceed;
    /**
     * Holds the error behind a failed request. For example, new
     * DumiResult<T>().setSucceed(false).setThrowable(e) builds a failure result in one expression
     * because both setters return this.
     */
    private Throwable throwable;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public DumiResult<T> setData(final T data) {
        this.data = data;
        return this;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public DumiResult<T> setSucceed(final boolean succeed) {
        isSucceed = succeed;
        return this;
    }

    public DumiResult<T> setThrowable(final Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    @Override
    public String toString() {
        return "DumiResult{" +
               "status=" + status +
               ", code='" + code + '\'' +
               ", message='" + message + '\'' +
               ", data=" + data +
               ", isSucceed=" + isSucceed +
               ", throwable=" + throwable +
               '}';
    }
}
