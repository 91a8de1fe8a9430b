package com.baidu.media.bean.search;

import com.google.gson.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * 短音频实体。
 */
public class SearchAudioBean extends ProgramBean implements Serializable {
    public String title;
    /**
     * Artist is a list here, unlike the single artist string used by the other audio beans.
     */
    public List<String> artist;
    public String category;
    @c_2(a = "stream_format")
    public String streamFormat;
    public String url;
    @c_2(a = "message_id")
    public String messageId;
}
