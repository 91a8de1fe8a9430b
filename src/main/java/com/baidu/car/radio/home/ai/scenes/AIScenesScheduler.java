/*
 * Schedules AIJobSchedule jobs on a background thread around two daily windows, 6:00–11:00 and
 * 17:00–23:00. start hands the work to scheduleWorkTimes. That method reads network time and
 * returns early on a weekend or when DateFormatter.isTimeIdentical reports false. Otherwise it
 * computes today's window boundaries and schedules an immediate job (id 4 or 5) when now lies
 * inside a window, plus a delayed job (ids 0–3) for each boundary still ahead. AIJobSchedule
 * forwards the job id as the message's what, so the id tells the client which moment fired.
 */
package com.baidu.car.radio.home.ai.scenes;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.net.http.NetTimeUtil;

import java.util.Calendar;

/**
 * AIScene Task List: schedules AIJobSchedule jobs for the morning (6:00-11:00)
 * and evening (17:00-23:00) windows on weekdays.
 */
public class AIScenesScheduler {
    private static final String TAG = "AIScenes";

    private Context context;
    private JobScheduler jobScheduler;
    /**
     * Index 0 holds the window start and index 1 the window end. Both arrays are overwritten on
     * every run.
     */
    private long[] goWorkTimes = new long[2];
    private long[] offWorkTimes = new long[2];


    public AIScenesScheduler() {
        this.context = AppContextHolder.getInstance().getContext();
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Uses the device clock's date and default time zone, and sets only the hour, minute and
     * second. The other fields keep the values read from the clock.
     */
    private long getTodayAtHour(int hour) {
        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.HOUR_OF_DAY, hour);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.SECOND, 0);
        Log.d(TAG, "getWorkTimeLine: " + DateFormatter.formatDate(currentTime.getTimeInMillis(),
                R.string.purchase_date_format));

        return currentTime.getTimeInMillis();
    }

    /**
     * jobSchedule.
     *
     * @param jobId  int
     * @param offset long
     */
    private void scheduleJob(int jobId, long offset) {
        Logger.info(TAG, "jobSchedule method called jobId " + jobId + " " + offset);
        Logger.debug(TAG, "jobSchedule method called jobId " + jobId + " "
                + DateFormatter.formatDate(offset, R.string.purchase_date_format));
        // offset is a delay in milliseconds from now, not an absolute time, and 0 lets the job run
        // as soon as it can. No network, idle or charging constraint is set, and the job is
        // persisted.
        JobInfo jobInfo = new JobInfo.Builder(jobId, new ComponentName(context,
                AIJobSchedule.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setMinimumLatency(offset == 0 ? 0 : offset).setRequiresDeviceIdle(false)
                .setRequiresCharging(false).setPersisted(true).build();

        // JobScheduler replaces a pending job that has the same id, so calling start again re-arms
        // ids 0–5 instead of adding duplicates.
        jobScheduler.schedule(jobInfo);
    }

    /**
     * when a time accept the line ,schedule a job.
     */
    private void scheduleWorkTimes() {
        // Now comes from network time, but the boundaries below come from the device's Calendar.
        // The delays are therefore only correct when the two clocks agree.
        long currentTime = NetTimeUtil.getInstance().fetchNetTime();
        String date = DateFormatter.formatDate(currentTime, R.string.purchase_date_format);
        //weekend do not run
        boolean isWeekend = DateFormatter.isWeekend(currentTime);
        Logger.debug(TAG, "run: " + date + " isWeekend " + isWeekend);
        if (isWeekend) {
            return;
        }
        boolean timeIdentical = DateFormatter.isTimeIdentical(currentTime);
        Logger.debug(TAG, "run: " + date + " timeIdentical " + timeIdentical);
        if (!timeIdentical) {
            return;
        }

        goWorkTimes[0] = getTodayAtHour(6); //6:00
        goWorkTimes[1] = getTodayAtHour(11); //11:00

        offWorkTimes[0] = getTodayAtHour(17); //17:00
        offWorkTimes[1] = getTodayAtHour(23); //23:00


        // Both ends are inclusive. At exactly 6:00, job 4 runs now and job 1 is scheduled, while
        // job 0 is not, because that test is strict.
        if ((currentTime >= goWorkTimes[0] && currentTime <= goWorkTimes[1])) {
            Logger.info(TAG, "immediately invoke go work");
            scheduleJob(4, 0);
        }

        // Example at 8:30: job 0 is skipped, job 1 waits 2h30m (9,000,000 ms), job 2 waits 8h30m
        // and job 3 waits 14h30m. At 5:00, jobs 0 and 1 wait 1h and 6h. After 23:00, nothing is
        // scheduled.
        if (currentTime < goWorkTimes[0]) {
            Logger.info(TAG, "goWork down line schedule");
            scheduleJob(0, goWorkTimes[0] - currentTime);
        }
        if (currentTime < goWorkTimes[1]) {
            Logger.info(TAG, "goWork top line schedule");
            scheduleJob(1, goWorkTimes[1] - currentTime);
        }


        if ((currentTime >= offWorkTimes[0] && currentTime <= offWorkTimes[1])) {
            Logger.info(TAG, "immediately invoke off work");
            scheduleJob(5, 0);
        }

        if (currentTime < offWorkTimes[0]) {
            Logger.info(TAG, "offWork down line schedule");
            scheduleJob(2, offWorkTimes[0] - currentTime);
        }
        if (currentTime < offWorkTimes[1]) {
            Logger.info(TAG, "offWork top line schedule");
            scheduleJob(3, offWorkTimes[1] - currentTime);
        }
    }

    /**
     * start schedule task.
     */
    public void start() {
        // Each call schedules again from the current time, and repeated calls are absorbed by the
        // fixed job ids.
        ThreadUtils.executeAsync(() -> scheduleWorkTimes());
    }

}
