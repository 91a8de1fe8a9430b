/*
 * Handles iov_phone: the index comes from url segment 2 and the phone number from params l_name.
 * Both go to onPhone(index, number) on each listener, and the method always returns true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class PhoneHandler implements InteractionHandler {

    @Override
    public String getName() {
        return "iov_phone";
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        String phoneNumber;
        int phoneIndex = -1;

        final JSONObject params = json.getJSONObject("params");
        final String url = json.getString("url");
        String[] segs = url.split("&");
        // With fewer than three segments or a non-numeric segment 2, the index remains -1; for
        // example, "app&iov_phone&x" gives -1.
        if (segs.length >= 3) {
            String indexStr = url.split("&")[2];
            try {
                phoneIndex = Integer.parseInt(indexStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        phoneNumber = params.getString("l_name");
        for (InteractionListener listener : listeners) {
            listener.onPhone(phoneIndex, phoneNumber);
        }
        return true;
    }
}
