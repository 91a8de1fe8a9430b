package com.baidu.media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.util.Logger;

/**
 * Keeps the older player's process running while it plays: started at boot, on a wake-up of the
 * assistant and with each media-button event (which MediaButtonIntentReceiver itself applies to
 * the player). Stopping the service stops playback.
 */
public class MediaPlayService extends Service {
    private static final String TAG = "MediaPlayService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand " + intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        PlayPositionManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
