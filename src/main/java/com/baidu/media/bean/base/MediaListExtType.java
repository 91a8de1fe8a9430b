/*
 * Int codes for list kinds, 0 meaning unknown: tens digit 1 is music and 2 audio; units digit 1
 * album, 2 play list, 3 category.
 */
package com.baidu.media.bean.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaListExtType {
    int DEFAULT_UNKNOWN = 0;
    int MUSIC_ALBUM_LIST = 11;
    int MUSIC_PLAY_LIST = 12;
    int MUSIC_CATEGROY_LIST = 13;
    int AUDIO_ALBUM_LIST = 21;
    int AUDIO_PLAY_LIST = 22;
    int AUDIO_CATEGROY_LIST = 23;
}
