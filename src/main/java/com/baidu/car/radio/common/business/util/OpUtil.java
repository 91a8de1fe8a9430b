/*
 * Sends explicit broadcasts to one receiver class in the radio app's package to lock or unlock
 * video, change vehicle mode, and request auto play of a source. Each sender builds its intent
 * with createOpIntent, sets an action, adds extras where needed, and broadcasts through the
 * context held by AppContextHolder, which must already be set. A static flag records the last lock
 * or unlock request made in this process.
 */
package com.baidu.car.radio.common.business.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 车载电台 App 相关广播
 */
public class OpUtil {
    /**
     * Reflects only lockVideo and unlockVideo calls made in this process, not the receiver's
     * actual state.
     */
    static boolean locked;

    public static void lockVideo() {
        Logger.info("OpUtil", "lockVideo 锁定看看走行规制");

        // The flag is set before the broadcast, so isVideoLocked reports true even if sending then
        // fails.
        locked = true;

        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = createOpIntent();
        intent.setAction(Op.Action.LOCK_VIDEO);
        context.sendBroadcast(intent);
    }

    /**
     * mode and op are passed through unchanged as the two vehicle mode extras; their values are
     * not checked here.
     */
    public static void changeVehicleMode(int mode, int op) {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = createOpIntent();
        intent.setAction(Op.Action.CHANGE_VEHICLE_MODE);
        intent.putExtra(Op.Extra.VEHICLE_MODE, mode);
        intent.putExtra(Op.Extra.VEHICLE_MODE_OP, op);
        context.sendBroadcast(intent);
    }

    public static void autoPlay(String module) {
        Logger.info("OpUtil", "autoPlay lastSource > module " + module);
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = createOpIntent();

        String action;
        // Matching ignores case: ai, AI or Ai pick the AI action, lastSource in any case picks the
        // listen action, and anything else, null included, falls back to the default action.
        if ("ai".equalsIgnoreCase(module)) {
            action = Op.Action.AUTO_PLAY_AI;
        } else if ("lastSource".equalsIgnoreCase(module)) {
            action = Op.Action.AUTO_PLAY_LISTEN;
        } else {
            action = Op.Action.AUTO_PLAY_DEFAULT;
        }

        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void unlockVideo() {
        Logger.info("OpUtil", "unlockVideo 解锁看看走行规制");

        locked = false;

        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = createOpIntent();
        intent.setAction(Op.Action.UNLOCK_VIDEO);
        context.sendBroadcast(intent);
    }

    public static boolean isVideoLocked() {
        return locked;
    }

    private static Intent createOpIntent() {
        Intent intent = new Intent();
        // Setting both component and package makes the broadcast explicit, so only the named
        // receiver gets it.
        intent.setComponent(new ComponentName(Op.Receiver.PACKAGE, Op.Receiver.CLASS_PATH));
        intent.setPackage(Op.Receiver.PACKAGE);
        return intent;
    }

    /**
     * Constants of op broadcasts.
     */
    private static class Op {
        public static class Action {
            private static final String LOCK_VIDEO = "com.baidu.car.radio.OP_ACTION_LOCK_VIDEO";
            private static final String UNLOCK_VIDEO = "com.baidu.car.radio.OP_ACTION_UNLOCK_VIDEO";
            private static final String CHANGE_VEHICLE_MODE = "com.baidu.car.radio.OP_ACTION_CHANGE_VEHICLE_MODE";
            private static final String AUTO_PLAY_AI = "com.baidu.car.radio.OP_ACTION_LAST_SOURCE_AI";
            private static final String AUTO_PLAY_LISTEN = "com.baidu.car.radio.OP_ACTION_LAST_SOURCE_LISTEN";
            private static final String AUTO_PLAY_DEFAULT = "com.baidu.car.radio.OP_ACTION_LAST_SOURCE_DEFAULT";
        }

        public static class Extra {
            private static final String VEHICLE_MODE = "vehicleScenesMode";
            private static final String VEHICLE_MODE_OP = "vehicleScenesModeOpera";
        }

        public static class Receiver {
            private static final String PACKAGE = "com.baidu.car.radio";
            private static final String CLASS_PATH = "com.baidu.car.radio.receiver.SystemReceiver";
        }
    }
}
