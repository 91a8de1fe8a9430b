/*
 * Declares bit-flag action codes and a boolean test for whether an action passes.
 */
package com.baidu.car.radio.sdk.core.api;

/**
 * 动作条件判定
 */
public interface IActionPrecondition {
    int ACTION_PLAY_MEDIA = 1;
    int ACTION_PAGE_ROUTE = 1 << 1;

    boolean test(int action);
}
