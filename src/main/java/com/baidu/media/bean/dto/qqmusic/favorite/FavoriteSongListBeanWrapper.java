/*
 * Wraps a page of favorited playlists: a list of FavoriteSongListBean and a number, mapped from
 * the JSON keys list and number.
 */
package com.baidu.media.bean.dto.qqmusic.favorite;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: FavoriteSongListBeanWrapper
 * @Description: 包装收藏歌单列表
 **/
public class FavoriteSongListBeanWrapper implements Serializable {
    private static final long serialVersionUID = -3620187509931301783L;
    /**
     * Null when the response lacks a list key, since no default is assigned.
     */
    @JSONField(name = "list")
    private List<FavoriteSongListBean> list;
    @JSONField(name = "number")
    private int number;

    public List<FavoriteSongListBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setList(List<FavoriteSongListBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
