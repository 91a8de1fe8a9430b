/*
 * Handles iov_delete: it takes the index from url segment 2 and the name from params l_name, and
 * calls onDelete on each listener. It then returns false, which dispatch does not act on.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class DeleteHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_delete";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        // Stays -1 when the url has fewer than three segments or segment 2 is not an integer.
        int domIndex = -1;
        String domName;

        final JSONObject params = json.getJSONObject("params");
        final String url = json.getString("url");
        String[] segs = url.split("&");
        if (segs.length >= 3) {
            String indexStr = url.split("&")[2];
            try {
                domIndex = Integer.parseInt(indexStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing l_name reaches the listeners as null.
        domName = params.getString("l_name");
        for (InteractionListener listener : listeners) {
            listener.onDelete(domIndex, domName);
        }
        return false;
    }
}
