/*
 * Opens the main screen when the app's start broadcast arrives and AppActivityManager reports the
 * app as not resumed, so a repeated broadcast does not relaunch it.
 */
package com.baidu.car.radio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.MainActivity;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("com.baidu.car.radio.START".equals(action) && !AppActivityManager.getInstance().isResumed()) {
            Intent intentActivity = new Intent(context, MainActivity.class);
            // A receiver's context is not an activity, so Android requires NEW_TASK to start an
            // activity from it.
            intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentActivity);
        }
    }
}
