/*
 * Handles an add-to-subscribe command by picking a play-list entry from the payload's direction
 * and one-based index. If no direction is given, it uses the current item instead. process turns
 * the index into a list position, and resolveSubscribeItem does the bounds check and the FORWARD
 * or BACKWARD lookup. The resulting item is paired with true and handed to
 * PageLiveData.setLoginResult, followed by AudioFocusManager.favorite on the VOICE channel.
 * process returns true even when the lookup yields null.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.AddToSubscribe;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.List;

/**
 * 添加收藏的处理器
 */
public class AddToSubscribeProcessor extends MessageProcessor<AddToSubscribe> {
    private static final String TAG = "AddToSubscribeProcessor";

    // 寻找当前需要添加到收藏的对象
    private PlayItem resolveSubscribeItem(String direction, final int position) {
        // A null or empty direction skips the play list entirely and falls through to the current
        // item.
        if (!TextUtils.isEmpty(direction)) {
            List<PlayItem> playItems = AudioPlayerManager.getInstance().getPlayList();
            // An out-of-range position returns null rather than the current item; e.g. a payload
            // index of 0 becomes position -1 and lands here.
            if (playItems == null || playItems.isEmpty() || position < 0 || position >= playItems.size()) {
                Logger.info(TAG, "add to Favorite|Subscribe index " + position + " occur error ");
                return null;
            } else if ("FORWARD".equals(direction)) {
                Logger.info(TAG, "add to Favorite|Subscribe index " + position);
                return playItems.get(position);
            } else if ("BACKWARD".equals(direction)) {
                // BACKWARD counts from the end of the list: with 5 items, position 0 gives index 4
                // and position 4 gives index 0.
                int index = playItems.size() - position - 1;
                Logger.info(TAG, "add to Favorite|Subscribe index " + position + " pos " + index);
                if (index < playItems.size() && index >= 0) {
                    return playItems.get(index);
                }
            }
        }
        // Any direction other than FORWARD or BACKWARD also reaches this line, as does an empty
        // direction.
        return AudioPlayerManager.getInstance().getCurrentItem();
    }

    @Override
    public Class<AddToSubscribe> getPayloadClass() {
        return AddToSubscribe.class;
    }

    /**
     * 按指令的方向和序号在播放列表中定位要收藏的{PlayItem}，未指定方向时取当前播放的内容
     *
     * @param header       指令的头部
     * @param payload      指令的消息体
     * @return 是否处理成功
     */
    @Override
    public boolean process(Header header, AddToSubscribe payload) {
        // The payload index is one-based, so subtracting 1 turns index 1 into list position 0.
        Pair<PlayItem, Boolean> pair = Pair.create(resolveSubscribeItem(payload.direction,
                payload.index - 1), true);
        PageLiveData.setLoginResult(pair);
        // The voice channel is reported only after the request is queued.
        AudioFocusManager.getInstance().favorite(AudioFocusManager.AudioChannel.VOICE);
        return true;
    }
}
