/*
 * Provides the shared flow for localDcs URL handlers. handle accepts a URL only when its scheme is
 * localDcs and its host passes matchesAction, builds a fresh header and calls dispatch. dispatch
 * reports onStart on the calling thread, then runs handleUrl on a ThreadUtils worker. handleUrl
 * lets the subclass fill an empty IOVResponse through requestData, then turns the result into one
 * onSuccess per returned item or a single onFailure. Subclasses supply only the action name, the
 * match test and the request.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;
import java.util.UUID;

/**
 * localDcs 请求的基类：按 host 匹配，在后台线程请求数据并回调结果
 */
abstract class DcsUrlHandler implements DirectiveHandler {
    /**
     * Must fill iovResponse before returning, because handleUrl reads its state straight
     * afterwards.
     */
    abstract void requestData(String url, IOVResponse<List<DcsData>> iovResponse);

    /**
     * Goes into the dialog request id that createHeader builds. In every subclass it equals the
     * host that matchesAction accepts.
     */
    abstract String getAction();

    /**
     * Receives the URL host. Returning false makes handle return false without any callback.
     */
    abstract boolean matchesAction(String action);

    @Override
    public boolean dispatch(String url, Header baseHeader,
                            boolean isForceNetRequest,
                            boolean isRefreshWhenNetAvailable,
                            ApiCallback callback) {
        // onStart fires synchronously before the work is queued, so it always comes before any
        // onSuccess or onFailure from the worker. The method returns true once the task is queued,
        // not when it finishes.
        callback.onStart(baseHeader);
        ThreadUtils.execute(() -> handleUrl(url, baseHeader, callback, isForceNetRequest, isRefreshWhenNetAvailable));
        return true;
    }

    private void handleUrl(String url, Header header, ApiCallback callback, boolean isForceNetRequest, boolean isRefreshWhenNetAvailable) {
        IOVResponse<List<DcsData>> iovResponse = new IOVResponse<>();
        requestData(url, iovResponse);
        if (iovResponse.isSucceed()) {
            if (iovResponse.getData() != null) {
                // Each item yields one onSuccess, in list order. Three items give three calls: the
                // first uses the request header, the other two use their own headers. An empty
                // list produces no onSuccess and no onFailure, only the log line below.
                for (int i = 0; i < iovResponse.getData().size(); i++) {
                    DcsData dcsData = iovResponse.getData().get(i);
                    dcsData.getHeader().setLogId(iovResponse.getLogId());
                    // Setting this inside the loop gives the request header the response log id
                    // before the first onSuccess uses it. Later iterations write the same value
                    // again.
                    header.setLogId(iovResponse.getLogId());
                    Header baseHeader = dcsData.getHeader();
                    // 第一条数据沿用请求的 header
                    if (i == 0) {
                        // The first item's header takes the request's dialog request id. The
                        // callback still receives the request header itself, the same object
                        // passed to onStart.
                        baseHeader.setDialogRequestId(header.getDialogRequestId());
                        callback.onSuccess(header, JsonUtils.toJson(dcsData));
                    } else {
                        // Later items keep their own dialog request ids and carry only the copied
                        // log id.
                        callback.onSuccess(baseHeader, JsonUtils.toJson(dcsData));
                    }
                }

                Logger.info(DcsManager.TAG, "step 4 -> " + this + "#handleUrl() called with: url = [" + url + "], header = [" + header + "], isForceNetRequest = [" + isForceNetRequest + "], refreshWhenNetAvailable = [" + isRefreshWhenNetAvailable + "], callback = [" + callback + "], data = [" + iovResponse.getData() + "]");
            } else {
                Logger.info(DcsManager.TAG, "step 4 -> " + this + "#handleUrl() called with: url = [" + url + "], header = [" + header + "], isForceNetRequest = [" + isForceNetRequest + "], refreshWhenNetAvailable = [" + isRefreshWhenNetAvailable + "], callback = [" + callback + "], error = [" + "data is null error"
                        + " status=" + iovResponse.getStatus()
                        + ", msg=" + iovResponse.getMessage()
                        + ", logId=" + iovResponse.getLogId() + "]");
                // Success with null data is reported with code -101, distinct from the -1 used
                // when the request itself failed.
                callback.onFailure(header, "data is null error"
                        + " status=" + iovResponse.getStatus()
                        + ", msg=" + iovResponse.getMessage()
                        + ", logId=" + iovResponse.getLogId(), -101);
            }
        } else {
            // The throwable may be null, in which case the fixed text "occur error msg" takes the
            // place of its message.
            Throwable throwable = iovResponse.getThrowable();
            Logger.info(DcsManager.TAG, "step 4 -> " + this + "#handleUrl() called with: url = [" + url + "], header = [" + header + "], isForceNetRequest = [" + isForceNetRequest + "], refreshWhenNetAvailable = [" + isRefreshWhenNetAvailable + "], callback = [" + callback + "], error = [" + "request error "
                    + "throwableMsg=" + (throwable != null ? throwable.getMessage() : "occur error msg")
                    + "status=" + iovResponse.getStatus()
                    + ", msg=" + iovResponse.getMessage()
                    + ", logId=" + iovResponse.getLogId() + "]");
            callback.onFailure(header, "request error "
                    + "throwableMsg=" + (throwable != null ? throwable.getMessage() : "occur error msg")
                    + "status=" + iovResponse.getStatus()
                    + ", msg=" + iovResponse.getMessage()
                    + ", logId=" + iovResponse.getLogId(), -1);
        }
    }


    @Override
    public boolean handle(String url, boolean isForceNetRequest,
                          boolean isRefreshWhenNetAvailable,
                          ApiCallback callback) {
        Uri uri = Uri.parse(url);
        // A non-localDcs scheme or an unmatched host returns false with no callback. A match goes
        // on to dispatch, which always returns true.
        if (!"localDcs".equals(uri.getScheme())) {
            return false;
        }
        if (!matchesAction(uri.getHost())) {
            return false;
        }
        return dispatch(url, createHeader(url), isForceNetRequest, isRefreshWhenNetAvailable, callback);
    }

    @Override
    public Header createHeader(String url) {
        Header header = new Header("ai.dueros.device_interface.extensions.iov_media_screen", "RenderHomePage");
        // For radio_homepage this gives "decoupling-radio_homepage-" followed by a random UUID, so
        // each request gets a distinct id.
        header.setDialogRequestId("decoupling-" + getAction() + "-" + UUID.randomUUID().toString());
        header.setRequestStartTime(System.currentTimeMillis());
        return header;
    }

}
