/*
 * Handles iov_list_select: the index comes from url segment 2 and the name from segment 3, which
 * is replaced by the params name when that key exists. Both go to dispatchListSelect, which
 * subclasses may override.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.codriver.log.Logger;

import java.util.List;

public class ListSelectHandler implements InteractionHandler {
    private static final String logTag = ListSelectHandler.class.getSimpleName();

    @Override
    public String getName() {
        return "iov_list_select";
    }

    /**
     * Called once per handle with the resolved name and index; by default it forwards them to
     * onListSelect on each listener.
     */
    protected void dispatchListSelect(String domName, int domIndex, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onListSelect(domName, domIndex);
        }
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        int index = -1;

        // Example: "app&iov_list_select&2&song" gives index 2 and name "song". A url with only
        // three segments leaves the name null unless params supply one.
        final String url = json.getString("url");
        String[] segs = url.split("&");
        if (segs.length >= 3) {
            String indexStr = url.split("&")[2];
            try {
                index = Integer.parseInt(indexStr);
            } catch (Exception e) {
                Logger.e(logTag, "parse index failed indexStr:" + indexStr);
                e.printStackTrace();
            }
        }

        String domName = null;
        if (segs.length >= 4) {
            domName = segs[3];
        }

        final JSONObject params = json.getJSONObject("params");
        if (params != null && params.containsKey("name")) {
            domName = params.getString("name");
        }

        dispatchListSelect(domName, index, listeners);
        return true;
    }
}
