/*
 * Collects the voice directives offered for the current screen and serializes them as one
 * InteractionState message. Each register method builds a directive with DirectiveBuilder and
 * appends it to the shared array, returning this for chaining. The directive's url starts with an
 * InteractionUrls entry, so InteractionDispatcher can route a later click back.
 * buildInteractionState wraps the array in a header and payload and then empties it, so directives
 * must be registered again before every build. InteractionUrls.setPrefix has to run first, because
 * the urls are read at registration time.
 */
package com.baidu.codriver.client.vts;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.codriver.log.Logger;

public class InteractionManager {
    private static final String logTag = InteractionManager.class.getSimpleName();
    /**
     * Accumulates directives between builds; only buildInteractionState clears it.
     */
    private JSONArray directives = new JSONArray();
    /**
     * While this stays empty, buildInteractionState adds no resource_id to any directive.
     */
    private String resourceId = "";

    public InteractionManager() {
    }

    /**
     * 注册滚动指令
     */
    public InteractionManager registerScroll() {
        Logger.e(logTag, "registerScroll");
        final DirectiveBuilder builder = new DirectiveBuilder();
        builder.setType("iov_scroll").setUrl(InteractionUrls.scrollUrl);
        directives.add(builder.build());
        return this;
    }

    public InteractionManager registerListSelect(String domNames, int domIndex, String[] utterances) {
        final DirectiveBuilder builder = new DirectiveBuilder();
        // Example: with prefix "app", domIndex 2 and domNames "song", the url becomes
        // "app&iov_list_select&2&song". ListSelectHandler reads index 2 and name "song" from it,
        // and the same name and index are also put in params.
        builder.setType("iov_list_select").setUrl(InteractionUrls.listSelectUrl + "&" + domIndex + "&" + domNames).setUtterances(utterances).setName(domNames).setIndex(domIndex);
        directives.add(builder.build());
        return this;
    }

    /**
     * 上下文数据匹配选择语音包
     */
    public InteractionManager registerListCtrl(String domName, String[] utterances) {
        final DirectiveBuilder builder = new DirectiveBuilder();
        builder.setType("iov_list_ctrl").setUrl(InteractionUrls.listCtrlUrl).setUtterances(utterances).setName(domName);
        directives.add(builder.build());
        return this;
    }

    /**
     * 注册下一页指令
     */
    public InteractionManager registerPager() {
        Logger.e(logTag, "registerPager");
        final DirectiveBuilder builder = new DirectiveBuilder();
        builder.setType("iov_pager").setUrl(InteractionUrls.pagerUrl);
        directives.add(builder.build());
        return this;
    }

    /**
     * 注册收藏指令
     */
    public InteractionManager registerFavorite(String domName, int domIndex, String[] utterances) {
        Logger.e(logTag, "registerFavorite name:" + domName);
        final DirectiveBuilder builder = new DirectiveBuilder();
        // Only the index is appended, becoming the url segment 2 that FavoriteHandler parses.
        builder.setType("iov_favorite").setUrl(InteractionUrls.favoriteUrl + "&" + domIndex).setName(domName).setIndex(domIndex).setUtterances(utterances);
        directives.add(builder.build());
        return this;
    }

    /**
     * 注册返回指令
     */
    public InteractionManager registerBack(String domName, String[] utterances) {
        final DirectiveBuilder builder = new DirectiveBuilder();
        builder.setType("iov_back").setUrl(InteractionUrls.backUrl).setUtterances(utterances).setName(domName);
        directives.add(builder.build());
        return this;
    }

    public InteractionManager registerTab(String tabName, int index, String[] utterances) {
        Logger.e(logTag, "registerTab tabName:" + tabName);
        // A null or empty tab name registers nothing.
        if (TextUtils.isEmpty(tabName)) {
            return this;
        }
        final DirectiveBuilder builder = new DirectiveBuilder();
        builder.setType("iov_tab").setUrl(InteractionUrls.tabUrl + "&" + index + "&" + tabName).setUtterances(utterances).setName(tabName);
        directives.add(builder.build());
        return this;
    }

    /**
     * 生成交互状态 JSON，并清空已注册的指令
     */
    public String buildInteractionState() {
        final JSONObject status = new JSONObject();
        final JSONObject header = new JSONObject();
        header.put("namespace", "ai.dueros.device_interface.extensions.custom_user_interaction");
        header.put("name", "InteractionState");
        status.put("header", header);
        final JSONObject payload = new JSONObject();

        if (!TextUtils.isEmpty(resourceId) && !directives.isEmpty()) {
            // The double cast lets the loop see JSONObjects; it holds because every element added
            // to directives comes from DirectiveBuilder.build.
            for (JSONObject directive : (Iterable<JSONObject>) (Iterable) directives) {
                if (directive.containsKey("params")) {
                    final JSONObject params = directive.getJSONObject("params");
                    params.put("resource_id", resourceId);
                } else {
                    // Directives registered without a name or index have no params, so one is
                    // created just to carry resource_id.
                    final JSONObject params = new JSONObject();
                    params.put("resource_id", resourceId);
                    directive.put("params", params);
                }
            }
        }
        // True exactly when something was registered; an empty build still sends the header and an
        // empty hyperUtterances array.
        payload.put("enableGeneralUtterances", !directives.isEmpty());
        payload.put("hyperUtterances", directives);
        status.put("payload", payload);
        String content = status.toJSONString();
        // The array is cleared only after serializing, so this output keeps the directives and the
        // next build starts from nothing.
        directives.clear();
        return content;
    }

}
