package com.baidu.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.media.util.Logger;

/**
 * 描述： 程序退出广播
 */

public class AppExitReciver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("AppExitReciver onReceive " + intent);
        // Only the two service EXIT actions call setActive(false); every other action, including a
        // null one, falls through to closeAll(false).
        if("com.yftech.mediaservice.EXIT".equals(intent.getAction()) || "com.yftech.btservice.EXIT".equals(intent.getAction())) {
            AppActivityManager.getInstance().setActive(false);
        } else {
            AppActivityManager.getInstance().closeAll(false);
        }
    }
}
