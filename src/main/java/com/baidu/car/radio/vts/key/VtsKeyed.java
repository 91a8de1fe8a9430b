/*
 * Lets a type expose a string key through getKey.
 */
package com.baidu.car.radio.vts.key;

public interface VtsKeyed {
    String getKey();
}
