/*
 * Persists the music play mode as a string in a private SharedPreferences file, mapping
 * SINGLE_LOOP, RANDOM_PLAY and LIST_LOOP to "repeat_one", "random" and "repeat_all".
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayMode;

/**
 * 存储播放模式.
 */
class PlayModeStore {

    private final SharedPreferences preferences;

    PlayModeStore(Context context) {
        // store data
        preferences = context.getSharedPreferences(
                "car_radio_sdk_player", Context.MODE_PRIVATE);
    }

    PlayMode getPlayMode() {
        // A missing or unrecognised value reads back as LIST_LOOP.
        String value = preferences.getString("music_play_mode", "repeat_all");
        if (value == null) {
            return PlayMode.LIST_LOOP;
        }
        switch (value) {
            case "repeat_one":
                return PlayMode.SINGLE_LOOP;
            case "random":
                return PlayMode.RANDOM_PLAY;
            case "repeat_all":
            default:
                return PlayMode.LIST_LOOP;
        }
    }

    /**
     * A null mode is ignored. Any mode other than SINGLE_LOOP or RANDOM_PLAY is saved as
     * "repeat_all" and therefore reads back as LIST_LOOP, and apply writes to disk asynchronously.
     */
    void setPlayMode(PlayMode playMode) {
        if (playMode == null) {
            Logger.debug("DataKeeper", "setPlayMode: mode is null.");
            return;
        }
        String value;
        switch (playMode) {
            case SINGLE_LOOP:
                value = "repeat_one";
                break;
            case RANDOM_PLAY:
                value = "random";
                break;
            case LIST_LOOP:
            default:
                value = "repeat_all";
                break;
        }
        preferences.edit().putString("music_play_mode", value).apply();
    }
}
