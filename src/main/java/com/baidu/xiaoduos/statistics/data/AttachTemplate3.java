/*
 * Base attach template plus a "status" string JSON field; it has no public constructor.
 */
package com.baidu.xiaoduos.statistics.data;

import com.google.gson.annotations.SerializedName;

public class AttachTemplate3 extends BaseAttachTemplate {
    @SerializedName("status")
    private String status;

    private AttachTemplate3() {
    }
}
