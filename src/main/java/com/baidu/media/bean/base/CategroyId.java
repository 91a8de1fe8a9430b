/*
 * String category identifiers, each prefixed with custom_, for recent, audio, news and music lists
 * and for audio recommend and subscribe lists.
 */
package com.baidu.media.bean.base;

public class CategroyId {

    /**
     * 最近播放
     */
    public static final String RECENT = "custom_recent";

    public static final String AUDIO = "custom_audio";

    public static final String NEWS = "custom_news";

    public static final String MUSIC = "custom_music";

    /**
     * 音频推荐
     */
    public static final String AUDIO_RECOMMEND = "custom_audio_recommend";

    /**
     * 音频订阅
     */
    public static final String AUDIO_SUBSCRIBE = "custom_audio_subscribe";
}
