package com.baidu.car.radio.sdk.base.app.playback;

/**
 * 播放发起完成时的回调接口
 */
public interface PlaybackCallback {

    /**
     * 播放开始时的回调
     */
    default void onSuccess() {
    }

    /**
     * 播放失败时的回调
     */
    default void onError() {
    }
}
