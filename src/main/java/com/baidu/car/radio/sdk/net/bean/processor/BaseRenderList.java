/*
 * Holds no state and only supplies the four behavior strings as constants for code that compares
 * them or sends them on.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public class BaseRenderList {

    /**
     * BEHAVIOR: APPEND, REPLACE, INSERT, PREPEND.
     */
    public static final String BEHAVIOR_APPEND = "APPEND";

    public static final String BEHAVIOR_REPLACE = "REPLACE";

    public static final String BEHAVIOR_INSERT = "INSERT";

    public static final String BEHAVIOR_PREPEND = "PREPEND";

}
