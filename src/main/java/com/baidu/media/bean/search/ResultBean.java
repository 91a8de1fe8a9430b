/*
 * One card of a search response, parsed by Gson: SerializedName maps card_type and action_type,
 * other fields bind by name, and data holds the card's music, news and audio hits plus byartist
 * and keywords strings.
 */
package com.baidu.media.bean.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable {
    @SerializedName("card_type")
    public String cardType;
    public String intent;
    public DataResult data;

    public class DataResult implements Serializable {
        public String type;
        @SerializedName("action_type")
        public String actionType;
        public List<String> byartist;
        public List<SearchMusicBean> music;
        public List<SearchNewsBean> news;
        public List<SearchAudioBean> audio;
        public List<String> keywords;
    }
}
