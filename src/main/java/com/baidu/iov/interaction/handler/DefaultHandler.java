/*
 * Handles the iov_default key, calling onDefault on each listener in list order. The payload is
 * not read and true is returned in every case.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class DefaultHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_default";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onDefault();
        }
        return true;
    }
}
