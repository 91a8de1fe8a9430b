/*
 * Groups the four kinds of search hits (albums, playlists, singers and songs), each parsed by
 * fastjson from its own JSON array key. A list whose key is absent from the response stays null
 * rather than empty, so callers check for null before iterating.
 */
package com.baidu.media.bean.dto.qqmusic.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MusicSearchContentBean implements Serializable {
    private static final long serialVersionUID = -2128402577987697949L;
    @JSONField(name = "album")
    private List<MusicSearchAlbumBean> album;
    @JSONField(name = "playlist")
    private List<MusicSearchPlayListBean> playList;
    @JSONField(name = "singer")
    private List<MusicSearchSingerBean> singer;
    @JSONField(name = "song")
    private List<MusicSearchSongBean> song;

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
