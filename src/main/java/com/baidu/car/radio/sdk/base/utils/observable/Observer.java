package com.baidu.car.radio.sdk.base.utils.observable;

/**
 * Via AutoFreeObservable, onChanged always runs on the main thread.
 */
public interface Observer<T> {

    /**
     * Called when the data is changed.
     * @param t  The new data
     */
    public void onChanged(T t);
}
