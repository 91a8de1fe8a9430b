package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.a.b_2;
import com.baidu.media.bean.dto.qqmusic.detail.MusicBeanForDetail;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: TopListDetailBean
 * @Description: 排行榜中的详细情况，包括排行榜图片，音乐等
 **/
public class TopListDetailBean implements Serializable {
    private static final long serialVersionUID = 3891912847096052913L;
    /**
     * An int, so a count that is never set reads as 0.
     */
    @b_2(b = "listen_num")
    private int listenNum;          // 收听数
    /**
     * Per the comment this is the song count, but it is stored apart from songs, so songs.size()
     * may differ and neither is checked.
     */
    @b_2(b = "number")
    private int number;             // 列表中歌曲数量
    /**
     * Entries are MusicBeanForDetail, so getArtistName and getName on each return "未知" for null or
     * empty values.
     */
    @b_2(b = "songs")
    private List<MusicBeanForDetail> songs;
    @b_2(b = "top_banner_pic")
    private String topBannerPic;
    @b_2(b = "top_desc")
    private String topDesc;
    @b_2(b = "top_header_pic")
    private String topHeaderPic;
    @b_2(b = "top_id")
    private String topId;
    @b_2(b = "top_name")
    private String topName;

    public int getListenNum() {
        return listenNum;
    }

    public int getNumber() {
        return number;
    }

    public List<MusicBeanForDetail> getSongs() {
        return songs;
    }

    public String getTopBannerPic() {
        return topBannerPic;
    }

    public String getTopDesc() {
        return topDesc;
    }

    public String getTopHeaderPic() {
        return topHeaderPic;
    }

    public String getTopId() {
        return topId;
    }

    public String getTopName() {
        return topName;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSongs(List<MusicBeanForDetail> songs) {
        this.songs = songs;
    }

    public void setTopBannerPic(String topBannerPic) {
        this.topBannerPic = topBannerPic;
    }

    public void setTopDesc(String topDesc) {
        this.topDesc = topDesc;
    }

    public void setTopHeaderPic(String topHeaderPic) {
        this.topHeaderPic = topHeaderPic;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

}
