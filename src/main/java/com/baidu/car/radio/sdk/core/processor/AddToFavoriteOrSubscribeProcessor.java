/*
 * Turns a voice add-to-favorite or add-to-subscribe message into a chosen play item and hands it
 * to the page layer. The payload's one-based index and its direction are resolved against the
 * player's current list. The result is published through PageLiveData paired with true, and the
 * voice audio channel is signalled. The chosen item is held in a field, so a payload of neither
 * type reuses the item chosen by the previous call.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.AddToFavorite;
import com.baidu.car.radio.sdk.core.processor.bean.AddToSubscribe;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.List;

public class AddToFavoriteOrSubscribeProcessor<T> extends MessageProcessor<T> {

    private Class<T> payloadClass;
    private PlayItem selectedItem;

    public AddToFavoriteOrSubscribeProcessor(Class<T> payloadClass) {
        this.payloadClass = payloadClass;
    }

    /**
     * The index here is zero-based. An empty direction means the current item with no list lookup;
     * FORWARD counts from the start and BACKWARD from the end. An out-of-range index gives null,
     * while an in-range index with any other direction falls back to the current item.
     */
    private PlayItem resolveTarget(String direction, int index) {

        if (TextUtils.isEmpty(direction)) {
            return AudioPlayerManager.getInstance().getCurrentItem();
        }
        List<PlayItem> list = AudioPlayerManager.getInstance().getPlayList();
        if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
            Logger.info("AddToFavoriteProcessor", "add to Favorite|Subscribe index " + index + " occur error ");
            return null;
        }
        if ("FORWARD".equals(direction)) {
            Logger.info("AddToFavoriteProcessor", "add to Favorite|Subscribe index " + index);
            return list.get(index);
        } else if ("BACKWARD".equals(direction)) {
            // Example: with five items, spoken index 2 arrives as 1, so i = 5 - 1 - 1 = 3, the
            // second item from the end.
            int i = list.size() - index - 1;
            Logger.info("AddToFavoriteProcessor", "add to Favorite|Subscribe index " + index + " pos " + i);
            // i >= 0 includes position 0, so BACKWARD onto the first item returns the first item.
            if (i < list.size() && i >= 0) {
                return list.get(i);
            }
        }
        return AudioPlayerManager.getInstance().getCurrentItem();
    }

    @Override
    public Class<T> getPayloadClass() {
        return payloadClass;
    }

    @Override
    public boolean process(Header header, T payload) {
        if (payload == null) {
            Logger.error("AddToFavoriteProcessor", "process null AddToFavoriteProcessor Payload");
            return false;
        }
        if (payload instanceof AddToFavorite) {
            AddToFavorite favorite = (AddToFavorite) payload;
            // The payload index is one-based; subtracting one turns spoken index 1 into position
            // 0.
            selectedItem = resolveTarget(favorite.direction, favorite.index - 1);
        } else if (payload instanceof AddToSubscribe) {
            AddToSubscribe subscribe = (AddToSubscribe) payload;
            selectedItem = resolveTarget(subscribe.direction, subscribe.index - 1);
        }

        Pair<PlayItem, Boolean> pair = Pair.create(selectedItem, true);
        PageLiveData.setLoginResult(pair);
        AudioFocusManager.getInstance().favorite(AudioFocusManager.AudioChannel.VOICE);
        return true;
    }
}
