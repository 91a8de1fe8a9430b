/*
 * Holds one playlist entry from the playlist-square list, with each field mapped from a JSON key
 * by fastjson. All values, including the id and the listen count, are kept as strings, so no
 * numeric parsing or validation happens here.
 */
package com.baidu.media.bean.dto.qqmusic.type;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PlayListSquareDetailBean implements Serializable {
    private static final long serialVersionUID = 3839453859225668715L;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "id")
    private String id;
    /**
     * listenNum is text, so a caller that sorts or sums counts must parse it and handle values
     * that are not numeric.
     */
    @JSONField(name = "listen_num")
    private String listenNum;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "pic")
    private String pic;

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    public String getListenNum() {
        return this.listenNum;
    }

    public String getName() {
        return this.name;
    }

    public String getPic() {
        return this.pic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
