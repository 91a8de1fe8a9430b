/*
 * Handles a RemoveFromSubscribe payload. It picks the targeted playlist item from the direction
 * and the one-based index, shows the subscribe-removal TTS success text as a toast, and publishes
 * (item, true) through PageLiveData.setLogoutResult. Then AudioFocusManager.unFavorite is called
 * on the voice channel, and true is always returned.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.RemoveFromSubscribe;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.List;

public class RemoveFromSubscribeProcessor extends MessageProcessor<RemoveFromSubscribe> {

    /**
     * Overwritten by every process call with the item found, which may be null.
     */
    private PlayItem currentItem;

    @Override
    public Class<RemoveFromSubscribe> getPayloadClass() {
        return RemoveFromSubscribe.class;
    }

    @Override
    public boolean process(Header header, RemoveFromSubscribe messagePayload) {
        // The payload must be non-null, because its fields are read without a check. Index 1
        // becomes 0 here, as findItem works on zero-based positions.
        currentItem = findItem(messagePayload.direction, messagePayload.index - 1);
        String ttS = TTSUtil.getTtsContent().getTtsMusic().getRemoveFromSubscribe().getTtsSuccess();
        showToast(ttS);

        // The item is null when the index was rejected. The flag is always true.
        Pair<PlayItem, Boolean> result = Pair.create(currentItem, true);

        PageLiveData.setLogoutResult(result);

        AudioFocusManager.getInstance().unFavorite(AudioFocusManager.AudioChannel.VOICE);
        return true;
    }

    /**
     * Picks the playlist item at the index, counted from the start or the end by direction;
     * without a direction the current item is returned.
     */
    private PlayItem findItem(String direction, int index) {
        if (!TextUtils.isEmpty(direction)) {
            List<PlayItem> playItems = AudioPlayerManager.getInstance().getPlayList();
            // With a direction present, an empty list or an index outside 0 to size-1 yields null
            // rather than falling back to the current item.
            if (playItems == null || playItems.isEmpty() || index < 0 || index >= playItems.size()) {
                Logger.info("RemoveFromFavoriteProcessor", "add to Favorite|Subscribe index " + index + " occur error ");
                return null;
            }
            if ("FORWARD".equals(direction)) {
                Logger.info("RemoveFromFavoriteProcessor", "add to Favorite|Subscribe index " + index);
                return playItems.get(index);
            } else if ("BACKWARD".equals(direction)) {
                // With 5 items, index 0 gives position 4 and index 4 gives position 0, the first
                // item.
                int backItemPos = playItems.size() - index - 1;
                Logger.info("RemoveFromFavoriteProcessor", "add to Favorite|Subscribe index " + index + " pos " + backItemPos);
                if (backItemPos < playItems.size() && backItemPos >= 0) {
                    return playItems.get(backItemPos);
                }
            }
        }
        // The fallback covers an empty direction and any direction other than FORWARD or BACKWARD.
        return AudioPlayerManager.getInstance().getCurrentItem();
    }

}
