/*
 * Top-level envelope of a music search reply, which fastjson fills from the response JSON. The
 * hits go under data and the status goes under errno and errmsg. Callers go from getData to the
 * per-type lists in MusicSearchContentBean.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MusicSearchResultBean implements Serializable {
    private static final long serialVersionUID = 1743547171713185721L;
    @JSONField(name = "data")
    private MusicSearchContentBean data;
    @JSONField(name = "errmsg")
    private String errmsg;
    /**
     * errno is kept as a String, so a numeric status arrives as text and must be compared against
     * string values rather than ints.
     */
    @JSONField(name = "errno")
    private String errno;
    @JSONField(name = "log_id")
    private String logId;
    @JSONField(name = "query")
    private String query;
    /**
     * timestamp is also kept as text, and nothing here parses it into a date or a number.
     */
    @JSONField(name = "timestamp")
    private String timestamp;

    public MusicSearchContentBean getData() {
        return this.data;
    }

    public String getErrmsg() {
        return this.errmsg;
    }

    public String getErrno() {
        return this.errno;
    }

    public String getLogId() {
        return this.logId;
    }

    public String getQuery() {
        return this.query;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setData(MusicSearchContentBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
