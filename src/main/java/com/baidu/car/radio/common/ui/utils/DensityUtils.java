package com.baidu.car.radio.common.ui.utils;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

public class DensityUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue value in dp
     * @return value in px
     */
    public static int dpToPx(float dpValue) {
        final float scale = AppContextHolder.getInstance().getContext().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     *
     * @param spValue value in sp
     * @return value in px
     */
    public static int spToPx(float spValue) {
        final float scale = AppContextHolder.getInstance().getContext().getResources()
                .getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, unlike density.
        return (int) (spValue * scale + 0.5f);
    }
}
