/*
 * Base attach template plus an integer "store" JSON field; it has no public constructor.
 */
package com.baidu.xiaoduos.statistics.data;

import com.google.gson.annotations.SerializedName;

public class AttachTemplate2 extends BaseAttachTemplate {
    @SerializedName("store")
    private int store;

    private AttachTemplate2() {
    }
}
