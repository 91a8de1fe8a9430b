/*
 * Turns a start command carrying path, option and from extras into an activity launch or a
 * published page state, then stops itself. onStartCommand first checks the SDK action
 * precondition, then lets CommandService try its own deep-link dispatch; if that dispatch started
 * an activity, the shared dispatching flag is cleared and nothing else runs. Otherwise
 * parseCommand maps the extras to a CommandResult, handleDeeplink picks the activity class, and
 * dispatchCommand either launches it through startTargetActivity, posts a tab name, or posts a
 * music category to PageLiveData. Every non-null intent ends in stopSelf with START_NOT_STICKY.
 */
package com.baidu.car.radio.sdk.core.processor.command;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.api.internal.SdkProviders;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class CarRadioVtsService extends CommandService {

    private static final String TAG = "CarRadioVtsService";

    /**
     * Page coordinates parsed from the extras, where -1 in any field means the path did not set
     * it; parseCommand assigns mainPage 0 for home/ai, 1 for the home tabs and
     * music/category/play, 2 for home/video, 3 for the me/ paths and 4 for player.
     */
    public static class CommandResult {

        public int mainPage = -1;

        /**
         * Tab within mainPage 1: 0 music, 1 audio, 2 radio, 3 news; startTargetActivity forwards
         * it as PARAM_TAB_INDEX.
         */
        public int subPage = -1;

        /**
         * Selects the branch in dispatchCommand: 0 launch, 1 play, 2 music category, and -1 falls
         * to the default launch.
         */
        public int pageOption = -1;

        @NonNull
        @Override
        public String toString() {
            // The labels use enter* names instead of the field names, so log searches must match
            // these labels.
            return "CommandResult{"
                    + "enterMainPage=" + mainPage
                    + ", enterSubPage=" + subPage
                    + ", enterPageOption=" + pageOption
                    + "}";
        }
    }

    /**
     * Returns only an activity class name. The face-OS account action always maps to MainActivity;
     * otherwise MainActivity is chosen when AppActivityManager tracks no activities, and
     * HomeActivity when it tracks any.
     */
    private String handleDeeplink(Intent intent) {
        if ("com.baidu.car.radio.action.FACE_OS_ACCOUNT_LAUNCH".equals(intent.getAction())) {
            Logger.debug(TAG, "launched by faceOS, start MainActivity");
            return "com.baidu.car.radio.MainActivity";
        }
        // isResumed is read only for the log line below and has no effect on the choice.
        boolean isResumed = AppActivityManager.getInstance().isResumed();
        List<WeakReference<Activity>> activeActivities = AppActivityManager.getInstance().getActivities();
        Log.e(TAG, String.format("called with %s count %s", isResumed, activeActivities.size()));
        // An empty list means no activity of the app is alive, so the app is started at
        // MainActivity instead of HomeActivity.
        if (activeActivities.isEmpty()) {
            return "com.baidu.car.radio.MainActivity";
        }
        return "com.baidu.car.radio.home.HomeActivity";
    }

    /**
     * Routes on pageOption. Example: path home/radio with option play gives mainPage 1, subPage 2,
     * pageOption 1, so the activity starts only if an app activity is resumed, and RADIO is posted
     * as the status text either way. A null commandResult (no extras or an empty path) does
     * nothing.
     */
    private void dispatchCommand(Intent intent, CommandResult commandResult) {
        String targetActivity = handleDeeplink(intent);
        if (targetActivity == null) {
            return;
        }
        if (commandResult == null) {
            return;
        }
        int enterMainPage = commandResult.mainPage;
        int enterPageOption = commandResult.pageOption;
        switch (enterPageOption) {
            case 0: // 启动页面
                startTargetActivity(targetActivity, commandResult, intent);
                break;
            case 1://play
                // Video play is launched unconditionally because startTargetActivity adds
                // isVideoAutoPlay for mainPage 2 with pageOption 1.
                if (enterMainPage == 2) { // 视频直接播放
                    startTargetActivity(targetActivity, commandResult, intent);
                } else {
                    Logger.debug(TAG, "option play");
                    // When no app activity is resumed, only the tab is posted and the app is not
                    // brought forward.
                    boolean isActivityResumed = AppActivityManager.getInstance().isResumed();
                    if (isActivityResumed) {
                        startTargetActivity(targetActivity, commandResult, intent);// 需要处理已在前台时运行场景
                    }
                    // Posted whether or not the activity was started; for me/favoriteSetting
                    // (mainPage 3, pageOption 1) this posts null.
                    publishPageTab(commandResult);
                }
                break;
            case 2://play music category
                Logger.info(TAG, "play music category");
                // Category playback only posts the name and starts no activity; an empty category
                // extra stops here with just an error log.
                String name = intent.getStringExtra("category");
                if (TextUtils.isEmpty(name)) {
                    Logger.error(TAG, "category name is empty");
                    return;
                }
                PageLiveData.setCategoryName(name);
                break;
            default:
                // Reached for pageOption -1, such as player (mainPage 4) or an unrecognised path
                // (mainPage -1), which launch with PARAM_PAGE_INDEX alone.
                startTargetActivity(targetActivity, commandResult, intent);
                break;
        }
    }

    /**
     * Maps mainPage and subPage to a tab name and always posts the result; any other combination
     * posts null, which replaces the previous status text for all observers.
     */
    private void publishPageTab(CommandResult commandResult) {
        String tab = null;
        int mainPage = commandResult.mainPage;
        if (mainPage == 0) {
            tab = "AI";
        } else if (mainPage == 1) {
            int subPage = commandResult.subPage;
            if (subPage == 0) {
                tab = "MUSIC";
            } else if (subPage == 1) {
                tab = "AUDIO";
            } else if (subPage == 2) {
                tab = "RADIO";
            } else if (subPage == 3) {
                tab = "NEWS";
            }
        }
        // setStatusText is the one instance method of PageLiveData, hence the INSTANCE access.
        PageLiveData.INSTANCE.setStatusText(tab);
    }

    /**
     * Builds an explicit intent to targetActivity in this package with PARAM_PAGE_INDEX set to
     * mainPage, then adds at most one group of extras: video options, AI options or a tab index.
     * Callers reach it only with a non-null commandResult, which parseCommand builds only when
     * extras exist, so intent.getExtras() below is non-null.
     */
    private void startTargetActivity(String targetActivity, CommandResult commandResult, Intent intent) {
        int enterMainPage = commandResult.mainPage;
        Logger.debug(TAG, "pkgName:" + getPackageName() + ", targetActivity:" + targetActivity);
        ComponentName componentName = new ComponentName(getPackageName(), targetActivity);
        Intent targetIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_PAGE_INDEX", enterMainPage);
        if (enterMainPage == 2 && commandResult.pageOption != -1) {
            if (commandResult.pageOption == 0) {
                // Video pageOption 0 is set only when a from extra exists, but vids may still be
                // absent, in which case null is stored and playback is not paused.
                String[] vids = intent.getExtras().getStringArray("vids");
                bundle.putString("from", "aiVideo");
                bundle.putStringArray("vids", vids);
                if (vids != null && vids.length > 0) {
                    Logger.debug(TAG, "start: vids " + Arrays.asList(vids));
                    // Audio playback is paused only when there is at least one video id to show.
                    AudioPlayerManager.getInstance().pausePlayback();
                }
            } else {
                bundle.putBoolean("isVideoAutoPlay", true);
            }
        } else if (enterMainPage == 0 && commandResult.pageOption != -1) {
            // openAIType carries pageOption: 0 for an empty or exactly open option, 1 for any
            // other option.
            bundle.putInt("openAIType", commandResult.pageOption);
            // Every incoming extra is copied first; the bundle is added afterwards, so its keys
            // override same-named incoming ones.
            targetIntent.putExtras(intent);
        } else if (commandResult.subPage != -1) {
            bundle.putInt("PARAM_TAB_INDEX", commandResult.subPage);
        }
        targetIntent.putExtras(bundle);
        targetIntent.setComponent(componentName);
        // A Service has no activity task of its own, so Android requires NEW_TASK to start an
        // activity from it.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(targetIntent);
    }

    /**
     * Returns null for a null intent, missing extras or an empty path; an unrecognised path still
     * returns a CommandResult with every field -1. Option handling differs: home/ai treats empty
     * or exactly open as 0, the tab paths treat any non-empty option as play (1), and home/video
     * compares open ignoring case.
     */
    private CommandResult parseCommand(Intent intent) {
        if (intent == null) {
            return null;
        }
        Log.e(TAG, "handleVtsOpen: intent > " + intent);
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // The two face-OS actions are turned into path extras, overwriting any existing path;
            // the incoming intent itself is changed, and dispatchCommand reads that changed intent
            // later.
            if ("com.baidu.car.radio.action.FACE_OS_ACCOUNT_LAUNCH".equals(action)) {
                Bundle orgBundle = intent.getExtras();
                if (orgBundle == null) {
                    orgBundle = new Bundle();
                }
                orgBundle.putString("path", "home/ai");
                intent.putExtras(orgBundle);
            } else if ("com.baidu.car.radio.action.FACE_OS_ORDER_DETAIL".equals(action)) {
                Bundle orgBundle = intent.getExtras();
                if (orgBundle == null) {
                    orgBundle = new Bundle();
                }
                orgBundle.putString("path", "me/orders");
                intent.putExtras(orgBundle);
            }
        }
        Bundle extras = intent.getExtras();
        CommandResult commandResult = new CommandResult();
        if (extras != null) {
            String path = extras.getString("path");
            String option = extras.getString("option");
            String from = extras.getString("from");

            Logger.info(TAG, "path>" + path + ", option>" + option);
            if (!TextUtils.isEmpty(path)) {
                switch (path) {
                    case "home/ai":
                        commandResult.mainPage = 0;
                        if (TextUtils.isEmpty(option) || "open".equals(option)) {
                            commandResult.pageOption = 0;
                        } else {
                            commandResult.pageOption = 1;
                        }
                        break;
                    case "home/music":
                        commandResult.mainPage = 1;
                        commandResult.subPage = 0;
                        if (TextUtils.isEmpty(option)) {
                            commandResult.pageOption = 0;
                        } else {
                            commandResult.pageOption = 1;
                        }
                        break;
                    case "home/audio":
                        commandResult.mainPage = 1;
                        commandResult.subPage = 1;
                        if (TextUtils.isEmpty(option)) {
                            commandResult.pageOption = 0;
                        } else {
                            commandResult.pageOption = 1;
                        }
                        break;
                    case "home/radio":
                        commandResult.mainPage = 1;
                        commandResult.subPage = 2;
                        if (TextUtils.isEmpty(option)) {
                            commandResult.pageOption = 0;
                        } else {
                            commandResult.pageOption = 1;
                        }
                        break;
                    case "home/news":
                        commandResult.mainPage = 1;
                        commandResult.subPage = 3;
                        if (TextUtils.isEmpty(option)) {
                            commandResult.pageOption = 0;
                        } else {
                            commandResult.pageOption = 1;
                        }
                        break;
                    case "home/video":
                        commandResult.mainPage = 2;
                        // With open or no option, pageOption becomes 0 only when from is
                        // non-empty; otherwise it stays -1 and dispatchCommand takes its default
                        // launch without video extras.
                        if (TextUtils.isEmpty(option) || "open".equalsIgnoreCase(option)) {
                            if (!TextUtils.isEmpty(from)) {
                                commandResult.pageOption = 0;
                            }
                        } else {
                            commandResult.pageOption = 1;
                        }
                        break;
                    case "me/orders":
                        commandResult.mainPage = 3;
                        commandResult.pageOption = 0;
                        break;
                    case "me/favoriteSetting":
                        commandResult.mainPage = 3;
                        commandResult.pageOption = 1;
                        break;
                    case "player":
                        Logger.info(TAG, "enter player ");
                        commandResult.mainPage = 4;
                        break;
                    // pageOption 2 sends dispatchCommand to the category branch, which reads the
                    // category extra.
                    case "music/category/play":
                        Logger.info(TAG, "request to play music category");
                        commandResult.mainPage = 1;
                        commandResult.pageOption = 2;
                        break;
                    default:
                        break;
                }
                return commandResult;
            }
        }
        return null;
    }

    /**
     * Order matters: super.onStartCommand runs CommandService.handleDeeplink, which sets
     * dispatching after starting the dispatch activity for a home path, and those commands end
     * here so they are not launched twice. Paths it does not map, such as me/orders or player, the
     * face-OS actions whose path is written only later in parseCommand, and a dispatch whose start
     * threw, continue to parseCommand.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: called, intent=" + intent + ",flags=" + flags + ",startId=" + startId);
        // START_NOT_STICKY here and below keeps the system from restarting the service after it is
        // killed.
        if (intent == null) {
            Log.e(TAG, "intent is null, this instance is recreated by system after being killed, do nothing");
            return Service.START_NOT_STICKY;
        }
        // When the SDK action precondition rejects 2, the command is dropped without parsing or
        // launching.
        if (!SdkProviders.INSTANCE.getActionPrecondition().test(2)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // The superclass result is only logged; this method returns START_NOT_STICKY on every
        // path.
        int result = super.onStartCommand(intent, flags, startId);
        // Reset so the next command on this instance starts from false.
        if (dispatching) {
            dispatching = false;
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        Log.e(TAG, "super.onStartCommand returns " + result);
        CommandResult commandResult = parseCommand(intent);
        Logger.info(TAG, "commandResult = " + commandResult);
        dispatchCommand(intent, commandResult);
        stopSelf();
        return Service.START_NOT_STICKY;
    }
}
