/*
 * Handles iov_input by copying content, l_data_type and l_time from params into onInput for each
 * listener, in that argument order. Nothing is validated, so a missing key arrives as null, and
 * the result is always true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class InputHandler implements InteractionHandler {
    public InputHandler() {
    }

    @Override
    public String getName() {
        return "iov_input";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        String content;
        String dataType;
        String time;

        final JSONObject params = json.getJSONObject("params");
        content = params.getString("content");
        dataType = params.getString("l_data_type");
        time = params.getString("l_time");

        for(InteractionListener listener : listeners) {
            listener.onInput(content, dataType, time);
        }
        return true;
    }
}
