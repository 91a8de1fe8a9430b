/*
 * Dispatches four broadcast actions into app startup. Boot completion flags StartupController and
 * then starts services through ServiceLauncher. The second START action only starts services. The
 * app START action brings up the player or MainActivity. The launcher load-finish action notifies
 * StartupController, but only when SettingsHelper reports enabled. Any other action does nothing.
 */
package com.baidu.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.MainActivity;
import com.baidu.media.player.PlayerLauncher;
import com.baidu.media.manager.ServiceLauncher;
import com.baidu.media.manager.StartupController;
import com.baidu.media.util.SettingsHelper;
import com.baidu.media.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("BootReceiver.onReceive " + intent);
        if (intent == null){
            return;
        }
        Logger.info("BootReceiver：" + intent.getAction());
        // 开机走这里
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Logger.info( "Action: " + Intent.ACTION_BOOT_COMPLETED);
            Logger.info("BootReceiver", "开机" + " === 收到广播了 === 时间 ： " + new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())));
            // Unlike the START action below, boot also flags StartupController before services are
            // launched.
            StartupController.getInstance().notifyBootReceived(true);
            ServiceLauncher.getInstance().start(context);
        } else if (intent.getAction().equals("com.baidu.che.codrivercustom.START")) {      // 小度唤醒走这里
            Logger.info( "Action: com.baidu.che.codrivercustom.START");
            Logger.info("BootReceiver", "小度唤醒" + " === 收到广播了 === 时间 ： " + new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())));
            ServiceLauncher.getInstance().start(context);
        } else if ("com.baidu.car.radio.START".equals(intent.getAction())) {
            // A non-empty list of tracked activity names sends control to PlayerLauncher; an empty
            // list starts MainActivity instead.
            if (AppActivityManager.getInstance().getActivityNames().size() != 0) {
                PlayerLauncher.launch(context);
            } else {
                Intent activity = new Intent(context, MainActivity.class);
                // A receiver's Context is not an Activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activity);
            }

        } else if (TextUtils.equals("ecarx.launcher3.action.load_finish", intent.getAction())) {
            // When SettingsHelper reports disabled, the load-finish broadcast is dropped without
            // notifying StartupController.
            if (SettingsHelper.getInstance().isEnabled()) {
                StartupController.getInstance().notifyLauncherLoaded(true);
            }
        }
    }
}
