/*
 * Generic response holder with a typed data payload, an int status, a message and a log id. It
 * also carries isSucceed and throwable, which describe the request's outcome locally. Unlike
 * DumiResult, every setter here returns void, so calls cannot be chained.
 */
package com.baidu.car.radio.sdk.net.http.bean;

public final class IOVResponse<T> {
    private T data;

    private int status;
    private String message;

    private String logId;
    private boolean isSucceed;
    private Throwable throwable;

    public T getData() {
        return data;
    }

    public String getLogId() {
        return logId;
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

    public void setData(final T data) {
        this.data = data;
    }

    public void setLogId(final String logId) {
        this.logId = logId;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setSucceed(final boolean succeed) {
        isSucceed = succeed;
    }

    public void setThrowable(final Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Leaves out isSucceed and throwable, so a logged failure shows no cause; read getThrowable()
     * for the cause.
     */
    @Override
    public String toString() {
        return "IOVResponse{" +
               "status=" + status +
               ", message='" + message + '\'' +
               ", logId='" + logId + '\'' +
               ", data=" + data +
               '}';
    }
}
