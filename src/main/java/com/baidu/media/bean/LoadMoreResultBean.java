/*
 * Reports the outcome of a load-more request: a success flag, a message, and the MediaList page
 * that was loaded.
 */
package com.baidu.media.bean;

import com.baidu.media.bean.base.MediaList;

public class LoadMoreResultBean {
    private boolean isSuccess;
    private String resultMsg;
    private MediaList list;

    public MediaList getList() {
        return list;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setList(MediaList list) {
        this.list = list;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string for logs; the list part uses MediaList's own toString and
        // prints null when no list was set.
        return "\"LoadMoreResultBean\": {" +
                "\"isSuccess\": \"" + isSuccess +
                ", \"resultMsg\": \"" + resultMsg +
                "\", \"list\": \"" + list +
                "}";
    }

}
