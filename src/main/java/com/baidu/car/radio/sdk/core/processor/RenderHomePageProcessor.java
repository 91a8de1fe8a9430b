/*
 * Processes home-page payloads. The dispatch method saves fresh (non-cached) pages through
 * AudioSubscriptionManager, and the three-argument process checks the page and passes it to the
 * pending callbacks. The two steps share only the payload, and saving happens whether or not any
 * callback is waiting. The routing namespace comes from the page type, mapped by EntityConverter.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.Iterator;
import java.util.List;

/**
 * HomePage processor.
 */
public class RenderHomePageProcessor extends MessageProcessor<RenderHomePage> {

    @Override
    public Class<RenderHomePage> getPayloadClass() {
        return RenderHomePage.class;
    }

    @Override
    public String getNamespace(RenderHomePage pagePayload) {
        return EntityConverter.toModuleName(pagePayload.getType());
    }

    @Override
    public void dispatch(Header header, RenderHomePage pagePayload,
                          List<Callback<RenderHomePage>> callbackList) {
        // Only non-cached pages are saved, so a page served from cache is not stored again.
        if (!header.isCache()) {
            AudioSubscriptionManager.getInstance().saveHomePage(pagePayload);
        }
    }

    @Override
    public boolean process(Header header, RenderHomePage pagePayload) {
        // Always false; the callback-taking overload does the work.
        return false;
    }

    @Override
    public boolean process(Header header, RenderHomePage pagePayload,
                           List<Callback<RenderHomePage>> callbackList) {
        Logger.info("RenderHomePageProcessor", "process, header=" + header);

        if (pagePayload == null) {
            Logger.error("RenderHomePageProcessor", "process data is null.");
            return false;
        }

        String pageType = pagePayload.getType();
        Logger.info("RenderHomePageProcessor", "process, type=" + pageType);
        // A page with a null type is rejected even though the page exists; the namespace lookup
        // also reads this type.
        if (pageType == null) {
            Logger.error("RenderHomePageProcessor", "process, type is null, may be something error.");
            return false;
        }

        if (callbackList != null) {
            // Each callback fires once and is removed, so the list is emptied; a null list just
            // skips delivery.
            for (Iterator<Callback<RenderHomePage>> iterator = callbackList.iterator(); iterator.hasNext(); ) {
                iterator.next().accept(pagePayload);
                iterator.remove();
            }
        }

        // Logs the total time since the header's request start.
        Logger.debug(DcsManager.TAG, "RenderHomePage total cost time="
                + (System.currentTimeMillis() - header.getRequestStartTime()));
        return true;
    }
}
