/*
 * Handles iov_navig: the index is parsed from url segment 2 and the name from params l_name.
 * onNavig(name, index) then runs on each listener before the method returns false.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class NavigHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_navig";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        int domIndex = -1;
        String domName = null;

        final JSONObject params = json.getJSONObject("params");
        final String url = json.getString("url");
        String[] segs = url.split("&");
        // The index stays -1 when segment 2 is missing or is not an integer.
        if (segs.length >= 3) {
            String indexStr = url.split("&")[2];
            try {
                domIndex = Integer.parseInt(indexStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without an l_name key, the name stays null.
        if (params.containsKey("l_name")) {
            domName = params.getString("l_name");
        }

        for (InteractionListener listener : listeners) {
            listener.onNavig(domName, domIndex);
        }
        return false;
    }
}
