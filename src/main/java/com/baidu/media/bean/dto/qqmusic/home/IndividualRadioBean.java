package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.a.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: IndividualRadioBean
 * @Description: 首页的QQ音乐个性电台实体，列表
 **/
public class IndividualRadioBean implements Serializable {
    private static final long serialVersionUID = 4383732365030782887L;
    /**
     * Entries reuse RecMusicBean, the same type held by FavoriteSongBeanWrapper. list stays null
     * until set.
     */
    @b_2(b = "list")
    private List<RecMusicBean> list;
    @b_2(b = "number")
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
