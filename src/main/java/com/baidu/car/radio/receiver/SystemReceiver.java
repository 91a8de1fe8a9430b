/*
 * Handles system broadcasts for vehicle mode changes, short-video lock state and the choice of
 * playback source. onReceive first maps the action string to an index from 0 to 5, then a second
 * switch runs the matching step. An unknown action leaves the index at -1 and falls through to the
 * empty default. Playback goes through LastSourceHelper, and the default-source case defers
 * through FaceOSUtil.runOnLoggedIn to playSource.
 */
package com.baidu.car.radio.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.baidu.car.radio.faceos.FaceOSUtil;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.command.CarRadioVtsService;
import com.baidu.car.radio.util.LastSourceHelper;
import com.baidu.car.radio.video.ShortVideoLockTracker;

public class SystemReceiver extends BroadcastReceiver {
    /**
     * Maps a source tag to playback, ignoring case: "ai" starts AI playback, "lastSource" resumes
     * the last source, and any other tag, including null, does nothing.
     */
    private void playSource(String sourceType) {
        if ("ai".equalsIgnoreCase(sourceType)) {
            Logger.info("SystemReceiver", "Play ai!");
            LastSourceHelper.getInstance().playAi(true);
            return;
        }
        if ("lastSource".equalsIgnoreCase(sourceType)) {
            Logger.info("SystemReceiver", "Play listen!");
            LastSourceHelper.getInstance().playLastSourceNow();
        }
    }
    @Override
    public void onReceive(Context context , Intent intent){
        Logger.debug("SystemReceiver","onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

        String action = intent.getAction();
        Logger.debug("SystemReceiver","onReceive() called with: action = [" + action);
        int i = -1;
        switch (action) {
            case "com.baidu.car.radio.OP_ACTION_CHANGE_VEHICLE_MODE":
                i = 0;
                break;
            case "com.baidu.car.radio.OP_ACTION_LOCK_VIDEO":
                i = 1;
                break;
            case "com.baidu.car.radio.OP_ACTION_UNLOCK_VIDEO":
                i = 2;
                break;
            case "com.baidu.car.radio.OP_ACTION_LAST_SOURCE_AI":
                i = 3;
                break;
            case "com.baidu.car.radio.OP_ACTION_LAST_SOURCE_LISTEN":
                i = 4;
                break;
            case "com.baidu.car.radio.OP_ACTION_LAST_SOURCE_DEFAULT":
                i = 5;
                break;
        }
        switch (i) {
            case 0:
                // Returns early when LastSourceHelper says playback is not allowed, so no service
                // is started.
                if (!LastSourceHelper.getInstance().canPlay(true)) {
                    Logger.info("SystemReceiver", "vehicleChangeMode due to baidu or music account not login");
                    return;
                }
                Logger.error("SystemReceiver", "change vehicle model");
                Intent serviceIntent = new Intent();
                serviceIntent.setComponent(new ComponentName(context, CarRadioVtsService.class));
                // The service gets path "home/ai" and from "scenesMode". The broadcast's own
                // extras are added afterwards, so an extra of the same name in the broadcast
                // replaces these values.
                Bundle bundle = new Bundle();
                bundle.putString("path", "home/ai");
                bundle.putString("from", "scenesMode");
                serviceIntent.putExtras(bundle);
                serviceIntent.putExtras(intent);
                // From Android O on, background starts must use startForegroundService, and the
                // service is then expected to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                    return;
                } else {
                    context.startService(serviceIntent);
                    return;
                }
            case 1:
                Logger.error("SystemReceiver", "lock video");
                // Lock and unlock go straight to the ShortVideoLockTracker singleton, with none of
                // the playback check that case 0 makes.
                ShortVideoLockTracker.INSTANCE.lock();
                return;
            case 2:
                Logger.error("SystemReceiver", "unlock video");
                ShortVideoLockTracker.INSTANCE.unlock();
                return;
            case 3:
                Logger.error("SystemReceiver", "AI lastSource called");
                LastSourceHelper.getInstance().playAi(true);
                return;
            case 4:
                Logger.error("SystemReceiver", "listen lastSource called");
                LastSourceHelper.getInstance().playLastSourceNow();
                return;
            case 5:
                // The tag of the configured auto-play mode decides what playSource starts; for
                // example, a tag of "lastSource" resumes the last source.
                String sourceType = PlaySettings.getInstance().getAutoPlayMode().tag;
                Logger.debug("SystemReceiver", "sourceType:" + sourceType);
                // Both non-null callbacks run playSource(sourceType), so the same source starts whichever
                // one runOnLoggedIn invokes.
                FaceOSUtil.runOnLoggedIn(() -> playSource(sourceType), null, () -> playSource(sourceType), 2000L, true);
                return;
            default:
        }

    }
}
