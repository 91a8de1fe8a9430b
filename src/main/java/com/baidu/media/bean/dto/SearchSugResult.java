/*
 * Holds search suggestions grouped by category: songs, singers, albums and audio, plus a `tts`
 * string. The `getBase*` methods copy a category into a fresh `ArrayList`, so a caller can change
 * the returned list without changing the fields. All but audio widen the element type to
 * `SugBaseEntity`, which compiles only because those element types extend it. No JSON annotations
 * appear, so field names are the mapping keys for whatever library fills this.
 */
package com.baidu.media.bean.dto;

import com.baidu.media.bean.search.SugBaseEntity;
import com.baidu.media.bean.search.SugMusicEntity;
import com.baidu.media.bean.search.SugSingerEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSugResult implements Serializable {
    private List<SugAlbumEntity> album;
    private List<AudioSearchBean> audio;
    private List<SugSingerEntity> singer;
    private List<SugMusicEntity> song;
    /**
     * Has no list or `getBase` counterpart; `toString` prints it inside single quotes.
     */
    private String tts;

    public List<SugAlbumEntity> getAlbum() {
        return album;
    }

    public List<AudioSearchBean> getAudio() {
        return audio;
    }

    /**
     * Builds a new list on every call, filled when album has at least one entry. A null or empty
     * list gives an empty result. Elements are shared with the field, not copied.
     */
    public List<SugBaseEntity> getBaseAlbum() {
        List<SugBaseEntity> base = new ArrayList<>();
        if (album != null && album.size() > 0){
            base.addAll(album);
        }
        return base;
    }

    /**
     * Follows the same rules as `getBaseAlbum`: a new list every call, empty on null or empty
     * input, with the elements shared. It keeps the `AudioSearchBean` type instead of widening to
     * `SugBaseEntity`.
     */
    public List<AudioSearchBean> getBaseAudio() {
        List<AudioSearchBean> base = new ArrayList<>();
        if (audio != null && audio.size() > 0 ){
            base.addAll(audio);
        }
        return base;
    }

    /**
     * A result with exactly one song yields that song here, as with the other getBase methods.
     */
    public List<SugBaseEntity> getBaseMusic() {
        List<SugBaseEntity> base = new ArrayList<>();
        if (song != null && song.size() > 0){
            base.addAll(song);
        }
        return base;
    }

    /**
     * Copies singers into a new `SugBaseEntity` list; a null field gives an empty list, never
     * null.
     */
    public List<SugBaseEntity> getBaseSinger() {
        List<SugBaseEntity> base = new ArrayList<>();
        if (singer != null && singer.size() > 0){
            base.addAll(singer);
        }
        return base;
    }

    public List<SugSingerEntity> getSinger() {
        return singer;
    }

    public List<SugMusicEntity> getSong() {
        return song;
    }

    public String getTts() {
        return tts;
    }

    public void setAlbum(List<SugAlbumEntity> album) {
        this.album = album;
    }

    public void setAudio(List<AudioSearchBean> audio) {
        this.audio = audio;
    }

    public void setSinger(List<SugSingerEntity> singer) {
        this.singer = singer;
    }

    public void setSong(List<SugMusicEntity> song) {
        this.song = song;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    /**
     * Prints the lists with their own `toString`, in the order song, singer, album, audio; a null
     * list prints as "null".
     */
    @Override
    public String toString() {
        return "SearchSugResult{" +
                "song=" + song +
                ", singer=" + singer +
                ", album=" + album +
                ", audio=" + audio +
                ", tts='" + tts + '\'' +
                '}';
    }
}
