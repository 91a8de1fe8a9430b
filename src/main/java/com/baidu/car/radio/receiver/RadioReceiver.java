/*
 * Listens for the switch-to-online-radio broadcast and logs its city, band, frequency and station
 * name extras; it only logs them and starts no playback.
 */
package com.baidu.car.radio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.sdk.base.log.Logger;

public class RadioReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Logger.info("RadioReceiver","onReceive action="+intent.getAction());
        if ("com.baidu.car.radio.SWITCH_TO_ONLINE_RADIO".equals(intent.getAction())) {
            String city = intent.getStringExtra("city");
            // Missing extras read as defaults: band 0, frequency 0.0f, and null for both strings.
            int band = intent.getIntExtra("band",0);
            float frequency = intent.getFloatExtra("frequency", 0.0f);
            String radioStationName = intent.getStringExtra("radioStationName");
            Logger.info("RadioReceiver","city="+city+", radioStationName="+radioStationName+", band="+band+", frequency="+frequency);
        }
    }
}
