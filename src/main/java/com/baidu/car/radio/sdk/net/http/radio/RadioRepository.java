/*
 * Reports a played source to the iov radio history endpoint as a fire-and-forget call.
 */
package com.baidu.car.radio.sdk.net.http.radio;

import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import rx.Observable;

public final class RadioRepository {

    public void addHistory(final String token, final String sourceId, final String sourceName) {
        // Only IovResponseSubscriber uses this response. It is never returned, so the caller
        // cannot see the outcome.
        IOVResponse<Object> response = new IOVResponse<>();
        final RadioService service = RetrofitFactory.createService(
                "iov", RadioService.class);
        Observable<IOVResponse<Object>> call = service.addHistory(token, sourceId, sourceName);
        call.subscribe(new IovResponseSubscriber<>(response));
    }
}
