/*
 * Fails an OkHttp call before it is sent when NetStateManager reports no connection, throwing
 * NoNetworkException, an IOException that reaches the call's error path.
 */
package com.baidu.car.radio.sdk.net.http;

import java.io.IOException;

import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network detection interceptor
 */
public class NetworkCheckInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!NetStateManager.getInstance().isConnected()) {
            throw new NoNetworkException();
        }
        return chain.proceed(chain.request());
    }
}
