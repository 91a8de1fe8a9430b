/*
 * Routes a localDcs URL by its host to a handler looked up in a copy of the registry. It then
 * builds that handler's header and calls its dispatch directly, skipping the handler's own handle
 * check, so the map key alone decides the target. Any other scheme or an unknown host returns
 * false with no callback.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求拦截器，根据命令分发给对应的处理Handler
 */
class RequestMappingInterceptor implements DirectiveHandler {
    private final Map<String, DirectiveHandler> handlers = new HashMap<>();

    public RequestMappingInterceptor() {
        // Copies the registry entries at construction, so entries added to
        // HandlerRegistry.HANDLERS later are not seen by this instance.
        handlers.putAll(HandlerRegistry.HANDLERS);
    }


    @Override
    public boolean dispatch(String url, Header baseHeader, boolean isForceNetRequest, boolean isRefreshWhenNetAvailable, ApiCallback callback) {
        // Returns true without doing anything. Routing goes through handle, which calls the
        // target's dispatch instead.
        return true;
    }

    @Override
    public Header createHeader(String url) {
        return null;
    }

    @Override
    public boolean handle(String url, boolean isForceNetRequest, boolean isRefreshWhenNetAvailable, ApiCallback callback) {
        Uri uri = Uri.parse(url);
        if (!"localDcs".equals(uri.getScheme())) {
            return false;
        }
        String host = uri.getHost();
        DirectiveHandler target = handlers.get(host);
        if (target != null) {
            Logger.info(DcsManager.TAG, "step 4 -> RequestMappingInterceptor#isIntercept() called with: url = [" + url + "], isForceNetRequest = [" + isForceNetRequest + "], refreshWhenNetAvailable = [" + isRefreshWhenNetAvailable + "], callback = [" + callback + "], target = [" + target + "]");
            Header header = target.createHeader(url);
            return target.dispatch(url, header, isForceNetRequest, isRefreshWhenNetAvailable, callback);
        }
        Logger.info(DcsManager.TAG, "step 4 -> RequestMappingInterceptor target is null, go to DCS");
        return false;
    }
}
