/*
 * Turns state events from the shared event bus into spoken prompts. The constructor registers the
 * new instance with the bus, so creating one is enough to start receiving events. Adjust results
 * are voiced through the SDK TTS helper, while upload, order and post-payment events are played
 * through the playback controller; both use the event's message text.
 */
package com.baidu.car.radio.common.business.util;

import android.content.Context;

import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.event.StateEvent;
import com.baidu.car.radio.sdk.core.event.StateEventBus;
import com.baidu.car.radio.sdk.core.event.StateListener;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;

public  class OpEventListener implements StateListener {
    private Context context;
    public OpEventListener(Context context){
        this.context = context;
        StateEventBus.getInstance().addListener(this);
    }

    @Override
    public void onStateChanged(StateEvent event) {
        switch (event.type){
            // 调音失败 发送 TTS 语音
            case MEDIA_ADJUST_PROCESS_ERROR:
            // 调音成功 发送 TTS 语音
            case MEDIA_ADJUST_PROCESS_SUCCESS:
                // 使用SDK中 TTS 发送语音
                TTSUtil.play(event.message);
                break;
            // 播放记录上传失败
            case UPLOAD_PLAYBACK_FINISH_FAILED:
            // 播放记录上传超时
            case UPLOAD_PLAYBACK_FINISH_TIMEOUT:
            // 购买失败等 提示 base 中 playback 播放语音
            case ORDER_FAILED:
            // 支付后 提示 base 中 playback 播放语音
            case ALERT_PLAY_AFTER_PAID:
                PlaybackController.getInstance().play(event.message);
                break;
            // Every other event type is ignored.
            default:
                break;
        }
    }
}
