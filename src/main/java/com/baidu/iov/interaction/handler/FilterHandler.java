/*
 * Handles iov_filter by reading content from params and passing it to onFilter on each listener,
 * but only when it is non-empty. A null or empty content notifies nobody and returns false.
 */
package com.baidu.iov.interaction.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class FilterHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_filter";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        // params must exist in the payload.
        final JSONObject params = json.getJSONObject("params");
        final String content = params.getString("content");
        if (!TextUtils.isEmpty(content)) {
            for (InteractionListener listener : listeners) {
                listener.onFilter(content);
            }
            return true;
        }
        return false;
    }
}
