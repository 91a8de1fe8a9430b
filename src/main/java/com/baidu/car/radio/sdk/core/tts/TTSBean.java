/*
 * Mutable holder for one TTS item's title, play URL, playback position and finished flag; toString
 * quotes the two strings for logging.
 */
package com.baidu.car.radio.sdk.core.tts;

public class TTSBean {
    public boolean isAlreadyPlayFinish = false;  //是否已经播放完成
    public long position;       //播放进度
    public String title;
    public String playUrl;      //播放的链接

    @Override
    public String toString(){
        return "TTSBean{"
                + "isAlreadyPlayFinish=" +isAlreadyPlayFinish
                + ", position=" + position
                + ", title='" + title + '\''
                + ", playUrl='" + playUrl + '\''
                + '}';
    }
}
