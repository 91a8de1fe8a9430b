package com.baidu.car.radio.common.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Puts pages in the head unit's immersive mode: the layout reaches under a transparent status
 * bar, and the navigation bar stays hidden until swiped in.
 */
public class ActivityHelper {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 初始化页面窗口
     */
    public static void init(Activity activity) {
        applyImmersive(activity.getWindow());
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    /**
     * The system bars may come back while a page animates; this hides them again.
     */
    public static void onAnimationEnd(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            applyImmersive(activity.getWindow());
        }
    }

    public static void applyImmersive(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | IMMERSIVE_FLAGS);
    }

    public static void applyImmersiveWindow(Window window) {
        applyImmersive(window);
    }
}
