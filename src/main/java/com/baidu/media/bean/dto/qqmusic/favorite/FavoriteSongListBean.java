package com.baidu.media.bean.dto.qqmusic.favorite;

import com.alibaba.fastjson.a.b_2;

import java.io.Serializable;

/**
 * @ClassName: FavoriteSongListBean
 * @Description: 单个收藏歌单
 **/
public class FavoriteSongListBean implements Serializable {
    private static final long serialVersionUID = -4087264383028966284L;
    /**
     * dissId and dissName are returned as stored, with no fallback for null or empty, unlike the
     * names in MusicBeanForDetail.
     */
    @b_2(b = "diss_id")
    private String dissId;
    @b_2(b = "diss_name")
    private String dissName;
    @b_2(b = "diss_pic")
    private String dissPic;
    /**
     * dissType and listenNum are ints, so a value never set reads as 0 and cannot be told apart
     * from a real 0.
     */
    @b_2(b = "diss_type")
    private int dissType;
    @b_2(b = "listen_num")
    private int listenNum;

    public String getDissId() {
        return dissId;
    }

    public String getDissName() {
        return dissName;
    }

    public String getDissPic() {
        return dissPic;
    }

    public int getDissType() {
        return dissType;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setDissId(String dissId) {
        this.dissId = dissId;
    }

    public void setDissName(String dissName) {
        this.dissName = dissName;
    }

    public void setDissPic(String dissPic) {
        this.dissPic = dissPic;
    }

    public void setDissType(int dissType) {
        this.dissType = dissType;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

}
