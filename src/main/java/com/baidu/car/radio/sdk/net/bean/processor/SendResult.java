/*
 * Wraps the result string of a send: isSuccess is true only when that string equals SUCCESS
 * exactly, so null or any other text counts as failure, and setResult returns this so calls can be
 * chained.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

/**
 * 发送结果结构体
 */
public final class SendResult {
    public static final String NAME = "SendResult";
    public static final String SUCCESS = "SUCCESS";

    private String result;

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(result);
    }

    public SendResult setResult(String result) {
        this.result = result;
        return this;
    }
}
