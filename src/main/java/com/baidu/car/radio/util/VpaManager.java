/*
 * Reports the current playback module to an external voice assistant through broadcasts on the AR
 * control action. Two paths share state. setModule records a new module, then waits on a
 * background task for up to 500 ms for a signal. The local receiver handles play, previous and
 * next broadcasts: it sends an operate broadcast for the current play item's module and, if a
 * module change is waiting, offers that signal. If no signal arrives in time, the module change
 * ends any open scene and starts a listen scene itself.
 */
package com.baidu.car.radio.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VPA 场景感知管理
 */
public final class VpaManager {

    /**
     * Static holder whose getInstance returns the same shared instance as VpaManager.getInstance.
     */
    public static final class Companion {

        private Companion() {
        }

        public final VpaManager getInstance() {
            return VpaManager.getSharedInstance();
        }
    }

    private static final VpaManager instance = new VpaManager();
    public static final Companion Companion = new Companion();

    private VpaManager() {
    }

    /**
     * Its work runs through ThreadUtils rather than inline. All three VPA actions send the same
     * operate (the play-action name for the play item's module) and differ only in their log line.
     * Other registered actions, such as KEY_PLAYING_KEY, only update the module and the signal.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            ThreadUtils.execute(() -> {
                try {
                    PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
                    // With no current item nothing is sent and a waiting module change gets no
                    // signal, so after 500 ms it starts its own scene.
                    if (playItem == null) {
                        Logger.error("VpaManager", "receive action, action="
                                                           + (intent == null ? null : intent.getAction())
                                                           + ", but play item is NULL");
                        return;
                    }
                    // Writes the module straight from the play item and skips setModule's equality
                    // check, so a later setModule with the same value returns early and starts no
                    // scene.
                    setCurrentModule(VpaManager.this, playItem.getModule());
                    String playAction = getPlayAction(VpaManager.this);
                    String action = intent == null ? null : intent.getAction();
                    if (action != null) {
                        switch (action) {
                            case "VPA_PLAY":
                                boolean playing = AudioPlayerManager.getInstance().isPlaying();
                                sendOperate(playAction, context);
                                Log.e("VpaManager", "action play, module=" + playItem.getModule() + ", state=" + playing);
                                break;
                            case "VPA_PREVIOUS":
                                sendOperate(playAction, context);
                                Log.e("VpaManager", "action previous, module=" + playItem.getModule());
                                break;
                            case "VPA_NEXT":
                                sendOperate(playAction, context);
                                Log.e("VpaManager", "action next, module=" + playItem.getModule());
                                break;
                            default:
                                break;
                        }
                    }
                    // Tell a pending module change that a play action already reported the scene
                    if (moduleChanging.get()) {
                        // The queue holds one element; offer waits at most 200 ms for room, and
                        // setModule's poll consumes the value.
                        signalQueue.offer(true, 200, TimeUnit.MILLISECONDS);
                    }
                } catch (JSONException | InterruptedException e) {
                    // sneakyThrow never returns; the throw keyword only satisfies the compiler,
                    // and the checked exception leaves the Runnable unwrapped.
                    throw sneakyThrow(e);
                }
            });
        }
    };

    /**
     * Module key read by both action-name lookups; volatile so writes from the receiver task and
     * from setModule are seen on other threads.
     */
    private volatile String currentModule = "UNKNOW";
    /**
     * One-slot hand-off from the receiver to a waiting module change.
     */
    private final ArrayBlockingQueue<Boolean> signalQueue = new ArrayBlockingQueue(1);
    /**
     * True while a module change task is waiting on the queue; the receiver offers a signal only
     * then.
     */
    private AtomicBoolean moduleChanging = new AtomicBoolean(false);

    /**
     * Reused by every sendOperate call: register adds the pkg extra once and each send overwrites
     * operate, so pkg is present only after register has run.
     */
    private final Bundle operateExtras = new Bundle();
    /**
     * Shared by sendOperate and sendSceneStart, both synchronized on this instance, so its single
     * action key is not written by both at once.
     */
    private final JSONObject operateJson = new JSONObject();
    /**
     * Scene id of the last scene_start broadcast, or empty when no scene is open; sendSceneEnd
     * reads and clears it.
     */
    private String lastScene = "";

    public static final VpaManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Maps the module to the action used for play, previous and next. NEWS and RADIO share one
     * name, and a null or unknown module falls to action_elegant.
     */
    private String getPlayActionName() {
        final String module = currentModule;
        switch (module == null ? "" : module) {
            case "NEWS":
                return "action_kanbofangqineiXW";
            case "AUDIO":
                return "action_kanbofangqineiYS";
            case "RADIO":
                return "action_kanbofangqineiXW";
            case "MUSIC":
                return "action_kanbofangqineiYY";
            default:
                return "action_elegant";
        }
    }

    /**
     * Same mapping shape for the scene a module change starts; action_elegant here makes
     * sendSceneStart only close the previous scene.
     */
    private String getListenAction() {
        final String module = currentModule;
        switch (module == null ? "" : module) {
            case "NEWS":
                return "action_tingxinwen";
            case "AUDIO":
                return "action_tingyousheng";
            case "RADIO":
                return "action_tingxinwen";
            case "MUSIC":
                return "action_tingyinyue";
            default:
                return "action_elegant";
        }
    }

    public final synchronized void register() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("VPA_NEXT");
        filter.addAction("VPA_PLAY");
        filter.addAction("VPA_PREVIOUS");
        filter.addAction("KEY_PLAYING_KEY");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the local manager
        // in this process reach the receiver.
        LocalBroadcastManager.getInstance(ExApplication.getInstance()).registerReceiver(receiver, filter);
        operateExtras.putString("pkg", "com.baidu.car.radio");
        Log.e("VpaManager", "register broadcast receiver");
    }

    /**
     * Always closes the open scene first, then opens a new one unless the action is
     * action_elegant. Example: module MUSIC gives action_tingyinyue, so lastScene becomes
     * car_radio_action_tingyinyue and scene_start carries that id along with the JSON operate.
     */
    private final synchronized void sendSceneStart(final String operate, final Context context) throws JSONException {
        sendSceneEnd(context);
        if (Objects.equals(operate, "action_elegant")) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("com.baidu.dueros.vpa.ACTION_AR_CONTROL");
        operateJson.put("action", operate);
        final String operateStr = operateJson.toString();
        Log.e("VpaManager", "operate=" + operateStr);
        final Bundle extras = new Bundle();
        // lastScene is set before the context check, so with a null context the scene counts as
        // open even though nothing was sent.
        lastScene = "car_radio_" + operate;
        extras.putString("scene_start", lastScene);
        extras.putString("pkg", "com.baidu.car.radio");
        extras.putString("operate", operateStr);
        intent.putExtras(extras);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Not synchronized itself; it is called only from the synchronized sendSceneStart. With no
     * open scene it does nothing, and it clears lastScene even when the context is null.
     */
    private final void sendSceneEnd(final Context context) {
        if (lastScene.length() > 0) {
            final Intent intent = new Intent();
            intent.setAction("com.baidu.dueros.vpa.ACTION_AR_CONTROL");
            final Bundle extras = new Bundle();
            extras.putString("scene_end", lastScene);
            extras.putString("pkg", "com.baidu.car.radio");
            intent.putExtras(extras);
            if (context != null) {
                context.sendBroadcast(intent);
            }
            lastScene = "";
        }
    }

    /**
     * Unlike sendSceneStart, it neither opens nor closes a scene; it only reports the action.
     */
    private final synchronized void sendOperate(final String operate, final Context context) throws JSONException {
        final Intent intent = new Intent();
        intent.setAction("com.baidu.dueros.vpa.ACTION_AR_CONTROL");
        operateJson.put("action", operate);
        String operateStr = operateJson.toString();
        Log.e("VpaManager", "operate=" + operateStr);
        operateExtras.putString("operate", operateStr);
        intent.putExtras(operateExtras);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns at once for an unchanged module. Otherwise it stores the module before scheduling,
     * so lookups made during the wait already use the new value.
     */
    public final void setModule(final String module) {
        if (Objects.equals(currentModule, module)) {
            return;
        }
        currentModule = module;
        ThreadUtils.executeLongTask(() -> {
            try {
                // Cleared before the flag is raised, so a value left from an earlier change cannot
                // satisfy this wait.
                signalQueue.clear();
                moduleChanging.set(true);
                Log.e("VpaManager", "receive changed, module=" + module);
                // Wait briefly for a play action that reports the scene itself
                Boolean poll = signalQueue.poll(500, TimeUnit.MILLISECONDS);
                Log.e("VpaManager", "offer=" + poll);
                // A null result from a timeout counts as no signal; only a true from the receiver
                // suppresses the scene start.
                if (!Objects.equals(poll, true)) {
                    sendSceneStart(getListenAction(), ExApplication.getInstance());
                    Log.e("VpaManager", "onStateChanged module=" + module);
                }
                moduleChanging.set(false);
            } catch (JSONException | InterruptedException e) {
                throw sneakyThrow(e);
            }
        });
    }

    public static final VpaManager getSharedInstance() {
        return instance;
    }

    /**
     * These static accessors hand out the live objects, so changes made through them act on the
     * manager itself.
     */
    public static final AtomicBoolean isModuleChanging(final VpaManager vpaManager) {
        return vpaManager.moduleChanging;
    }

    public static final ArrayBlockingQueue getSignalQueue(final VpaManager vpaManager) {
        return vpaManager.signalQueue;
    }

    public static final String getPlayAction(final VpaManager vpaManager) {
        return vpaManager.getPlayActionName();
    }

    public static final void setCurrentModule(final VpaManager vpaManager, final String currentModule) {
        vpaManager.currentModule = currentModule;
    }

    public static final void sendOperateFor(final VpaManager vpaManager, final String operate, final Context context) throws JSONException {
        vpaManager.sendOperate(operate, context);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception is thrown as is; the
        // declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
