/*
 * Holds one PageTimer per page key in a process-wide singleton that the holder class creates on
 * first getInstance. Advice calls startTracking, stopTracking or track with a ReportData; null
 * data or an empty page key is ignored.
 */
package com.baidu.iov.autostatistic.aspectj.page;

import android.text.TextUtils;

import com.baidu.iov.autostatistic.statistics.ReportData;

import java.util.HashMap;
import java.util.Map;

public class PageTimerManager {
    private final String tag = PageTimerManager.class.getSimpleName();
    private Map<String, PageTimer> timers = new HashMap<>();


    private PageTimerManager() {

    }

    private static class InstanceHolder {
        private static PageTimerManager instance = new PageTimerManager();
    }

    public static PageTimerManager getInstance() {
        return InstanceHolder.instance;
    }


    public void startTracking(ReportData reportData) {
        //注意，线程不安全
        if (reportData != null && !TextUtils.isEmpty(reportData.getPageKey())) {
            PageTimer timer = this.timers.get(reportData.getPageKey());

            if (timer != null) {
                // An existing timer keeps the ReportData it was created with; the new argument
                // only supplies the key.
                timer.start();

            } else {
                //如果没有timer新建一个
                PageTimer newTimer = new PageTimer(reportData);
                newTimer.start();
                this.timers.put(reportData.getPageKey(), newTimer);
            }
        }
    }

    /**
     * 外部切点调用
     */
    public void track(ReportData reportData, boolean hidden) {
        if (hidden) {//stop
            stopTracking(reportData);
        } else {//start
            startTracking(reportData);
        }
    }

    public void stopTracking(ReportData reportData) {
        if (reportData != null && !TextUtils.isEmpty(reportData.getPageKey())) {
            PageTimer timer = this.timers.get(reportData.getPageKey());
            if (timer != null) {
                // Cancelling before removal withdraws the pending report from the Handler, rather
                // than only dropping the map entry.
                timer.cancel();
                this.timers.remove(reportData.getPageKey());
            }
        }
    }

}
