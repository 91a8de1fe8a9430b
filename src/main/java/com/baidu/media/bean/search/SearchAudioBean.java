/*
 * Short-audio hit in a card's audio list; Gson maps stream_format and message_id, while the other
 * fields and the inherited id bind by name.
 */
package com.baidu.media.bean.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 短音频实体。
 */
public class SearchAudioBean extends ProgramBean implements Serializable {
    public String title;
    public List<String> artist;
    public String category;
    @SerializedName("stream_format")
    public String streamFormat;
    public String url;
    @SerializedName("message_id")
    public String messageId;
}
