/*
 * Serves as the base for the download services that the Downloader starts. It switches off the
 * library's own foreground-notification handling and scheduler, and on creation posts its own
 * minimal notification and promotes itself to a foreground service. The channel and notification
 * are built each time the service is created, and the notification id follows PlayManager's
 * current source type.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.player.R;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

abstract class BaseDownloadService extends DownloadService {

    public BaseDownloadService() {
        // FOREGROUND_NOTIFICATION_ID_NONE tells DownloadService not to manage a foreground
        // notification itself, so the null from getForegroundNotification is not relied on;
        // onCreate goes foreground instead.
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected Scheduler getScheduler() {
        // With no scheduler, the system does not restart downloads when requirements become met
        // later; the Downloader sets no requirements.
        return null;
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }


    private String createNotificationChannelId(NotificationManager notificationManager) {
        Logger.info("BaseDownloadService", "getNotificationChannel: " + Build.VERSION.SDK_INT);
        final String id;
        // From Android O a notification needs a channel, so one is registered; older versions
        // ignore the channel id, and a fixed string is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = "CarRadio-id-0";
            NotificationChannel channel = new NotificationChannel(id, "CarRadio",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setImportance(NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        } else {
            id = "CarRadio";
        }
        return id;
    }

    private void startForegroundNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = createNotificationChannelId(notificationManager);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        Bundle b = new Bundle();
        b.putBoolean("patac_notification_hidden", true);
        builder.addExtras(b);
        builder.setSmallIcon(R.drawable.exo_icon_play);
        Notification notification = builder.build();
        int sourceType = PlayManager.getInstance().getSourceType();
        // startForeground rejects id 0, so non-positive source types fall back to a fixed id. For
        // example, source type 3 uses id 3, while 0 or -1 uses 9977.
        int notificationId = sourceType <= 0 ? 9977 : sourceType;
        startForeground(notificationId, notification);
    }

    @Override
    public void onCreate() {
        // The DownloadService is set up by super.onCreate before the service goes foreground.
        super.onCreate();
        this.startForegroundNotification();
    }

}
