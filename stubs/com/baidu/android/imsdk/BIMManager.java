// Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which no registry serves: the push
// message channel. Plain stand-in: it accepts init, logins and listeners and delivers nothing by
// itself; only a test may deliver messages (BIMManager.deliverMessages). Only the members the app
// calls are here.
package com.baidu.android.imsdk;

import android.content.Context;
import android.util.Log;

import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.chatmessage.IMessageReceiveListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BIMManager {
    private static final String TAG = "BIMManager";

    private static final List<IMessageReceiveListener> RECEIVE_LISTENERS = new CopyOnWriteArrayList<>();

    private BIMManager() {
    }

    public static void setProductLine(Context context, int productLine, String version) {
        Log.d(TAG, "setProductLine " + productLine + " " + version);
    }

    public static void init(Context context, long appId, int env, String cuid) {
        Log.d(TAG, "init appId=" + appId + " env=" + env);
    }

    public static void enableDebugMode(boolean debug) {
    }

    /**
     * No IM server answers here: the listener gets no result.
     */
    public static void login(String uid, String token, int loginType, String from, String cFrom,
                             ILoginListener listener) {
        Log.d(TAG, "login type=" + loginType + ": no IM server");
    }

    public static void logout(ILoginListener listener) {
        Log.d(TAG, "logout");
    }

    public static void registerMessageReceiveListener(Context context, IMessageReceiveListener listener) {
        if (listener != null && !RECEIVE_LISTENERS.contains(listener)) {
            RECEIVE_LISTENERS.add(listener);
        }
    }

    public static void unregisterMessageReceiveListener(Context context, IMessageReceiveListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    /**
     * A test delivers a batch of messages to every registered listener.
     */
    public static void deliverMessages(int errCode, long uk, List<ChatMsg> chatMsgs) {
        for (IMessageReceiveListener listener : RECEIVE_LISTENERS) {
            listener.onReceiveMessage(errCode, uk, chatMsgs);
        }
    }
}
