package com.baidu.car.radio.sdk.net.http.support;

import rx.Subscriber;

/**
 * 网络请求订阅者基类：Retrofit 服务返回的 RxJava Observable 由它的子类同步订阅
 */
public abstract class BaseSubscriber extends Subscriber {
}
