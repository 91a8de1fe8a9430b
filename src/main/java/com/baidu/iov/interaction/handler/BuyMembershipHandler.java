/*
 * Handles the iov_buy_membership key by calling onBuyMembership on each listener in list order,
 * reading nothing from the payload. The result is always true, even with an empty list.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class BuyMembershipHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_buy_membership";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onBuyMembership();
        }
        return true;
    }
}
