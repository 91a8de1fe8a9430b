/*
 * Rejects clicks that arrive within an interval of the last accepted click, using one static
 * timestamp that every caller shares.
 */
package com.baidu.car.radio.common.ui.utils;

public class ClickThrottle {
    private static long lastClickTime;
    private static final long CLICK_INTERVAL = 800;

    public static boolean isRepeatedClick() {
        return isRepeatedClick(CLICK_INTERVAL);
    }

    /**
     * 防止重复点击
     */
    public static boolean isRepeatedClick(long interval) {
        long time = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so the window counts from the last
        // accepted click.
        if (Math.abs(time - lastClickTime) < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
