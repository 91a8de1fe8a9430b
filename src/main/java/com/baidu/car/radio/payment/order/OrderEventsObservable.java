/*
 * Process-wide singleton that passes order events to lifecycle-aware observers through one
 * MutableLiveData. publish may be called from any thread. LiveData keeps only the latest value, so
 * an observer that becomes active receives the most recent event. Several events posted from
 * background threads before the main thread runs can collapse into the last one.
 */
package com.baidu.car.radio.payment.order;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.Objects;

/**
 * 订单事件管理者,会在支付流程中产生订单事件
 * 订单事件的发送者是 {@link OrderHelperActivity}
 */
public class OrderEventsObservable {
    private static final String TAG = "OrderEventsObservable";
    private static OrderEventsObservable instance = new OrderEventsObservable();

    private final MutableLiveData<OrderEvent> events;

    private OrderEventsObservable() {
        events = new MutableLiveData<>();
    }

    public static OrderEventsObservable getInstance() {
        return instance;
    }

    /**
     * 添加订单事件监听
     *
     * @param owner    {@link LifecycleOwner}
     * @param observer {@link androidx.lifecycle.Observer}
     */
    public void observe(LifecycleOwner owner, Observer<OrderEvent> observer) {
        // A null owner or observer throws NullPointerException here and never reaches LiveData.
        events.observe(Objects.requireNonNull(owner), Objects.requireNonNull(observer));
    }

    /**
     * 发布订单事件
     *
     * @param event 订单事件
     */
    public void publish(OrderEvent event) {
        Logger.info(TAG, "publish order event: " + event);
        if (event == null) {
            return;
        }
        // setValue is only legal on the main thread and delivers at once; other threads go through
        // postValue, which hands the value to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            events.setValue(event);
        } else {
            events.postValue(event);
        }
    }
}
