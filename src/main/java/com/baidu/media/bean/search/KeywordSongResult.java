/*
 * Holds the song list of a similar-search result behind a plain getter and setter; toString prints
 * song=null when nothing was set.
 */
package com.baidu.media.bean.search;

import java.util.List;

/**
 * 相似搜索结果实体对象。
 */
public class KeywordSongResult {
    /**
     * 歌曲列表。
     */
    private List<KeywordSong> song;

    public List<KeywordSong> getSong() {
        return song;
    }

    public void setSong(List<KeywordSong> song) {
        this.song = song;
    }

    @Override
    public String toString() {
        return "KeywordSongResult{" +
                "song=" + song +
                '}';
    }
}
