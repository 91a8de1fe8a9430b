/*
 * Handles iov_check_order by reading order_status from the payload params and passing it to
 * onCheckOrder on each listener; it always returns true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class CheckOrderHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_check_order";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        // params must be present; a missing order_status reaches the listeners as null.
        final JSONObject params = json.getJSONObject("params");
        final String orderStatus = params.getString("order_status");
        for (InteractionListener listener : listeners) {
            listener.onCheckOrder(orderStatus);
        }
        return true;
    }
}
