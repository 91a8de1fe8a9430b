package com.baidu.media.base;

/**
 * Outcome of a repository call: success flag, server error code and message (or what was thrown
 * when the request failed), and the data.
 * A new Result has not succeeded; merge copies another result's outcome (not its data) into this
 * one, which is how a call built from several requests reports the one that failed.
 */
public class Result<T> {
    private boolean succeed;
    private int errorCode;
    private String errorMsg;
    private T data;
    private Throwable throwable;

    public boolean isSucceed() {
        return succeed;
    }

    public Result<T> setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Result<T> setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Result<T> setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /** What was thrown when the request itself failed (network, parsing); null otherwise. */
    public Throwable getThrowable() {
        return throwable;
    }

    public Result<T> setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public T getData() {
        return data;
    }

    public Result<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Takes over the outcome of another result (success flag, error code and message).
     */
    public Result<T> merge(Result<?> other) {
        if (other != null) {
            succeed = other.succeed;
            errorCode = other.errorCode;
            errorMsg = other.errorMsg;
            throwable = other.throwable;
        }
        return this;
    }

    public static <T> Result<T> success(T data) {
        return new Result<T>().setSucceed(true).setData(data);
    }

    public static <T> Result<T> failure(int errorCode, String errorMsg) {
        return new Result<T>().setErrorCode(errorCode).setErrorMsg(errorMsg);
    }

    @Override
    public String toString() {
        return "Result{succeed=" + succeed + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg
                + "', data=" + data + '}';
    }
}
