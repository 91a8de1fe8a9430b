/*
 * Playback commands from the car side (next, previous, play, pause, picking a list item by uuid)
 * plus notices of a voice-assistant quit and of lost audio focus.
 */
package com.baidu.steerwheel.event;

public interface YktSteerWheelEventListener {
    /**
     * 下一首
     */
    void onClickNext();

    /**
     * 上一首
     */
    void onClickPrevious();

    /**
     * 播放
     */
    void onClickPlay();

    /**
     * 暂停
     */
    void onClickPause();

    /**
     * 列表
     */
    void onClickPlayListItem(String uuid);

    //通知从语音退出app
    void quitAppByVoiceAssistant();
    //通知后台焦点被抢占
    void notifyAudioFocusInterrupted();
}
