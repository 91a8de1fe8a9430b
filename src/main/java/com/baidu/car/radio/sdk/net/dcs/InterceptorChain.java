/*
 * Runs DirectiveHandlers in the order they were added and stops at the first whose handle returns
 * true. With none added, or none accepting, intercept returns false.
 */
package com.baidu.car.radio.sdk.net.dcs;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 拦截器链
 */
class InterceptorChain {

    /**
     * Copy-on-write lets the loop in intercept run over a snapshot even if handlers are added
     * while it runs.
     */
    private final List<DirectiveHandler> interceptors = new CopyOnWriteArrayList<>();

    public void addInterceptors(DirectiveHandler... handlers) {
        interceptors.addAll(Arrays.asList(handlers));
    }

    public boolean intercept(String url, boolean isForceNetRequest,
                             boolean refreshWhenNetAvailable, ApiCallback callback) {
        for (DirectiveHandler interceptor : interceptors) {
            if (interceptor.handle(url, isForceNetRequest,
                    refreshWhenNetAvailable, callback)) {
                return true;
            }
        }
        return false;
    }
}
