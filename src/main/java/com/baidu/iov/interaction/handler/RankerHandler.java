/*
 * Handles iov_ranker by reading l_data_type and police from params and passing them, in that
 * order, to onRanker on each listener. Missing keys arrive as null and the method always returns
 * true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class RankerHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_ranker";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        String police;
        String dataType;

        final JSONObject params = json.getJSONObject("params");
        dataType = params.getString("l_data_type");
        police = params.getString("police");
        for (InteractionListener listener : listeners) {
            listener.onRanker(dataType, police);
        }
        return true;
    }
}
