/*
 * Converts a raw response into the caller's result type; DcsRequestHelper reports any exception it
 * throws as a failure.
 */
package com.baidu.car.radio.sdk.core.api.internal;

interface ResponseProcessor<F, T> {
    T process(F response);
}
