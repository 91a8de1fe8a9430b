package com.baidu.car.radio.common.ui.base;

import androidx.lifecycle.ai;
import androidx.lifecycle.y;

/**
 * 渲染状态集中，以观察者模式实现通知功能
 */
public class RenderStateViewModel extends ai {

    public final y<Boolean> readyState =
            new y<>(false);

    public void setReady() {
        readyState.a(true);
    }

    public boolean isReady() {
        // Null counts as not ready. Returning it directly would throw when unboxed to boolean.
        if (readyState.a() == null) {
            return false;
        }
        return readyState.a();
    }
}
