/*
 * Shared JSON fields for attach templates 1 to 3, carrying the template number, activity and view
 * ids. Gson writes superclass fields together with each subclass's own field. toString therefore
 * yields the subclass's complete JSON, or an empty string if serialization throws.
 */
package com.baidu.xiaoduos.statistics.data;

import com.baidu.xiaoduos.statistics.json.JsonUtils;
import com.google.gson.annotations.SerializedName;

public abstract class BaseAttachTemplate {
    @SerializedName("template")
    private int template;
    @SerializedName("activity")
    private String activity;
    @SerializedName("view_id")
    private String viewId;
    @SerializedName("view_parent_id")
    private String viewParentId;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
