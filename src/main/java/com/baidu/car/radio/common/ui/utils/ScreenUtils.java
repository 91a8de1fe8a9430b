package com.baidu.car.radio.common.ui.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    /**
     * 获取状态栏高度
     *
     * @return the height of the system status bar in px, 0 when the system defines none
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
