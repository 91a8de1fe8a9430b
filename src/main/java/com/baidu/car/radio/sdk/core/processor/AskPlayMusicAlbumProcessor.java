/*
 * Answers a question about the playing album by passing a module name to PageLiveData.setLastPath
 * and always returning true. The module is chosen from the command string given at construction,
 * not from the payload.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 询问当前播放的有声或音乐专辑
 */
public class AskPlayMusicAlbumProcessor extends MessageProcessor<Object> {
    private static final String TAG = "AskPlayMusicAlbumProcessor";
    private String command;

    public AskPlayMusicAlbumProcessor(String command) {
        this.command = command;
    }

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        Logger.info(TAG, "ask music or audio album command");
        // The comparison ignores case: "AskPlayingUnicastAlbum" yields "AUDIO", and any other
        // command, including null, yields "MUSIC".
        String module = ("AskPlayingUnicastAlbum".equalsIgnoreCase(command))
                ? "AUDIO" : "MUSIC";
        PageLiveData.setLastPath(module);
        return true;
    }
}
