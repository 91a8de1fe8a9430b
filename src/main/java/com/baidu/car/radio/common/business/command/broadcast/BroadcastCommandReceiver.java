/*
 * Receives voice-action broadcasts and turns each one into a command executor run. onReceive drops
 * null intents and catches any exception from processing, so a failing executor is only logged.
 * processCommand wraps the intent and its "logid" extra in a CommandPayload, then picks an
 * executor by the intent's action string. Each broadcast gets a freshly created executor.
 */
package com.baidu.car.radio.common.business.command.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.car.radio.common.business.command.broadcast.commands.ClearCmdExecutor;
import com.baidu.car.radio.common.business.command.broadcast.commands.NextCmdExecutor;
import com.baidu.car.radio.common.business.command.broadcast.commands.NotifyInfoCmdExecutor;
import com.baidu.car.radio.common.business.command.broadcast.commands.PauseCmdExecutor;
import com.baidu.car.radio.common.business.command.broadcast.commands.PlayPauseCmdExecutor;
import com.baidu.car.radio.common.business.command.broadcast.commands.PrevCmdExecutor;
import com.baidu.car.radio.common.business.command.broadcast.commands.StopCmdExecutor;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;

/**
 * BroadcastReceiver to receive broadcast intent (Voice Action).
 */

public class BroadcastCommandReceiver extends BroadcastReceiver {

    /**
     * Public, so a caller holding an intent can run the same dispatch directly, without the
     * exception guard that onReceive adds.
     */
    public void processCommand(Context context, Intent intent) {
        String action = intent.getAction();
        String logId = intent.getStringExtra("logid");
        Logger.info("BroadcastCommandReceiver", "接收到语音命令=" + action + ", logId=" + logId);
        // An intent without an action cannot match any case, so it is logged and ignored before a
        // payload is built.
        if (TextUtils.isEmpty(action)) {
            Logger.error("BroadcastCommandReceiver", "process, action is empty.");
            return;
        }
        // The payload carries the log id as its label and the whole intent as its value, so
        // executors can read further extras themselves.
        CommandPayload payload = new CommandPayload();
        payload.setLabel(logId);
        payload.setValue(intent);
        switch (action) {
            case "com.baidu.car.radio.EXIT":
                new StopCmdExecutor().execute(payload);
                break;
            // CHANGE and NEXT fall through to the same executor.
            case "com.baidu.car.radio.CHANGE":
            case "com.baidu.car.radio.NEXT":
                new NextCmdExecutor().execute(payload);
                break;
            case "com.baidu.car.radio.PRE":
                new ClearCmdExecutor().execute(payload);
                break;
            case "com.baidu.car.radio.PLAY":
                new PrevCmdExecutor().execute(payload);
                break;
            case "com.baidu.car.radio.CONTINUEPLAY":
                new PauseCmdExecutor().execute(payload);
                break;
            case "com.baidu.car.radio.PAUSE":
                new PlayPauseCmdExecutor().execute(payload);
                break;
            case "com.baidu.car.radio.REQ_NOTIFY_INFO":
                new NotifyInfoCmdExecutor().execute(payload);
                break;
            // An unknown action is logged as an error and otherwise ignored.
            default:
                Logger.error("BroadcastCommandReceiver", "不支持的指令action=" + action);
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            processCommand(context, intent);
        } catch (Exception e) {
            Logger.error("BroadcastCommandReceiver", "process, ex=" + e);
        }
    }

}
