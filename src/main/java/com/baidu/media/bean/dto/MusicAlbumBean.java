/*
 * Holds one album or song sheet tile as fastjson parses it; the JSON keys id, title and pic fill
 * the fields of the same names, and a missing key leaves its field null.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A music album or song sheet tile: id, title and picture.
 */
public class MusicAlbumBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "pic")
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
