/*
 * Entry point of the statistics library. It is a lazily created singleton. init registers an
 * ActivityTracker for the Application's activity lifecycle callbacks, and setIWriter passes the
 * output writer on to the shared DataReporter that every aspect writes through.
 */
package com.baidu.iov.autostatistic;

import android.app.Application;
import android.util.Log;

import com.baidu.iov.autostatistic.aspectj.page.ActivityTracker;
import com.baidu.iov.autostatistic.statistics.DataReporter;

/**
 * 数据统计管理类
 */
public class AutoStatisticsManager {

    private static final String TAG = "DataStatisticsManager";

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static AutoStatisticsManager get() {
        return AutoStatisticsManager.InstanceHolder.INSTANCE;
    }

    /**
     * 单例持有人
     */
    private static class InstanceHolder {
        /**
         * The holder class is loaded only on the first get() call, so the instance is created
         * lazily, and JVM class initialization makes every thread see the same single instance.
         */
        private static AutoStatisticsManager INSTANCE = new AutoStatisticsManager();
    }


    /**
     * 初始化
     *
     * @param application
     */
    public void init(Application application) {
        // With a null Application nothing is registered, so no page events are ever tracked; the
        // failure is only logged.
        if (application == null) {
            Log.d(TAG, "application is null,statistics init fail");
            return;
        }
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }


    /**
     * 设置数据写入器
     *
     * @param writer
     */
    public void setIWriter(DataReporter.IWriter writer) {
        DataReporter.getInstance().setIWriter(writer);
    }

}
