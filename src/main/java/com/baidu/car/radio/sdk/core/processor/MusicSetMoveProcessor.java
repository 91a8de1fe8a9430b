/*
 * Forwards a MusicSetMove payload, unmodified, to PageLiveData.setMusicMove, and reports false
 * only for a null payload.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.MusicSetMove;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 通用切换指令处理器
 */
public class MusicSetMoveProcessor extends MessageProcessor<MusicSetMove> {
    private static final String TAG = "MusicSetMoveProcessor";

    @Override
    public Class<MusicSetMove> getPayloadClass() {
        return MusicSetMove.class;
    }

    @Override
    public boolean process(Header header, MusicSetMove musicSetMove) {
        // A null payload is logged as an error and never reaches setMusicMove.
        if (musicSetMove == null) {
            Logger.error(TAG, "process null musicSetMove Payload");
            return false;
        }
        // %s formats the payload through its toString for the log line.
        Logger.info(TAG, String.format("musicSetMove = %s", musicSetMove));
        PageLiveData.setMusicMove(musicSetMove);
        return true;
    }
}
