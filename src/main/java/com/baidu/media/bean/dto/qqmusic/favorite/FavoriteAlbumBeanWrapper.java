/*
 * Wraps a page of favorited albums as a list of MusicAlbumBean plus a number, bound by @JSONField
 * to the keys list and number.
 */
package com.baidu.media.bean.dto.qqmusic.favorite;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.media.bean.dto.qqmusic.detail.MusicAlbumBean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: FavoriteAlbumBeanWrapper
 * @Description: 用来包装收藏专辑列表
 **/
public class FavoriteAlbumBeanWrapper implements Serializable {
    private static final long serialVersionUID = -3620187509931301783L;
    @JSONField(name = "list")
    private List<MusicAlbumBean> list;
    /**
     * Taken from the response as is; nothing here checks it against list.size(), and a missing key
     * leaves it at 0.
     */
    @JSONField(name = "number")
    private int number;

    public List<MusicAlbumBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setList(List<MusicAlbumBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
