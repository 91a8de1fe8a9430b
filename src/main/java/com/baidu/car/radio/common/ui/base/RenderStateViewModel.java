/*
 * Shares one ready flag as LiveData that starts as false; setReady posts true, and isReady reads
 * the current value, treating null as false.
 */
package com.baidu.car.radio.common.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * 渲染状态集中，以观察者模式实现通知功能
 */
public class RenderStateViewModel extends ViewModel {

    public final MutableLiveData<Boolean> readyState =
            new MutableLiveData<>(false);

    public void setReady() {
        // postValue applies the value later on the main thread, so isReady called right after
        // setReady can still return false.
        readyState.postValue(true);
    }

    public boolean isReady() {
        if (readyState.getValue() == null) {
            return false;
        }
        return readyState.getValue();
    }
}
