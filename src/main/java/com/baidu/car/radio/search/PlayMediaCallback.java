/*
 * Ignores every playback callback; it is passed to playMediaList, whose result this code does not
 * handle.
 */
package com.baidu.car.radio.search;

import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;

public final class PlayMediaCallback implements CarRadioDataCallback<Object> {
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailed(int errCode, String msg) {
    }

    @Override
    public void onStart() {
    }
}
