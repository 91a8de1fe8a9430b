package com.baidu.media.bean.search;

import java.io.Serializable;

/**
 * One song of a {@link KeywordSongResult}; nothing reads its content yet.
 */
public class KeywordSong implements Serializable {
    private static final long serialVersionUID = 1L;
}
