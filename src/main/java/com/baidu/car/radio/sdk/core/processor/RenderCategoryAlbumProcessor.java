/*
 * Handles category-album payloads in two stages. The dispatch method forwards each album list
 * inside the payload to a shared RenderAlbumListProcessor, and the three-argument process hands
 * the whole payload to the waiting callbacks. The dispatch step skips headers flagged as cached.
 * The routing namespace comes from the payload's audio item type.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderCategoryAlbum;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.Iterator;
import java.util.List;

/**
 * Category Album processor.
 */
public class RenderCategoryAlbumProcessor extends MessageProcessor<RenderCategoryAlbum> {
    /**
     * One instance is reused for every album list that dispatch forwards, and it gets no callbacks
     * of its own.
     */
    private final RenderAlbumListProcessor albumListProcessor = new RenderAlbumListProcessor();

    @Override
    public Class<RenderCategoryAlbum> getPayloadClass() {
        return RenderCategoryAlbum.class;
    }

    @Override
    public String getNamespace(RenderCategoryAlbum albumPayload) {
        // EntityConverter maps the audio item type to a module name, and that name is used as the
        // namespace.
        return EntityConverter.toModuleName(albumPayload.getAudioItemType());
    }

    @Override
    public void dispatch(Header header, RenderCategoryAlbum albumPayload,
                          List<Callback<RenderCategoryAlbum>> callbackList) {
        // Cached responses are not forwarded, so album lists reach the child processor only from
        // fresh replies.
        if (header.isCache()) {
            return;
        }

        if (albumPayload != null && albumPayload.getCategoryList() != null) {
            for (RenderAlbumList item : albumPayload.getCategoryList()) {
                // The child gets a null callback list; consumers of the whole payload are served
                // by process instead.
                albumListProcessor.dispatch(header, item, null);
            }
        }
    }

    @Override
    public boolean process(Header header, RenderCategoryAlbum albumPayload) {
        // Always false: handling needs the callback list, which only the three-argument overload
        // receives.
        return false;
    }

    @Override
    public boolean process(Header header, RenderCategoryAlbum albumPayload,
                           List<Callback<RenderCategoryAlbum>> callbackList) {
        if (albumPayload == null) {
            Logger.error("RenderCategoryAlbumProcessor", "payload is null.");
            return false;
        }

        if (callbackList != null) {
            // Each callback is removed right after it runs, so a callback registered once fires
            // once and the list ends empty. An empty or null list runs nothing and still returns
            // true.
            for (Iterator<Callback<RenderCategoryAlbum>> iterator = callbackList.iterator(); iterator.hasNext();) {
                iterator.next().accept(albumPayload);
                iterator.remove();
            }
        }

        // Elapsed time is now minus the header's request start; e.g. start 1000 ms and now 1350 ms
        // logs 350.
        Logger.debug(DcsManager.TAG, "RenderCategoryAlbumProcessor total cost time="
            + (System.currentTimeMillis() - header.getRequestStartTime()));
        return true;
    }
}
