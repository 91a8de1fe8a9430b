/*
 * Represents one favorited playlist, an element of FavoriteSongListBeanWrapper's list. @JSONField
 * maps each diss_ or listen_ key to a camel-case field, and the accessors pass values through
 * unchanged.
 */
package com.baidu.media.bean.dto.qqmusic.favorite;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @ClassName: FavoriteSongListBean
 * @Description: 单个收藏歌单
 **/
public class FavoriteSongListBean implements Serializable {
    private static final long serialVersionUID = -4087264383028966284L;
    @JSONField(name = "diss_id")
    private String dissId;
    @JSONField(name = "diss_name")
    private String dissName;
    @JSONField(name = "diss_pic")
    private String dissPic;
    /**
     * diss_type and listen_num are primitive ints, so absent keys yield 0. This class gives no
     * meaning to individual type codes.
     */
    @JSONField(name = "diss_type")
    private int dissType;
    @JSONField(name = "listen_num")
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
