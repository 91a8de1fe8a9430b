/*
 * Calls ControlManager's quit-app notice for every broadcast delivered to it.
 */
package com.baidu.steerwheel.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class QuitAppReceiver extends BroadcastReceiver {
    private static final String TAG = QuitAppReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is only logged; nothing filters on it.
        Log.d(TAG, "onReceive.intent=" + intent.getAction());
        ControlManager.getInstance().notifyQuitApp();
    }
}
