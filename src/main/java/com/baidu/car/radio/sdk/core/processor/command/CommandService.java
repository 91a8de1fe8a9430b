/*
 * Base started service that runs in the foreground and turns home path extras into an activity
 * dispatch. onCreate builds a minimal notification and calls startForeground; each onStartCommand
 * maps the path extra to a tab number, builds a deep link and starts the activity handling the
 * DISPATCH action. The protected dispatching flag ends up true only when that start returned
 * normally, and CarRadioVtsService reads and clears it to skip its own handling.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * Service 用于后台接受指令
 */
public class CommandService extends Service {

    private static final String TAG = "CommandService";

    // flag indicates app is handling command dispatching
    protected boolean dispatching = false;

    /**
     * Binding is not supported; callers interact only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Done in onCreate, which precedes the first onStartCommand, so the service is foreground
        // before any command is handled.
        showForegroundNotification();
    }

    /**
     * Title and small icon come from the app's own label and icon. On Android O and later a
     * notification needs a channel, so channel 1000 is created with minimum importance, no lights,
     * no badge and hidden on the lock screen. If the package lookup throws, only the stack trace
     * is printed and startForeground is not called.
     */
    private void showForegroundNotification() {
        Context appContext = AppContextHolder.getInstance().getContext();
        try {
            ApplicationInfo ai = appContext
                    .getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), 0);
            String name = appContext.getResources().getString(ai.labelRes);
            Logger.warn(TAG, "setForeground: " + ai + " name " + name);
            // FLAG_IMMUTABLE meets the Android 12 rule that every PendingIntent declare its
            // mutability; the wrapped Intent is empty.
            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContentIntent(
                            PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                    .setSmallIcon(ai.icon)
                    .setContentTitle(name)
                    .setWhen(System.currentTimeMillis());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("1000", "car_radio_service",
                        NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId("1000");
            }
            Notification notification = builder.build();
            // Assigning the field replaces all default flags with sound only.
            notification.defaults = Notification.DEFAULT_SOUND;
            startForeground(1, notification);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        // Runs before the superclass call so dispatching is already set when a subclass checks it
        // right after calling this method.
        handleDeeplink(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tab numbers here form their own scale (ai 0, music 1, radio 2, news 3, audio 4, video 5),
     * unlike the subPage values in CarRadioVtsService. Example: home/radio gives openTab 2 and a
     * deep link ending in openTab=2; any other path leaves deepLink null and nothing is started.
     */
    private void handleDeeplink(Intent intent) {
        if (intent == null || intent.getExtras() == null) return;
        Log.e(TAG, "handleIntent: intent > " + intent);
        String deepLink = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String path = extras.getString("path");
            String from = extras.getString("from");
            Integer openTab = null;
            if (!TextUtils.isEmpty(path)) {
                switch (path) {
                    case "home/ai":
                        openTab = 0;
                        break;
                    case "home/music":
                        openTab = 1;
                        break;
                    case "home/radio":
                        openTab = 2;
                        break;
                    case "home/news":
                        openTab = 3;
                        break;
                    case "home/audio":
                        openTab = 4;
                        break;
                    case "home/video":
                        openTab = 5;
                        break;
                }
            }
            if (openTab != null) {
                deepLink = String.format("carradio://baidu.com/openCommand/openTab=%s", openTab);
            }
            Logger.info(TAG, "handleIntent: " + deepLink);
        }
        try {
            if (!TextUtils.isEmpty(deepLink)) {
                // Set before startActivity and reset in the catch, so it stays true only when the
                // start returned normally.
                dispatching = true;
                Intent dispatchIntent = new Intent();
                dispatchIntent.setAction("com.baidu.car.radio.action.DISPATCH");
                dispatchIntent.setData(Uri.parse(deepLink));
                dispatchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dispatchIntent);
            }
        } catch (Exception ex) {
            dispatching = false;
            Logger.error(TAG, "handleIntent: non process deeplink " + ex.getMessage());
        }
    }

}
