/*
 * Keeps one process-wide Android Context in a lazily created singleton. init stores the
 * application context derived from the argument, and getContext returns null until init has run.
 */
package com.baidu.car.radio.sdk.base.app;

import android.content.Context;

/**
 * 上下文助手类
 */
public class AppContextHolder {
    private Context context;

    private static class SingletonHolder {
        private static final AppContextHolder INSTANCE = new AppContextHolder();
    }

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化上下文实例
     *
     * @param context 上下文{@link Context}
     */
    public void init(Context context) {
        // The application context lives as long as the process, so the singleton never holds on to
        // an Activity or other short-lived context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取上下文实例
     *
     * @return {@link Context}
     */
    public Context getContext() {
        return context;
    }
}
