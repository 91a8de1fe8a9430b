package com.baidu.media.bean.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联想的结果，包含歌曲、专辑、歌手、电台。
 */
public class SearchSugResult implements Serializable {
    /**
     * 搜索联想返回的歌手结果。
     */
    private List<SugSingerEntity> singer;
    /**
     * 搜索联想返回的专辑结果。
     */
    private List<SugAlbumEntity> album;
    /**
     * 搜索联想返回的单曲结果。
     */
    private List<SugMusicEntity> song;
    /**
     * 搜索联想返回的音频结果。
     */
    private List<SugAudiosEntity> audio;

    /**
     * 搜索联想返回的歌单结果。
     */
    private List<SugSongListEntity> songlist;

    /**
     * 搜索联想返回的电台结果。
     */
    private List<SugAudiosEntity> audios;

    public List<SugAlbumEntity> getAlbum() {
        return album;
    }

    public List<SugAudiosEntity> getAudio() {
        return audio;
    }

    public List<SugAudiosEntity> getAudios() {
        return audios;
    }

    /**
     * 将返回结果封装成基类返回，方便列表加载。
     */
    public List<SugBaseEntity> getBaseAlbum() {
        // Always returns a new list, never null. Albums are copied when there is at least one;
        // a null list or an empty one gives an empty result.
        List<SugBaseEntity> list = new ArrayList<SugBaseEntity>();
        if (null != album && album.size() > 0){
            list.addAll(album);
        }
        return list;
    }

    /**
     * 将返回结果封装成基类返回，方便列表加载。
     */
    public List<SugBaseEntity> getBaseAudio() {
        // Same rule as getBaseAlbum: a new list, filled only when audio holds at least one
        // entry.
        List<SugBaseEntity> list = new ArrayList<SugBaseEntity>();
        if (null != audio && audio.size() > 0){
            list.addAll(audio);
        }
        return list;
    }

    /**
     * 将返回结果封装成基类返回，方便列表加载。
     */
    public List<SugBaseEntity> getBaseAudios() {
        // Same rule as getBaseAlbum: filled only when audios holds at least one entry.
        List<SugBaseEntity> list = new ArrayList<SugBaseEntity>();
        if (null != audios && audios.size() > 0){
            list.addAll(audios);
        }
        return list;
    }

    /**
     * 将返回结果封装成基类返回，方便列表加载。
     */
    public List<SugBaseEntity> getBaseMusic() {
        // Same rule as getBaseAlbum: filled only when song holds at least one entry.
        List<SugBaseEntity> list = new ArrayList<SugBaseEntity>();
        if (null != song && song.size() > 0){
            list.addAll(song);
        }
        return list;
    }

    /**
     * 将返回结果封装成基类返回，方便列表加载。
     */
    public List<SugBaseEntity> getBaseSinger() {
        // Same rule as getBaseAlbum: filled only when singer holds at least one entry.
        List<SugBaseEntity> list = new ArrayList<SugBaseEntity>();
        if (null != singer && singer.size() > 0){
            list.addAll(singer);
        }
        return list;
    }

    public List<SugSingerEntity> getSinger() {
        return singer;
    }


    public List<SugMusicEntity> getSong() {
        return song;
    }

    /**
     * Has no getBase variant, since SugSongListEntity does not extend SugBaseEntity and cannot go
     * into a List<SugBaseEntity>.
     */
    public List<SugSongListEntity> getSonglist() {
        return songlist;
    }

    public void setAlbum(List<SugAlbumEntity> album) {
        this.album = album;
    }

    public void setAudio(List<SugAudiosEntity> audio) {
        this.audio = audio;
    }

    public void setAudios(List<SugAudiosEntity> audios) {
        this.audios = audios;
    }

    public void setSinger(List<SugSingerEntity> singer) {
        this.singer = singer;
    }

    public void setSong(List<SugMusicEntity> song) {
        this.song = song;
    }

    public void setSonglist(List<SugSongListEntity> songlist) {
        this.songlist = songlist;
    }

    @Override
    public String toString() {
        return "SearchSugResult{" +
                "song=" + song +
                ", singer=" + singer +
                ", album=" + album +
                ", audio=" + audio +
                ", songlist=" + songlist +
                ", audios=" + audios +
                '}';
    }
}
