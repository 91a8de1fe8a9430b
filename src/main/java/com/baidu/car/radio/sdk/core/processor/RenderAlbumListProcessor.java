/*
 * Handles album-list render directives through the callback overload of process; the two-argument
 * overload always returns false. That overload converts the payload, and when an album list type
 * results, hands the payload to each pending callback and logs the time since the request started.
 * getNamespace maps the audio item type to a module name, and getName builds a "type_title" key.
 * dispatch stores the list through AudioSubscriptionManager unless the header marks it as served
 * from cache.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.Iterator;
import java.util.List;

public class RenderAlbumListProcessor extends MessageProcessor<RenderAlbumList> {

    @Override
    public Class<RenderAlbumList> getPayloadClass() {
        return RenderAlbumList.class;
    }

    @Override
    public boolean process(Header dcsStreamHeader, RenderAlbumList messagePayload) {
        return false;
    }

    @Override
    public String getNamespace(RenderAlbumList renderAlbumList) {
        return EntityConverter.toModuleName(renderAlbumList.getAudioItemType());
    }

    @Override
    public boolean process(Header dcsStreamHeader, RenderAlbumList renderAlbumList, List<Callback<RenderAlbumList>> messagePayloadCallbacks) {
        if (renderAlbumList == null) {
            Logger.error("RenderAlbumListProcessor", "payload is null.");
            return false;
        }
        String listAlbumListType = EntityConverter.toRenderAlbumListEntity(renderAlbumList).getAlbumListType();

        Logger.info("RenderAlbumListProcessor", "listAlbumListType=" + listAlbumListType);
        // The early return leaves every callback in the list, neither called nor removed.
        if (listAlbumListType == null) {
            return true;
        }
        if (messagePayloadCallbacks != null) {
            Iterator<Callback<RenderAlbumList>> iterator = messagePayloadCallbacks.iterator();
            while (iterator.hasNext()) {
                iterator.next().accept(renderAlbumList);
                // Removing through the iterator calls each callback exactly once and leaves the
                // list empty afterwards.
                iterator.remove();
            }
        }
        // Elapsed milliseconds between the request's start time in the header and now.
        long cost = System.currentTimeMillis() - dcsStreamHeader.getRequestStartTime();
        Logger.debug(DcsManager.TAG, "RenderAlbumList total cost time=" + cost);
        return true;
    }

    @Override
    public String getName(RenderAlbumList renderAlbumList) {
        if (renderAlbumList == null) {
            return "";
        }
        String key = renderAlbumList.getAlbumListType();
        String title = renderAlbumList.getTitle();
        // Type "HOT" with title "Top" gives "HOT_Top". If either one is empty, the key is the
        // empty string.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(title)) {
            key = key + "_" + title;
        } else {
            key = "";
        }
        return key;
    }

    @Override
    public void dispatch(Header dcsStreamHeader, RenderAlbumList audioList, List<Callback<RenderAlbumList>> messagePayloadCallbacks) {
        // Lists replayed from cache are not saved again; only fresh ones reach
        // AudioSubscriptionManager.
        if (!dcsStreamHeader.isCache()) {
            AudioSubscriptionManager.getInstance().saveAlbumList(audioList);
        }
    }
}
