/*
 * Generic response envelope for list results: fastjson's @JSONField annotations bind the server
 * keys errno, errmsg, data, log_id and timestamp to the fields. The data value is further
 * unwrapped into Data, whose list holds the T items.
 */
package com.baidu.media.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 泛型网络请求返回实体
 */

public class NetworkListModel<T> {
    @JSONField(name = "errno")
    private int code; //错误码
    @JSONField(name = "errmsg")
    private String msg; //提示信息
    /**
     * T is erased at runtime, so this class alone does not tell a parser what the list elements
     * are.
     */
    @JSONField(name = "data")
    private Data<T> result; //业务相关数据集合
    @JSONField(name = "log_id")
    private String logId; //服务器日志id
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

    public Data<T> getResult() {
        return result;
    }

    /**
     * Returns this so calls can be chained; the return type is raw, so a chained result loses its
     * T.
     */
    public NetworkListModel setResult(Data<T> result) {
        this.result = result;
        return this;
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
        return "\"NetworkListModel\": {" +
                "\"code\": \"" + code +
                ", \"msg\": \"" + msg +
                "\", \"result\": \"" + result +
                ", \"logId\": \"" + logId +
                "\", \"timestamp\": \"" + timestamp +
                "}";
    }

    /**
     * A static nested class, so it can be created without an outer NetworkListModel; setList
     * returns this for chaining, also as a raw type.
     */
    public static class Data<T> {
        private List<T> list;

        public Data setList(List<T> list) {
            this.list = list;
            return this;
        }

        public List<T> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "\"Data\": {" +
                    "\"list\": \"" + list +
                    "}";
        }
    }
}
