package com.baidu.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.media.util.Logger;
import com.baidu.media.ui.dueros.DuerOsQueryDisplay;

public class DuerOsQueryRequestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.info("DuerOsQueryRequestReceiver.onReceive " + intent);
        // The query display is shown only while AppActivityManager reports the app active; otherwise the
        // broadcast is ignored.
        if (AppActivityManager.getInstance().isActive()) {
            DuerOsQueryDisplay.show(context);
        }
    }
}
