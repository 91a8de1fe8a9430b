/*
 * Declares a single no-argument boolean query, isReady, for readiness checks.
 */
package com.baidu.car.radio.search;

public interface Readiness {
    boolean isReady();
}
