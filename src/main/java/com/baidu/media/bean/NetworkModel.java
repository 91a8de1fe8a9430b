/*
 * Generic response envelope for single results: @JSONField binds errno, errmsg, data, log_id and
 * timestamp to the fields, with data held directly as T rather than wrapped in a list.
 */
package com.baidu.media.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 泛型网络请求返回实体
 */

public class NetworkModel<T> {

    @JSONField(name = "errno")
    private int code; //错误码
    @JSONField(name = "errmsg")
    private String msg; //提示信息
    @JSONField(name = "data")
    private T result; //业务相关数据集合
    @JSONField(name = "log_id")
    private String logId; //服务器日志id
    /**
     * Held as int, which limits values to the 32-bit signed range.
     */
    @JSONField(name = "timestamp")
    private int timestamp; //服务器接口调用时间戳

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Unlike NetworkListModel.setResult, this returns nothing, so it cannot be chained.
     */
    public void setResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Leaves out result, so the logged text shows only code, msg, logId and timestamp.
        return "\"NetworkModel\": {" +
                "\"code\": \"" + code +
                ", \"msg\": \"" + msg +
                "\", \"logId\": \"" + logId +
                "\", \"timestamp\": \"" + timestamp +
                "}";
    }
}
