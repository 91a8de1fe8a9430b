/*
 * Generic result envelope read from JSON: "errno" fills code and "errmsg" fills message, alongside
 * the typed data payload, a log id and a timestamp. It also has local isSucceed and throwable
 * fields that the client sets. All setters return void, so calls cannot be chained.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public final class IovResult<T> {
    /**
     * code is 0 when "errno" is absent, so a missing key and a zero code look the same.
     */
    @SerializedName("errno")
    private int code;

    @SerializedName("errmsg")
    private String message;

    @SerializedName("data")
    private T data;

    @SerializedName("log_id")
    private String logId;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * 本地请求结果，与网络无关
     */
    private boolean isSucceed;
    private Throwable throwable;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getLogId() {
        return logId;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public void setLogId(final String logId) {
        this.logId = logId;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setSucceed(final boolean succeed) {
        isSucceed = succeed;
    }

    public void setThrowable(final Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints with no class name and no quotes around message and logId, and leaves out isSucceed
     * and throwable.
     */
    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", message=" + message +
                ", logId=" + logId +
                ", timestamp=" + timestamp +
                ", data=" + data +
                '}';
    }
}
