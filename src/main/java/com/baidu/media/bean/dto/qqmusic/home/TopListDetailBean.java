/*
 * Describes one chart: its id, name, description, header and banner images, listen count, song
 * count and the songs as MusicBeanForDetail items. fastjson fills each field from its top_ or
 * snake_case key. The getters hand values back unchanged, so the 未知 fallbacks come only from the
 * song objects.
 */
package com.baidu.media.bean.dto.qqmusic.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.media.bean.dto.qqmusic.detail.MusicBeanForDetail;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: TopListDetailBean
 * @Description: 排行榜中的详细情况，包括排行榜图片，音乐等
 **/
public class TopListDetailBean implements Serializable {
    private static final long serialVersionUID = 3891912847096052913L;
    @JSONField(name = "listen_num")
    private int listenNum;          // 收听数
    /**
     * Taken from the JSON number key, not computed from songs; nothing here keeps it equal to
     * songs.size().
     */
    @JSONField(name = "number")
    private int number;             // 列表中歌曲数量
    /**
     * Song elements apply the 未知 fallback for artist and name on read. The list itself stays null
     * if the key is missing.
     */
    @JSONField(name = "songs")
    private List<MusicBeanForDetail> songs;
    @JSONField(name = "top_banner_pic")
    private String topBannerPic;
    @JSONField(name = "top_desc")
    private String topDesc;
    @JSONField(name = "top_header_pic")
    private String topHeaderPic;
    @JSONField(name = "top_id")
    private String topId;
    @JSONField(name = "top_name")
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
