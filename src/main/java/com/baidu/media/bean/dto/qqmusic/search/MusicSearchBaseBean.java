package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Common part of the QQ Music search results (song, album, song sheet, singer, type): the id of
 * the item found.
 */
public class MusicSearchBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
