/*
 * Carries either data or an error back from ShortVideoApi. errorCode starts at -1 and only setData
 * with non-null data switches it to 0, so isSuccess needs both code 0 and data present.
 */
package com.baidu.car.radio.sdk.video;

import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 返回结果包装类
 *
 */
final public class ShortVideoResult<T> {

    private static final String TAG = "ShortVideoResult";

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILURE = -1;
    public static final Companion Companion = new Companion();

    /**
     * Starts as failure, so a result that never gets data reads as failed.
     */
    private int errorCode = CODE_FAILURE;
    private String errorMessage = "";

    private T data;

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        // Setting the code to 0 with setErrorCode alone is not enough without data.
        return errorCode == CODE_SUCCESS && data != null;
    }

    public void setData(T data) {
        Logger.debug(TAG, "setData() called with: data = [" + data + "]");

        // A null is ignored, leaving earlier data and the error code unchanged, so a failed result
        // stays failed.
        if (data == null) {
            return;
        }
        this.data = data;
        setErrorCode(CODE_SUCCESS);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ShortVideoResult{errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data + '}';
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
