/*
 * Handles the iov_login key: onLogin is called on each listener in list order without reading the
 * payload, and the method always returns true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class LoginHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_login";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onLogin();
        }
        return true;
    }
}
