/*
 * Builds one directive as a fastjson object for InteractionManager. Type, url and utterances go at
 * the top level, while index and name collect in a separate params object. build attaches that
 * object under "params" only if something was put there.
 */
package com.baidu.codriver.client.vts;

import com.alibaba.fastjson.JSONObject;

public class DirectiveBuilder {
    private JSONObject json = new JSONObject();
    private JSONObject params = new JSONObject();

    public JSONObject build() {
        if (!params.isEmpty()) {
            json.put("params", params);
        }
        return json;
    }

    public DirectiveBuilder setIndex(int index) {
        params.put("index", index);
        return this;
    }

    public DirectiveBuilder setUrl(String url) {
        json.put("url", url);
        return this;
    }

    public DirectiveBuilder setUtterances(String[] utterances) {
        // Null or empty utterances leave the key out instead of storing an empty array.
        if (utterances == null || utterances.length == 0) {
            return this;
        }
        json.put("utterances", utterances);
        return this;
    }

    public DirectiveBuilder setType(String type) {
        json.put("type", type);
        return this;
    }

    public DirectiveBuilder setName(String name) {
        params.put("name", name);
        return this;
    }

}
