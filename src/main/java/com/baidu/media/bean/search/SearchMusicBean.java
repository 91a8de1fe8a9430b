/*
 * Song hit in a card's music list; with no SerializedName, Gson binds each field by its own Java
 * name.
 */
package com.baidu.media.bean.search;

import java.io.Serializable;

/**
 * 歌曲实体。
 */
public class SearchMusicBean extends ProgramBean implements Serializable {
    public String name;
    public String coverUrl;
    public String medialUrl;
    public String albumArtistName;
}
