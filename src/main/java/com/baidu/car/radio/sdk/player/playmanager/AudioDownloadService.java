/*
 * Download service for audio that logs its lifecycle calls and returns the DownloadManager held by
 * AudioCacheHelper's shared instance for this context. Each override logs first and then defers to
 * the parent behaviour without changing it.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Intent;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.offline.DownloadManager;

public class AudioDownloadService extends BaseDownloadService {
    @Override // com.baidu.car.radio.sdk.player.playmanager.BaseDownloadService
    protected DownloadManager getDownloadManager() {
        Logger.info("AudioDownloadService", "getDownloadManager() called");
        return AudioCacheHelper.getInstance(this).getDownloadManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("AudioDownloadService", "onDestroy() called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("AudioDownloadService", "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // Returns whatever restart mode the parent chooses, unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent intent) {
        Logger.info("AudioDownloadService", "stopService() called with: name = [" + intent + "]");
        return super.stopService(intent);
    }
}
