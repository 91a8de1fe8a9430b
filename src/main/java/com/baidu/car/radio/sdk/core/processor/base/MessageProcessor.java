/*
 * Specialises ExpiringProcessor for handlers whose request and result types match, and adds a
 * helper that speaks a message unless it is null or empty.
 */
package com.baidu.car.radio.sdk.core.processor.base;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.core.utils.TTSUtil;

/**
 * 请求与结果类型相同的处理器基类
 */
public abstract class MessageProcessor<T> extends ExpiringProcessor<T, T> {

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            TTSUtil.play(msg);
        }
    }
}
