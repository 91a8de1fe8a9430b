package com.baidu.car.radio.sdk.player.playmanager;

/**
 * Allow play checker.
 */
@FunctionalInterface
public interface AllowPlayChecker {

    /**
     * Allow play boolean.
     *
     * @return true if allow play
     */
    boolean allowPlay();
}
