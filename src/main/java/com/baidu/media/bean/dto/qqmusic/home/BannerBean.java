/*
 * Holds the home-page banner block as a list of BannerDetailBean entries and a number, bound from
 * the JSON keys list and number.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: BannerBean
 * @Description: 首页的QQ音乐Banner实体
 **/
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 4790261798663519972L;
    @JSONField(name = "list")
    private List<BannerDetailBean> list;
    /**
     * Primitive int, so it is 0 when the key is missing.
     */
    @JSONField(name = "number")
    private int number;

    public List<BannerDetailBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setList(List<BannerDetailBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
