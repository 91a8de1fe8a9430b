/*
 * Boolean test over one value, usable as a lambda.
 */
package com.baidu.car.radio.sdk.base.functional;

@FunctionalInterface
public interface Filter<T> {

    boolean test(T t);

}
