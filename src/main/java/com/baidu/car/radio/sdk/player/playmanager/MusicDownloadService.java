/*
 * Download service for music that returns the DownloadManager held by MusicCacheHelper's shared
 * instance for this context, logging each request at debug level.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.offline.DownloadManager;

public class MusicDownloadService extends BaseDownloadService {
    @Override // com.baidu.car.radio.sdk.player.playmanager.BaseDownloadService
    protected DownloadManager getDownloadManager() {
        Logger.debug("MusicDownloadService", "getDownloadManager() called");
        return MusicCacheHelper.getInstance(this).getDownloadManager();
    }
}
