/*
 * Callback for playMediaList that only logs the start, success with its data, and failure with its
 * code and message under the BaseMediaBinding tag; the constructor is package-private.
 */
package com.baidu.car.radio.adapter.binding;

import android.util.Log;

import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;

public final class LoggingCallback implements CarRadioDataCallback<Object> {

    LoggingCallback() {
    }

    @Override
    public void onSuccess(Object data) {
        Log.d("BaseMediaBinding","onSuccess() called with: data = " + data);
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        Log.d("BaseMediaBinding","onFailed() called with: code = " + errCode + ", msg = " + errMsg);
    }

    @Override
    public void onStart() {
        Log.d("BaseMediaBinding","onStart() called");
    }

}
