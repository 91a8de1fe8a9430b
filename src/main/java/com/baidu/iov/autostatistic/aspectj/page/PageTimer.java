/*
 * Keeps one page's report repeating: once started, a Handler posts a task that writes the same
 * ReportData every minute and reposts itself while DataReporter is open. cancel removes the
 * pending task and clears all fields, after which start and postTask do nothing and a running task
 * stops rescheduling.
 */
package com.baidu.iov.autostatistic.aspectj.page;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

public class PageTimer {

    private final int delayMillis = 60 * 1000;
    ReportData reportData;
    Handler handler = null;
    ReportTask task = null;


    public PageTimer(ReportData reportData) {
        // The no-argument Handler binds to the constructing thread's Looper, so the task runs on
        // that thread.
        handler = new Handler();
        this.reportData = reportData;
        task = new ReportTask(reportData);
    }

    public void cancel() {
        if (task != null && handler != null) {
            handler.removeCallbacks(task);
        }
        this.task = null;
        handler = null;
        this.reportData = null;

    }

    public void postTask(ReportTask task) {
        if (task != null && handler != null) {
            handler.postDelayed(task, delayMillis);
        }
    }

    public boolean matches(ReportData reportData) {
        if (this.reportData == null || reportData == null) {
            return false;
        }
        return TextUtils.equals(this.reportData.getPageKey(), reportData.getPageKey());
    }

    /**
     * 重新开始计时
     */
    public void start() {
        if (task != null && handler != null) {
            handler.removeCallbacks(task);
            // Removing first keeps at most one post pending, so calling start twice only resets
            // the one-minute delay.
            handler.postDelayed(task, delayMillis);
        }
    }

    private class ReportTask implements Runnable {

        ReportData reportData;

        public ReportTask(ReportData reportData) {
            this.reportData = reportData;
        }

        @Override
        public void run() {
            //表示运行中
            if (DataReporter.getInstance().isOpen()) {
                DataReporter.getInstance().write(reportData);
                // Reads the outer task field, which cancel sets to null, so a cancelled timer does
                // not post again.
                if(task!=null){
                    postTask(task);
                }
            }
        }
    }
}
