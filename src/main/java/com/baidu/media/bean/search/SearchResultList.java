package com.baidu.media.bean.search;

import com.google.gson.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的实体。
 */
public class SearchResultList implements Serializable {

    @c_2(a = "data_resource")
    public int dataResource;
    @c_2(a = "raw_text")
    public String rawText;
    @c_2(a = "spend_time")
    public String spendTime;
    /**
     * errno and message are plain public fields; an unset errno reads as 0.
     */
    public int errno;
    public long logid;
    public String message;
    public long time;
    public String uuid;
    public List<ResultBean> result;
}
