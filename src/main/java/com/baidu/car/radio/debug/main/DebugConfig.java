/*
 * Reads and writes integer debug settings through the global UserCache store named "debug_conf",
 * passing each caller's default through on reads.
 */
package com.baidu.car.radio.debug.main;

import com.baidu.car.radio.common.business.util.UserCache;

public class DebugConfig {
    public static void putInt(String key, int value) {
        UserCache.getGlobal("debug_conf").putInt(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return UserCache.getGlobal("debug_conf").getInt(key, defaultValue);
    }
}
