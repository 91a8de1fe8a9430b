/*
 * Records and reports a power statistic when a broadcast carries PowerState 1 while
 * PlayStateManager's play state is 2 or 4.
 */
package com.baidu.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.media.player.PlayStateManager;
import com.baidu.media.statistics.PowerStatistics;

public class PowerStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing PowerState extra reads as 0, which never matches, so such broadcasts are
            // ignored.
            int state = intent.getIntExtra("PowerState", 0);
            if (state == 1 && (PlayStateManager.getInstance().getPlayState() == 2 || PlayStateManager.getInstance().getPlayState() == 4)) {
                PowerStatistics.getInstance().record(PlayStateManager.getInstance().getCurrentBean().getFromType(),System.currentTimeMillis());
                PowerStatistics.getInstance().report();
            }
        }
    }
}
