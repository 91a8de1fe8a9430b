/*
 * Holds the home-page personal radio block: a list of RecMusicBean songs and a number. These are
 * mapped from the keys list and number, the same shape FavoriteSongBeanWrapper uses.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: IndividualRadioBean
 * @Description: 首页的QQ音乐个性电台实体，列表
 **/
public class IndividualRadioBean implements Serializable {
    private static final long serialVersionUID = 4383732365030782887L;
    /**
     * Null if the response has no list key.
     */
    @JSONField(name = "list")
    private List<RecMusicBean> list;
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
