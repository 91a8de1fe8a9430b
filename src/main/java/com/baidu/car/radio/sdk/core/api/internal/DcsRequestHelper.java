/*
 * Sends API requests over the DCS channel and turns the channel's events into calls on the
 * request's own callback. startRequest hands the URL to DcsManager.uploadLinkClick with two
 * listeners: an UploadCallback that passes start, timeout and failure straight through, and a
 * consumer lambda that routes response data into handleResponse. handleResponse runs the request's
 * optional converter and then reports success or failure. One shared instance holds no state of
 * its own, so each call depends only on the ApiRequest passed in.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioErrorCode;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;

class DcsRequestHelper {

    private static final DcsRequestHelper INSTANCE = new DcsRequestHelper();

    private DcsRequestHelper() {
    }

    static DcsRequestHelper getInstance() {
        return INSTANCE;
    }

    /**
     * ApiRequest is used as a raw type here, so the converter's output and the callback's input
     * are not type-checked; the suppression hides those warnings.
     */
    @SuppressWarnings("unchecked")
    private void handleResponse(String from, ApiRequest request, Object response) {
        Logger.info(DcsManager.TAG
                , "step 7 ->" + this + "#startRequest() called on Consumer, from " + from
                        + ", url=" + request.getUrl() + "; data=" + response);

        // A null response never reaches the converter: the caller gets CODE_NO_DATA instead, or
        // nothing at all if no callback is set.
        if (response == null) {
            if (request.getCallback() != null) {
                request.getCallback().onFailed(CarRadioErrorCode.CODE_NO_DATA, "RESPONSE IS NULL");
            }
            return;
        }

        // The try block also covers onSuccess, so an exception thrown inside the caller's success
        // handler is reported back to the same callback as CODE_UNKNOWN_ERROR.
        try {
            // With no converter, the raw response object is delivered unchanged as the success
            // value.
            if (request.getConverter() != null) {

                Object result = request.getConverter().process(response);
                if (request.getCallback() != null) {
                    request.getCallback().onSuccess(result);
                }

            } else if (request.getCallback() != null) {

                request.getCallback().onSuccess(response);

            }
        } catch (Exception e) {
            if (request.getCallback() != null) {
                request.getCallback().onFailed(CarRadioErrorCode.CODE_UNKNOWN_ERROR, e.getMessage());
            }
        }
    }

    public <F, T> void startRequest(final ApiRequest<F, T> request,
                                    boolean autoRetry, boolean isSerial) {

        // The caller frame is used only in log lines. If the stack is shorter than four frames,
        // the indexing exception is caught and from stays empty.
        String callerFrame = "";
        try {
            final StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            callerFrame = element.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String from = callerFrame;
        Logger.info(DcsManager.TAG
                , "step 1 -> " + this + "#startRequest() called start, from " + from
                        + ", url=" + request.getUrl() + ", callback=" + request.getCallback());
        // Only the response consumer lambda delivers data. onCommandReceived ignores command
        // headers, and autoRetry and isSerial are passed to DcsManager unchanged.
        DcsManager.getInstance().uploadLinkClick(request.getUrl(),
                new UploadCallback() {
                    @Override
                    public void onStart() {
                        if (request.getCallback() != null) {
                            request.getCallback().onStart();
                        }
                    }

                    @Override
                    public void onTimeout(long err) {
                        if (request.getCallback() != null) {
                            request.getCallback().onFailed(CarRadioErrorCode.CODE_TIMEOUT, "REQUEST TIMEOUT");
                        }

                        // Inside the anonymous callback, this refers to the UploadCallback object,
                        // not the helper.
                        Logger.info(DcsManager.TAG, "step 7 ->" + this + "#startRequest() called onTimeout, from " + from
                                + ", url=" + request.getUrl());
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        if (request.getCallback() != null) {
                            request.getCallback().onFailed(errorCode, error);
                        }

                        Logger.info(DcsManager.TAG, "step 7 ->" + this + "#startRequest() called onFailed, from " + from
                                + ", url=" + request.getUrl() + ", errorCode=" + errorCode
                                + ", errorMsg=" + error);
                    }

                    @Override
                    public void onCommandReceived(Header head, Object result) {
                    }

                }, response -> handleResponse(from, request, response), autoRetry, isSerial);
    }

    /**
     * The request is identified by URL alone, the same value startRequest passes to
     * uploadLinkClick.
     */
    public void cancelRequest(String url) {
        DcsManager.getInstance().uploadNextButton(url, null);
    }

}
