/*
 * Handles iov_list_ctrl by reading action from params and calling onListCtrl with it on each
 * listener. When action is null or empty, no listener is called and false is returned; otherwise
 * the result is true.
 */
package com.baidu.iov.interaction.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class ListCtrlHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_list_ctrl";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        final JSONObject params = json.getJSONObject("params");
        final String action = params.getString("action");
        if (!TextUtils.isEmpty(action)) {
            for (InteractionListener listener : listeners) {
                listener.onListCtrl(action);
            }
            return true;
        }
        return false;
    }
}
