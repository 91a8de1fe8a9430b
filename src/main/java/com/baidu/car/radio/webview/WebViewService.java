/*
 * Runs as a started foreground service that posts a minimal notification and constructs one
 * WebView when created. onBind returns null, so clients cannot bind to it.
 * startForegroundNotification builds the notification, creating a channel on API 26 and later, and
 * calls startForeground. It runs on creation, on every start command and inside stopService, and
 * the notification is removed in onDestroy.
 */
package com.baidu.car.radio.webview;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.webkit.WebView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;

public class WebViewService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the notification and moves the service to the foreground.
     */
    private void startForegroundNotification() {
        Notification notification = null;

        Notification.Builder builder = new Notification.Builder(this.getApplicationContext())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(R.mipmap.ic_desktop)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(ResourceUtils.getString(R.string.running))
                .setWhen(System.currentTimeMillis());

        // From API 26 a notification needs a channel. This one has minimum importance, no lights
        // or badge and is secret on the lock screen, and the builder is tied to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notificationId = "1000";
            String channelName = "car_radio_service";
            NotificationChannel channel = new NotificationChannel(
                    notificationId, channelName,
                    NotificationManager.IMPORTANCE_MIN);

            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            builder.setChannelId(notificationId);
        }
        notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // Id 1 names this notification, so a repeated startForeground call with the same id
        // updates it instead of posting another.
        startForeground(1, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("WebViewService", "onCreate.");
        startForegroundNotification();
        // Creates a WebView once; the instance is not kept.
        new WebView(getApplicationContext());
    }


    @Override
    public void onDestroy() {
        stopForeground(true); // remove the notification when the service is destroyed.
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification(); // bind notification again when service Start.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {
        startForegroundNotification(); // bind notification again before the service is stopped.
        stopForeground(true);
        return super.stopService(name);
    }
}
