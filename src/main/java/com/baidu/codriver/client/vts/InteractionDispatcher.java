/*
 * Routes an incoming interaction message, given as a JSON string, to one of the handlers
 * registered in the constructor. dispatch parses the string and requires a ClickLink header in the
 * expected namespace. It then splits the payload url on "&": segment 0 must equal the prefix from
 * InteractionUrls, and segment 1 is looked up among the handler names. The chosen handler receives
 * the payload object and the listener list, and calls the listeners itself. dispatch returns true
 * only when a handler was found and run.
 */
package com.baidu.codriver.client.vts;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.iov.interaction.handler.BackHandler;
import com.baidu.iov.interaction.handler.BuyMembershipHandler;
import com.baidu.iov.interaction.handler.CheckOrderHandler;
import com.baidu.iov.interaction.handler.ClearHandler;
import com.baidu.iov.interaction.handler.DefaultHandler;
import com.baidu.iov.interaction.handler.DeleteHandler;
import com.baidu.iov.interaction.handler.ExpandHandler;
import com.baidu.iov.interaction.handler.FavoriteHandler;
import com.baidu.iov.interaction.handler.FeedbackCancelHandler;
import com.baidu.iov.interaction.handler.FeedbackConfirmHandler;
import com.baidu.iov.interaction.handler.FilterHandler;
import com.baidu.iov.interaction.handler.InputHandler;
import com.baidu.iov.interaction.handler.ListCtrlHandler;
import com.baidu.iov.interaction.handler.LoginHandler;
import com.baidu.iov.interaction.handler.NavigHandler;
import com.baidu.iov.interaction.handler.PagerHandler;
import com.baidu.iov.interaction.handler.PayHandler;
import com.baidu.iov.interaction.handler.PhoneHandler;
import com.baidu.iov.interaction.handler.RankerHandler;
import com.baidu.iov.interaction.handler.ScrollHandler;
import com.baidu.iov.interaction.handler.SearchHandler;
import com.baidu.iov.interaction.handler.ListSelectHandler;
import com.baidu.codriver.client.vts.interaction.handler.TabHandler;

import java.util.HashMap;
import java.util.List;

public class InteractionDispatcher {
    private HashMap<String, InteractionHandler> handlers = new HashMap<>();

    /**
     * Each handler is stored under its own getName value, such as "iov_back", which is the segment
     * InteractionUrls appends after the prefix.
     */
    public InteractionDispatcher() {
        registerHandler(new ListSelectHandler());
        registerHandler(new TabHandler());
        registerHandler(new ScrollHandler());
        registerHandler(new PagerHandler());
        registerHandler(new ListCtrlHandler());
        registerHandler(new BackHandler());
        registerHandler(new SearchHandler());
        registerHandler(new FavoriteHandler());
        registerHandler(new FeedbackConfirmHandler());
        registerHandler(new FeedbackCancelHandler());
        registerHandler(new PayHandler());
        registerHandler(new LoginHandler());
        registerHandler(new BuyMembershipHandler());
        registerHandler(new CheckOrderHandler());
        registerHandler(new ClearHandler());
        registerHandler(new FilterHandler());
        registerHandler(new RankerHandler());
        registerHandler(new InputHandler());
        registerHandler(new NavigHandler());
        registerHandler(new PhoneHandler());
        registerHandler(new ExpandHandler());
        registerHandler(new DeleteHandler());
        registerHandler(new DefaultHandler());
    }


    /**
     * 注册触屏处理器
     */
    private void registerHandler(InteractionHandler handler) {
        // put overwrites, so a later handler that reports an already used name replaces the
        // earlier one.
        handlers.put(handler.getName(), handler);
    }

    /**
     * 判断指令是否为点击链接指令
     */
    private boolean isClickLink(JSONObject json) {
        // A missing header makes header.getString throw; the catch turns that, and any other
        // failure here, into false.
        try {
            JSONObject header = json.getJSONObject("header");
            String namespace = header.getString("namespace");
            String name = header.getString("name");
            // The literals are on the left, so a null namespace or name compares false instead of
            // throwing.
            if ("ai.dueros.device_interface.extensions.custom_user_interaction".equals(namespace) && "ClickLink".equals(name)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 派发触屏指令给具体的处理器处理
     */
    public boolean dispatch(String interaction, List<InteractionListener> listeners) {
        // The cheap checks come first: with no listeners or an empty string, nothing is parsed and
        // false is returned.
        if (listeners.isEmpty() || TextUtils.isEmpty(interaction)) {
            return false;
        }

        final JSONObject json = JSONObject.parseObject(interaction);
        if (!isClickLink(json)) {
            return false;
        }

        final JSONObject payload = json.getJSONObject("payload");
        String url = payload.getString("url");
        // Example: with prefix "app", the url "app&iov_list_select&2&song" splits into four
        // segments. "app" passes the prefix check and "iov_list_select" selects the handler. "2"
        // and "song" are left for the handler to reread from the payload url.
        String[] segs = url.split("&");
        if ((segs == null || segs.length < 2)) {
            return false;
        }

        String prefix = segs[0];
        if (!prefix.equals(InteractionUrls.getPrefix())) {
            return false;
        }

        String key = segs[1];
        InteractionHandler handler = handlers.get(key);
        if(handler == null) {
            return false;
        }

        // The handler's own boolean is not used; once a handler has run, dispatch reports true
        // even if the handler returned false.
        handler.handle(payload, listeners);
        return true;
    }
}
