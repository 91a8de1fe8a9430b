/*
 * News hit in a card's news list; Gson maps message_id and stream_format, while the other fields
 * and the inherited id bind by name.
 */
package com.baidu.media.bean.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新闻实体。
 */
public class SearchNewsBean extends ProgramBean implements Serializable {
    public String site;
    @SerializedName("message_id")
    public String messageId;
    public String summary;
    public String subTitle;
    public String url;
    @SerializedName("stream_format")
    public String streamFormat;
}
