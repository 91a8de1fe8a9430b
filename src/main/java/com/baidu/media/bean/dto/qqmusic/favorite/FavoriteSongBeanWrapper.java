/*
 * Wraps favorited songs as a list of RecMusicBean, the same element type as the home-page radio
 * list, with a number beside it; @JSONField maps the keys list and number.
 */
package com.baidu.media.bean.dto.qqmusic.favorite;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: FavoriteSongBeanWrapper
 * @Description: 包装收藏歌曲列表
 **/
public class FavoriteSongBeanWrapper implements Serializable {
    private static final long serialVersionUID = -3620187509931301783L;
    @JSONField(name = "list")
    private List<RecMusicBean> list;
    /**
     * Read straight from JSON, while the list stays null when its key is absent, so check it
     * before iterating.
     */
    @JSONField(name = "number")
    private int number;

    public List<RecMusicBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setList(List<RecMusicBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
