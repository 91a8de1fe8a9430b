/*
 * One interaction kind: getName is the dispatch key, and handle turns a payload into listener
 * calls.
 */
package com.baidu.codriver.client.vts;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface InteractionHandler {
    /**
     * 返回具体的型能名字
     */
    String getName();

    /**
     * 处理具体的指令
     */
    boolean handle(JSONObject json, List<InteractionListener> listeners);
}
