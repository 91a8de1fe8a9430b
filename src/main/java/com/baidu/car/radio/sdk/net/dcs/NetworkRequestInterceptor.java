/*
 * Sends any http or https action URL to the backend on a worker thread and reports each returned
 * item through the callback. handle filters by scheme, builds a fresh request header with
 * createHeader, and then calls dispatch. dispatch calls onStart right away and returns true at
 * once, so the chain stops here for every web URL, whatever the outcome. Results arrive later on
 * the ThreadUtils executor as one onSuccess per item or a single onFailure.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.dcs.DcsApi;

import java.util.List;
import java.util.UUID;

/**
 * 4、调用网络请求处理方法[公共请求处理]
 */
class NetworkRequestInterceptor implements DirectiveHandler {

    @Override
    public boolean handle(String actionUrl, boolean isForceNetRequest, boolean refreshWhenNetAvailable, final ApiCallback callback) {
        // A bare action name such as audio_homepage has a null scheme and matches neither string,
        // so it returns false and is not handled here.
        String scheme = Uri.parse(actionUrl).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            Logger.info(DcsManager.TAG, "step 4 -> " + this + "#isIntercept() called with: url = [" +
                    actionUrl + "]isForceNetRequest = [" + isForceNetRequest + "], refreshWhenNetAvailable = [" +
                    refreshWhenNetAvailable + "], callback = [" + callback + "], not a http request");
            return false;
        }
        Header header = createHeader(actionUrl);
        return dispatch(actionUrl, header, isForceNetRequest, refreshWhenNetAvailable, callback);
    }

    @Override
    public Header createHeader(String actionUrl) {
        Header header = new Header("ai.dueros.device_interface.extensions.iov_media_screen",
                "OfflineAudioList");
        // Each call yields a new dialog request id; dispatch later stamps it on the first returned
        // item so results can be tied to this request.
        header.setDialogRequestId("common-decoupling-" + UUID.randomUUID().toString());
        header.setRequestStartTime(System.currentTimeMillis());
        return header;
    }

    @Override
    public boolean dispatch(String actionUrl, Header header, boolean isForceNetRequest, boolean refreshWhenNetAvailable, final ApiCallback callback) {
        // callback is used here and in the worker without a null check, so callers must pass a
        // non-null one.
        callback.onStart(header);
        ThreadUtils.execute(() -> {
            IOVResponse<List<DcsData>> response = new IOVResponse<>();
            DcsApi dcsApi = RetrofitFactory.createService("iov", DcsApi.class);
            // The outcome is read from response as soon as subscribe returns, using whatever the
            // subscriber has stored in it by then.
            dcsApi.getByUrl(actionUrl).subscribe(new IovResponseSubscriber<>(response));
            String errorMsg;
            int errorCode;
            if (response.isSucceed()) {
                if (response.getData() != null) {
                    // Every item's own header gets the response log id before the item is
                    // serialized, so the JSON passed to onSuccess carries it.
                    for (int i = 0; i < response.getData().size(); i++) {
                        DcsData d = response.getData().get(i);
                        Header dh = d.getHeader();
                        dh.setLogId(response.getLogId());
                        Header curHeader = dh;
                        // The first item is reported under the request header and its own header
                        // also takes that request id; later items go out under their own headers.
                        // With three items, onSuccess runs three times, and only the first call
                        // uses the request header.
                        if (i == 0) {
                            // 第一条数据沿用本次请求的requestId，方便回调
                            curHeader.setDialogRequestId(header.getDialogRequestId());
                            callback.onSuccess(header, JsonUtils.toJson(d));
                        } else {
                            callback.onSuccess(curHeader, JsonUtils.toJson(d));
                        }
                    }
                    Logger.info(DcsManager.TAG,
                            "step 4 -> " + this + "#handleUrl() "
                                    + "called with: url = [" + actionUrl
                                    + "], header = [" + header
                                    + "], isForceNetRequest = [" + isForceNetRequest
                                    + "], refreshWhenNetAvailable = ["
                                    + refreshWhenNetAvailable
                                    + "], callback = [" + callback + "], data = ["
                                    + response.getData() + "]");
                    // Success leaves the task here, so the onFailure below runs only on the two
                    // error paths.
                    return;
                } else {
                    errorMsg = "data is null error status=" + response.getStatus()
                            + ", msg=" + response.getMessage() + ", logId=" + response.getLogId();
                    // -101 means the call succeeded but carried no data list; an empty list still
                    // counts as success and produces no callback at all.
                    errorCode = -101;
                    Logger.info(DcsManager.TAG,
                            "step 4 -> " + this + "#handleUrl() called with: "
                                    + "url = [" + actionUrl
                                    + "], header = [" + header
                                    + "], isForceNetRequest = ["
                                    + isForceNetRequest + "], refreshWhenNetAvailable = ["
                                    + refreshWhenNetAvailable
                                    + "], callback = [" + callback + "], error = ["
                                    + errorMsg + "]");
                }
            } else {
                Throwable t = response.getThrowable();
                // -1 marks a failed request, and the message uses fixed text when no throwable was
                // recorded.
                errorCode = -1;
                errorMsg = "request error throwableMsg="
                        + (t != null ? t.getMessage() : "occur error msg")
                        + "status=" + response.getStatus()
                        + ", msg=" + response.getMessage() + ", logId=" + response.getLogId();
                Logger.info(DcsManager.TAG,
                        "step 4 -> " + this + "#handleUrl() called with: url = ["
                                + actionUrl + "], header = [" + header + "], isForceNetRequest = ["
                                + isForceNetRequest
                                + "], refreshWhenNetAvailable = ["
                                + refreshWhenNetAvailable + "], callback = ["
                                + callback + "], error = [" + errorMsg + "]");
            }
            callback.onFailure(header, errorMsg, errorCode);
        });
        // This is returned before the worker runs, so true only means the request was scheduled.
        return true;
    }
}
