/*
 * Handles iov_favorite by taking the index from url segment 2 and the action and l_name from
 * params. It then calls onFavorite(action, index, name) on each listener and always returns true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class FavoriteHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_favorite";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        // Kept at -1 when the url lacks a third segment or that segment fails to parse; for
        // example, "app&iov_favorite" gives -1 while "app&iov_favorite&4" gives 4.
        int domIndex = -1;
        String domName;
        String action;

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

        action = params.getString("action");
        domName = params.getString("l_name");

        for (InteractionListener listener : listeners) {
            listener.onFavorite(action, domIndex, domName);
        }
        return true;
    }
}
