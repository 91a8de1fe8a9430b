/*
 * Kinds of state change a StateEvent can carry to listeners on StateEventBus.
 */
package com.baidu.car.radio.sdk.core.event;

public enum StateEventType {
    /**
     * 码率调整过程中解析错误
     */
    MEDIA_ADJUST_PROCESS_ERROR,
    /**
     * 码率调整过程中解析成功
     */
    MEDIA_ADJUST_PROCESS_SUCCESS,
    /**
     * 上报PlaybackFinish失败导致停止播放
     */
    UPLOAD_PLAYBACK_FINISH_FAILED,
    /**
     * 上报PlaybackFinish超时导致停止播放
     */
    UPLOAD_PLAYBACK_FINISH_TIMEOUT,
    /**
     * 支付成功的预约提醒播放。
     */
    ALERT_PLAY_AFTER_PAID,
    /**
     * 支付失败。
     */
    ORDER_FAILED, ;
}
