/*
 * Models the user's own playlists: an outer holder with a list of SelfMusicBean and a number, plus
 * a static nested SelfMusicBean per playlist. The outer fields carry no @JSONField, so fastjson
 * binds them by their property names list and number. The nested fields map snake_case keys such
 * as diss_id and song_num. The nested toString gives a one-line dump of every field.
 */
package com.baidu.media.bean.dto.qqmusic.favorite;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: SelfMusicListBean
 * @Description: 我的歌单列表实体
 **/
public class SelfMusicListBean implements Serializable {
    /**
     * Bound by property name since there is no annotation, so the JSON key must be exactly list.
     */
    private List<SelfMusicBean> list;
    private int number;

    public List<SelfMusicBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public void setList(List<SelfMusicBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Declared static so fastjson can construct it without an enclosing instance; one object
     * describes one playlist.
     */
    public static class SelfMusicBean implements Serializable {
        /**
         * Times stay plain ints as received, with no conversion done here, and an absent key gives
         * 0.
         */
        @JSONField(name = "create_time")
        private int createTime;
        @JSONField(name = "diss_id")
        private String dissId;
        @JSONField(name = "diss_name")
        private String dissName;
        @JSONField(name = "diss_pic")
        private String dissPic;
        @JSONField(name = "listen_num")
        private int listenNum;
        @JSONField(name = "song_num")
        private int songNum;
        @JSONField(name = "update_time")
        private int updateTime;

        public int getCreateTime() {
            return createTime;
        }

        public String getDissId() {
            return dissId;
        }

        public String getDissName() {
            return dissName;
        }

        public String getDissPic() {
            return dissPic;
        }

        public int getListenNum() {
            return listenNum;
        }

        public int getSongNum() {
            return songNum;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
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

        public void setListenNum(int listenNum) {
            this.listenNum = listenNum;
        }

        public void setSongNum(int songNum) {
            this.songNum = songNum;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * String fields are quoted and numeric ones are not, e.g. SelfMusicBean{createTime=0,
         * dissId='7', ...}. A null string prints as null inside the quotes.
         */
        @Override
        public String toString() {
            return "SelfMusicBean{"
                + "createTime=" + createTime +
                ", dissId='" + dissId + '\'' +
                ", dissName='" + dissName + '\'' +
                ", dissPic='" + dissPic + '\'' +
                ", listenNum=" + listenNum +
                ", songNum=" + songNum +
                ", updateTime=" + updateTime +
                '}';
        }
    }
}
