/*
 * Mutable result holder with a numeric status and a success flag. Both are primitives, so values
 * never set read 0 and false; setSuccess writes the isSuccess field.
 */
package com.baidu.car.radio.sdk.net.http.bean;

/**
 * 订单操作（取消订单）结果
 */
public final class StatusBean {
    private int status;
    private boolean isSuccess;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return "StatusBean{" +
                "status=" + status +
                ", isSuccess=" + isSuccess +
                '}';
    }
}
