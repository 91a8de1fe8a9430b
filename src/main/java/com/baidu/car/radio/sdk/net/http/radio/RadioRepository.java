package com.baidu.car.radio.sdk.net.http.radio;

import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import d.e_2;

/**
 * Holds no state; each call builds its own service for the "iov" key.
 */
public final class RadioRepository {

    public void addHistory(final String token, final String sourceId, final String sourceName) {
        IOVResponse<Object> response = new IOVResponse<>();
        final RadioService service = RetrofitFactory.createService(
                "iov", RadioService.class);
        // The three arguments map one to one onto the token, sourceId and sourceName query
        // parameters.
        e_2<IOVResponse<Object>> call = service.addHistory(token, sourceId, sourceName);
        call.b(new IovResponseSubscriber<>(response));
    }
}
