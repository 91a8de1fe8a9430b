/*
 * Declares one method that takes an isDown flag and returns a boolean.
 */
package com.baidu.car.radio.search;

public interface EventInterceptor {
    boolean dispatchEvent(boolean isDown);
}
