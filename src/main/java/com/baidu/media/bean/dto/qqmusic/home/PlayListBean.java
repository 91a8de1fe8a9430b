/*
 * Holds the home-page recommended playlists: a list of MusicAlbumDetailBean, a number and an int
 * favorite value, each bound by @JSONField to its own key.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: PlayListBean
 * @Description: 首页的QQ音乐推荐歌单实体
 **/
public class PlayListBean implements Serializable {
    private static final long serialVersionUID = 3963127318819489350L;
    /**
     * Kept as the raw int from the favorite key; this class gives it no further meaning, and a
     * missing key reads as 0.
     */
    @JSONField(name = "favorite")
    private int favorite;
    @JSONField(name = "list")
    private List<MusicAlbumDetailBean> list;
    @JSONField(name = "number")
    private int number;

    public int getFavorite() {
        return favorite;
    }

    public List<MusicAlbumDetailBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setList(List<MusicAlbumDetailBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
