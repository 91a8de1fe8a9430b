/*
 * Handles iov_search by reading content from params. A non-empty value goes to onSearch on each
 * listener and returns true, while null or empty content notifies no one and returns false.
 */
package com.baidu.iov.interaction.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class SearchHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_search";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        String content = null;
        // params must exist in the payload.
        final JSONObject params = json.getJSONObject("params");
        content = params.getString("content");
        if (!TextUtils.isEmpty(content)) {
            for (InteractionListener listener : listeners) {
                listener.onSearch(content);
            }
            return true;
        }
        return false;
    }
}
