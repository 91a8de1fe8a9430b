/*
 * Holds the home-page chart list: TopListDetailBean entries plus a number, bound from the keys
 * list and number.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: TopListBean
 * @Description: 首页的QQ音乐排行榜列表
 **/
public class TopListBean implements Serializable {
    private static final long serialVersionUID = 5973616478157899035L;
    /**
     * Each entry carries its own songs, so one parse yields the charts and their tracks together.
     */
    @JSONField(name = "list")
    private List<TopListDetailBean> list;
    @JSONField(name = "number")
    private int number;

    public List<TopListDetailBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setList(List<TopListDetailBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
