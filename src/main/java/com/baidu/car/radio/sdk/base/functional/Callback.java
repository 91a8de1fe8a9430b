/*
 * Single-value result callback that returns nothing, usable as a lambda.
 */
package com.baidu.car.radio.sdk.base.functional;

@FunctionalInterface
public interface Callback<T> {

    void accept(T result);

}
