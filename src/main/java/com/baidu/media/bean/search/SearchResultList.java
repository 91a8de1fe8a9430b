/*
 * Top-level search response for Gson: the status fields errno, message, logid and uuid, plus
 * raw_text, timing values and the list of result cards.
 */
package com.baidu.media.bean.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的实体。
 */
public class SearchResultList implements Serializable {

    @SerializedName("data_resource")
    public int dataResource;
    @SerializedName("raw_text")
    public String rawText;
    @SerializedName("spend_time")
    public String spendTime;
    public int errno;
    public long logid;
    public String message;
    public long time;
    public String uuid;
    public List<ResultBean> result;
}
