/*
 * Play item listener that, on every item change, passes both the previous and the new item to the
 * payment prompt helper before recording the new item as current.
 */
package com.baidu.car.radio.payment.audio;

import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.List;

public class PayStateListener implements PlayItemListener {
    private PlayItem currentInfo;
    @Override
    public void onUpdated(List<Patch> patches) {}

    @Override
    public void onChanged(PlayItem newInfo) {
        // On the first change, currentInfo is null. The previous item must be passed before it is
        // overwritten on the next line.
        AudioPaymentPromptHelper.shouldAllowPlayback(currentInfo, newInfo);
        currentInfo = newInfo;
    }
}
