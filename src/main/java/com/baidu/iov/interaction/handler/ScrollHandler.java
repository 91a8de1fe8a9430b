/*
 * Handles iov_scroll by reading direction and either by or to from params and handing them to
 * dispatchScroll. PagerHandler overrides that hook to report the same values through onPager. The
 * method always returns true.
 */
package com.baidu.iov.interaction.handler;

import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.client.vts.InteractionHandler;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.List;

public class ScrollHandler implements InteractionHandler {
    private static final String logTag = ScrollHandler.class.getSimpleName();

    @Override
    public String getName() {
        return "iov_scroll";
    }

    protected void dispatchScroll(String direction, String by, int to, List<InteractionListener> listeners) {
        for (InteractionListener listener : listeners) {
            listener.onScroll(direction, by, to);
        }
    }

    @Override
    public boolean handle(JSONObject json, List<InteractionListener> listeners) {
        String direction = null;
        // -100 marks that neither by nor to was given, in which case by stays null.
        int to = -100;
        String by = null;

        final JSONObject params = json.getJSONObject("params");
        if (params.containsKey("direction")) {
            direction = params.getString("direction");
        }
        // by wins over to: params {"by":3,"to":5} yield by "by" and to 3.
        if (params.containsKey("by")) {
            to = params.getIntValue("by");
            by = "by";
        } else if (params.containsKey("to")) {
            to = params.getIntValue("to");
            by = "to";
        }
        dispatchScroll(direction, by, to, listeners);
        return true;
    }
}
