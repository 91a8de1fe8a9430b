/*
 * One page of playlist-square entries, filled by fastjson from the "list" array and the "number"
 * key. A missing number parses to the int default 0, and a missing list stays null.
 */
package com.baidu.media.bean.dto.qqmusic.type;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PlayListSquareBean implements Serializable {
    private static final long serialVersionUID = -8868299834488760693L;
    @JSONField(name = "list")
    private List<PlayListSquareDetailBean> list;
    @JSONField(name = "number")
    private int number;

    public List<PlayListSquareDetailBean> getList() {
        return this.list;
    }

    public int getNumber() {
        return this.number;
    }

    public void setList(List<PlayListSquareDetailBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
