/*
 * Answers an action from locally cached JSON when a usable entry exists. handle looks the action
 * up in CacheManager and parses the entry into cachedData. Only if the parsed header has a name
 * does it call createHeader and then dispatch, both of which read cachedData. createHeader
 * rewrites the cached header in place, so the JSON that dispatch serializes carries the cache flag
 * and the new request id. The result is true when cached data was delivered and no refresh is
 * wanted, and false when there is no usable cache, a forced network request, or a refresh request.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.cache.CacheManager;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;

/**
 * 负责读取缓存并下发[主要负责转发，无网络调用]
 */
public class CacheInterceptor implements DirectiveHandler {

    /**
     * HTML escaping is off, so characters such as < > & = stay literal in the JSON handed to
     * callbacks instead of being turned into unicode escapes.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Set by handle before it calls createHeader and dispatch. Both of those read this
     * field, so they depend on that order.
     */
    private DcsData cachedData;

    @Override
    public boolean dispatch(String actionUrl, Header header, boolean isForceNetRequest,
                            boolean refreshWhenNetAvailable, ApiCallback callback) {
        // A forced network request drops the stored entry for this action and returns false, so
        // the next handler in the chain makes the request.
        if (isForceNetRequest){
            if (this.cachedData != null){
                CacheManager.getInstance().remove(actionUrl);
            }
            return false;
        }
        // This is serialized after createHeader has changed cachedData's header, so the delivered
        // JSON is marked as cache and carries the fresh id.
        String cachedJson = gson.toJson(cachedData);
        if (callback!=null){
            callback.onStart(header);
            callback.onSuccess(header,cachedJson);
        }
        boolean intercept = true;
        // With refreshWhenNetAvailable the cached data is still delivered first, but false is
        // returned so the chain goes on to the network. For example, force=false and refresh=true
        // give one cached onSuccess and a return of false.
        if (refreshWhenNetAvailable){
            //重新请求后台
            intercept=false;
        }
        Log.d("CacheInterceptor", "handleUrl() called with: url = [" + actionUrl + "], header = [" + header + "], intercept success = [" + intercept + "], refreshWhenNetAvailable = [" + refreshWhenNetAvailable + "], callback = [" + callback + "]");
        return intercept;
    }

    @Override
    public boolean handle(String actionUrl, boolean isForceNetRequest,
                          boolean refreshWhenNetAvailable, final ApiCallback callback) {
        long startTime = System.currentTimeMillis();
        String cachedJson = CacheManager.getInstance().getValue(actionUrl);
        boolean isIntercept = false;
        if (cachedJson != null) {
            try {
                // A parse failure returns false at once and invokes no callback.
                cachedData = gson.fromJson(cachedJson, DcsData.class);
            } catch (Exception e) {
                Logger.info(DcsManager.TAG,
                        "step 3 -> CacheInterceptor#isIntercept() called with:"
                                + " url = [" + actionUrl + "], cache format error");
                return false;
            }
            if (cachedData != null && cachedData.getHeader() != null
                    && !TextUtils.isEmpty(cachedData.getHeader().getName())) {
                Header header = createHeader(actionUrl);
                isIntercept = dispatch(actionUrl, header, isForceNetRequest, refreshWhenNetAvailable, callback);
                Logger.info(DcsManager.TAG,
                        "step 3 -> CacheInterceptor#isIntercept() "
                                + "called with: url = [" + actionUrl
                                + "], isForceNetRequest = [" + isForceNetRequest
                                + "], refreshWhenNetAvailable = [" + refreshWhenNetAvailable
                                + "], callback = [" + callback
                                + "], has cache = [" + isIntercept + "]");
            } else {
                Logger.info(DcsManager.TAG,
                        "step 3 -> CacheInterceptor#isIntercept() called with: "
                                + "url = [" + actionUrl + "], cache convert error");
            }
        } else {
            Logger.info(DcsManager.TAG,
                    "step 3 -> CacheInterceptor#isIntercept() called with: url = ["
                            + actionUrl + "], cache not found");
        }
        return isIntercept;
    }

    //复用缓存数据的Header，标记为缓存并生成新的请求ID
    @Override
    public Header createHeader(String actionUrl) {
        Header header = cachedData.getHeader();
        // The log id falls back to the old dialog request id; this has to happen before that id is
        // replaced with the new cache- id, or the log id would take the new one.
        if (TextUtils.isEmpty(header.getLogId())) {
            header.setLogId(header.getDialogRequestId());
        }
        header.setCache(true);
        header.setDialogRequestId("cache-" + UUID.randomUUID().toString());
        header.setRequestStartTime(System.currentTimeMillis());
        return header;
    }
}
