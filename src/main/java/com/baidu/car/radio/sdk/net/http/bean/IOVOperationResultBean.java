/*
 * Holds an operation result decoded from JSON: a return code ret, a message msg and a secondary
 * code from "sub_ret". Absent int keys stay 0, so a zero cannot tell a missing key from a real
 * zero.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public class IOVOperationResultBean {
    @SerializedName(value = "ret")
    private int ret;

    @SerializedName(value = "msg")
    private String msg;

    @SerializedName(value = "sub_ret")
    private int subRet;

    public String getMsg() {
        return this.msg;
    }

    public int getRet() {
        return this.ret;
    }

    public int getSubRet() {
        return this.subRet;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSubRet(int subRet) {
        this.subRet = subRet;
    }

}
