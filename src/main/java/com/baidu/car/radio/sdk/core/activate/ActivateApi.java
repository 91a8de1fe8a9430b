package com.baidu.car.radio.sdk.core.activate;

import android.content.Context;

/**
 * 终端激活接口
 */
public interface ActivateApi {

    /**
     * 终端激活
     *
     * @param context  上下文
     * @param callback 回调
     */
    void activate(Context context, ActivateCallback callback);
}
