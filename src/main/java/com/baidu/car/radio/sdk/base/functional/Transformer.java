/*
 * Maps one value to another, possibly of another type; usable as a lambda.
 */
package com.baidu.car.radio.sdk.base.functional;

@FunctionalInterface
public interface Transformer<T, R> {

    R apply(T result);

}
