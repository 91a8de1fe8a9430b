package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.a.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Search hits grouped by kind. Any of the four lists may be null, so test each one before
 * iterating.
 */
public class MusicSearchContentBean implements Serializable {
    private static final long serialVersionUID = -2128402577987697949L;
    @b_2(b = "album")
    private List<MusicSearchAlbumBean> album;
    @b_2(b = "playlist")
    private List<MusicSearchPlayListBean> playList;
    @b_2(b = "singer")
    private List<MusicSearchSingerBean> singer;
    @b_2(b = "song")
    private List<MusicSearchSongBean> song;

    /**
     * These getters hand back the stored list itself, so changes a caller makes to it show up in
     * this bean.
     */
    public List<MusicSearchAlbumBean> getAlbum() {
        return this.album;
    }

    public List<MusicSearchPlayListBean> getPlayList() {
        return this.playList;
    }

    public List<MusicSearchSingerBean> getSinger() {
        return this.singer;
    }

    public List<MusicSearchSongBean> getSong() {
        return this.song;
    }

    public void setAlbum(List<MusicSearchAlbumBean> album) {
        this.album = album;
    }

    public void setPlayList(List<MusicSearchPlayListBean> playList) {
        this.playList = playList;
    }

    public void setSinger(List<MusicSearchSingerBean> singer) {
        this.singer = singer;
    }

    public void setSong(List<MusicSearchSongBean> song) {
        this.song = song;
    }
}
