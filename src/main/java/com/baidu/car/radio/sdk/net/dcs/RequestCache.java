/*
 * Keeps recent requests in one process-wide map keyed by their header's dialog request id.
 * getRequest returns null once an entry has been evicted or if it was never stored.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求缓存
 *
 */
public final class RequestCache {

    private final Map<String, DcsRequest<?>> requests;

    private RequestCache() {
        requests = new LruRequestMap<String, DcsRequest<?>>();
    }

    public static RequestCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DcsRequest<?> getRequest(String dialogRequestId) {
        return requests.get(dialogRequestId);
    }

    public void putRequest(DcsRequest<?> dcsRequest) {
        requests.put(dcsRequest.getHeader().getDialogRequestId(), dcsRequest);
    }

    private static class InstanceHolder {
        /**
         * The holder is initialized on the first getInstance call, and the JVM does this only
         * once.
         */
        private static final RequestCache INSTANCE = new RequestCache();
    }

    static final class LruRequestMap<K, V> extends LinkedHashMap<K, V> {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // Entries keep insertion order, so the eleventh new id evicts the oldest; putting an
            // existing id again replaces its value without moving it.
            return size() > 10;
        }
    }
}
