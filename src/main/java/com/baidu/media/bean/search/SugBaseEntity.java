package com.baidu.media.bean.search;

import java.io.Serializable;

/**
 * Common part of the search suggestion entries (album, song, singer, audio, song list): the id
 * of the suggested item.
 */
public class SugBaseEntity implements Serializable {
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
