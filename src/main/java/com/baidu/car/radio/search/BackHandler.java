/*
 * Declares one callback for back presses that returns a boolean result.
 */
package com.baidu.car.radio.search;

public interface BackHandler {
    boolean handleBackPressed();
}
