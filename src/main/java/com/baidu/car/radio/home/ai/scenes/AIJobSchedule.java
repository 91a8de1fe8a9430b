/*
 * Runs as the JobService for the AI scene jobs, raises itself to the foreground with a
 * minimal-importance notification as soon as it is created, and relays each started job to a
 * client-supplied Messenger. The Messenger only arrives through a start intent handled in
 * onStartCommand. JobScheduler binds to a JobService rather than starting it, so jobs that run
 * before any such start find no Messenger and are only logged. For each job, the job id goes out
 * as the message's what and the JobParameters as its obj, and the job is then finished at once
 * without rescheduling.
 */
package com.baidu.car.radio.home.ai.scenes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * AI job service: forwards scheduled AI jobs to the client messenger.
 */
public class AIJobSchedule extends JobService {
    private static final String TAG = "AIJobSchedule";
    /**
     * Shared between onStartCommand, which writes it, and sendMessageToClient, which reads it.
     * Each start command replaces it, and it stays null until a start intent carries the messenger
     * extra.
     */
    private Messenger replyMessenger;

    /**
     * call this first, this will promote this service from background to foreground.
     */
    private void promoteToForeground() {
        // The application's own ApplicationInfo supplies the label and icon, so the notification
        // shows the app's name and launcher icon.
        Context context = AppContextHolder.getInstance().getContext();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            String title = context.getResources().getString(ai.labelRes);
            Logger.warn(TAG, "setForeground: " + ai + " name " + title);
            Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext())
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                    .setSmallIcon(ai.icon)
                    .setContentTitle(title)
                    .setWhen(System.currentTimeMillis());
            // Notification channels exist from API 26. The channel uses IMPORTANCE_MIN, no lights,
            // no badge and secret lockscreen visibility, which keeps the required foreground
            // notification as quiet as possible.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "1001";
                NotificationChannel channel = new NotificationChannel(channelId, "car_radio_job_service",
                        NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(channelId);
            }
            Notification notification = notificationBuilder.build();
            // Assigning defaults after build replaces whatever defaults the builder set with sound
            // only.
            notification.defaults = Notification.DEFAULT_SOUND;
            // Notification id 1 is fixed. If the package lookup throws, this call is skipped and
            // the service stays in the background.
            startForeground(1, notification);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * send a msg to client.
     *
     * @param messageId int
     * @param params    Object
     */
    private void sendMessageToClient(int messageId, Object params) {
        // A null messenger means no start intent has delivered one yet, so the message is dropped
        // rather than queued.
        if (replyMessenger == null) {
            Logger.debug(TAG, "Service is bound, " + "not started. There's no callback to send a message to.");
            return;
        }
        Logger.debug(TAG, "sendMessage: " + ">>>>>>>>>" + messageId);
        Message message = Message.obtain();
        message.what = messageId;
        message.obj = params;
        try {
            replyMessenger.send(message);
        } catch (RemoteException e) {
            Logger.error(TAG, "Error passing service object back to activity.");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "AIJobSchedule created");
        promoteToForeground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "AIJobSchedule destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start intent without the extra sets the field back to null. START_NOT_STICKY
        // means that after the process is killed the service is not recreated, so the messenger is
        // not restored.
        replyMessenger = intent.getParcelableExtra("ai_intent_params_messenger");
        return Service.START_NOT_STICKY;
    }

    /**
     * JobScheduler 回调
     *
     * @param params JobParameters
     * @return boolean
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.debug(TAG, "AIJobSchedule onStartJob: " + ">>>>>>>>>");
        sendMessageToClient(params.getJobId(), params);
        // jobFinished is called before returning, so the work is already reported done even though
        // true is returned. Passing false means a job whose message was dropped is not retried.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule a job that the system stops early.
        return false;
    }
}
