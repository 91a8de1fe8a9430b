package com.baidu.car.radio.sdk.base.app.playback;

/**
 * 播放器控制接口
 */
public interface PlaybackControl {

    /**
     * 使用指定的播放链接发起播放
     *
     * @param url 播放链接
     */
    void play(String url);

    /**
     * 使用指定的播放链接发起播放
     *
     * @param url      播放链接
     * @param sid      播放内容ID
     * @param eid      播放节目ID
     * @param callback 播放发起完成回调
     */
    void playWithCallback(String url, String sid, String eid, PlaybackCallback callback);

    /**
     * 播放状态
     *
     * @return 如果当前正在播放，返回 true; 否则, 返回 false
     */
    boolean isPlaying();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 释放资源
     */
    void release();

}
