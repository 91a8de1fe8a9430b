/*
 * Callback taking two values and returning nothing, usable as a lambda.
 */
package com.baidu.car.radio.sdk.base.functional;

@FunctionalInterface
public interface BiCallback<T, U> {

    void accept(T t, U u);

}
