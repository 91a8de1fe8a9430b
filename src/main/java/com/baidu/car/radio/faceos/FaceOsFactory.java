/*
 * Builds the FaceOS client and a stub activation API.
 */
package com.baidu.car.radio.faceos;

import android.content.Context;

import com.baidu.car.radio.sdk.core.activate.ActivateApi;
import com.baidu.car.radio.sdk.core.activate.ActivateCallback;
import com.baidu.car.radio.sdk.core.activate.ActivateInfo;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;

public class FaceOsFactory {

    /**
     * Returns a new FaceOsApiImpl on each call, and each one needs its own init.
     */
    public static FaceOsClient createApi() {
        return new FaceOsApiImpl();
    }

    public static ActivateApi createLoginCallback() {
        return new ActivateApi() {
            @Override
            public void activate(Context context, ActivateCallback callback) {
                if (callback != null) {
                    callback.onActivated(ActivateInfo.newBuilder().setStatus(1).build());
                }
            }
        };
    }

}
