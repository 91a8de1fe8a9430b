/*
 * Singleton that connects the app to an IM push service over a long connection and passes the
 * results to MessageListener objects. initIM stores the context and credentials, registers a local
 * receiver for the connection state and an IM message listener, initializes the SDK, then opens
 * the long connection. When the connection broadcast reports that the link is up, connectReceiver
 * logs into IM on a background thread unless already logged in. Incoming chat messages are parsed
 * from nested JSON, and their push data, like login and logout results, goes to every listener.
 * Regained network restarts the SDK and connection, and release undoes the registrations.
 */
package com.baidu.car.radio.sdk.net.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.account.LoginManager;
import com.baidu.android.imsdk.chatmessage.IMessageReceiveListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.connectivity.NetworkStateListener;
import com.baidu.car.radio.sdk.net.http.bean.IMPushMsgText;
import com.baidu.lcp.sdk.client.BLCPClient;
import com.baidu.lcp.sdk.utils.LCPConstants;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MsgCenterManager implements NetworkStateListener {
    private static final String TAG = "MsgCenterManager";

    public static int lastErrorCode = -1;
    /**
     * Credentials saved by initIM so the reconnect path can log in again later without the caller
     * supplying them.
     */
    private String userId;
    private String bduss;
    /**
     * Copy-on-write set: listeners can be added or removed while a dispatch loop iterates over it,
     * and adding the same listener twice keeps a single entry.
     */
    private Set<MessageListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Non-null while the subscription-change receiver is registered; it also serves as the guard
     * against registering it a second time.
     */
    private ConcernedReceiver concernedReceiver;
    /**
     * Only the first message of a batch is dispatched, and only when errCode is 0; a batch of
     * three messages passes just index 0 on.
     */
    private IMessageReceiveListener messageReceiveListener = (errCode, uk, chatMsgs) -> {
        Logger.info(TAG, "msgReceiveListener errCode=" + errCode + ",uk=" + uk + ",size=" + chatMsgs.size());
        if (errCode == 0 && chatMsgs.size() > 0) {
            ChatMsg chatMsg = chatMsgs.get(0);
            dispatchChatMessage(chatMsg);
        }
    };

    /**
     * Relays each IM login and logout result to every registered MessageListener on the thread
     * that invokes this callback.
     */
    private ILoginListener mLoginListener = new ILoginListener() {
        @Override
        public void onLoginResult(int code, String msg) {
            Logger.info(TAG, "login :" + code + ", msg :" + msg);
            for (MessageListener listener : listeners) {
                listener.onLogin(code, msg);
            }
        }

        @Override
        public void onLogoutResult(int code, String msg, int reloginTime) {
            Logger.info(TAG, "logout :" + code + ", msg :" + msg);
            for (MessageListener listener : listeners) {
                listener.onLogout(code, msg, reloginTime);
            }
        }
    };
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Status 0 in the connection-state broadcast means the long connection is up; a
                // missing extra yields -1 and counts as not connected.
                if ("com.baidu.lcp.sdk.broadcast".equals(action)) {
                    int status = intent.getIntExtra("com.baidu.lcp.sdk.connect.state", -1);
                    boolean connected = status == 0;
                    Logger.info(TAG, "registerConnectListener connect :" + status);
                    if (connected) {
                        // The login check and IM login run on a background thread rather than the
                        // main thread, where local broadcasts are delivered.
                        ThreadUtils.runOnBackground(() -> reconnectIfNeeded(context));
                    }

                }
            }
        }

        // Skips login when the IM SDK already reports a logged-in session, so repeated connect
        // broadcasts do not cause repeated logins; it uses the credentials stored by initIM.
        private void reconnectIfNeeded(Context context) {
            if (!isIMLogined(context)) {
                loginToIM(context, userId, bduss);
            }
        }
    };
    private Context mContext;


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static final class SingletonHolder {
        private static final MsgCenterManager INSTANCE = new MsgCenterManager();
    }

    /**
     * Subscribes to network changes at creation so onConnected can restart the connection; release
     * removes this subscription.
     */
    private MsgCenterManager() {
        NetStateManager.getInstance().addListener(this);
    }

    public static MsgCenterManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Called by initIM and onConnected, each time right before loginToLCP; sets the product line,
     * inits the SDK with the device cuid, enables debug mode and sets the LCP environment.
     */
    private void initIMSDK(Context context) {
        BIMManager.setProductLine(context, 3, "0.6.156-SNAPSHOT");
        Logger.info(TAG, "initIMSDK() called cuid = " + DeviceInfo.getInstance().getCuid());
        BIMManager.init(context, 24342570L, 0, DeviceInfo.getInstance().getCuid());
        BIMManager.enableDebugMode(true);
        LCPConstants.setLcpEnv(context, 0);
    }

    /**
     * Moves the JSON parsing and listener calls off the SDK callback thread onto a background
     * thread.
     */
    private void dispatchChatMessage(ChatMsg chatMsg) {
        ThreadUtils.runOnBackground(() -> receivePushMsg(chatMsg));
    }

    /**
     * Opens the long connection keyed by the device cuid; its state arrives later through the
     * broadcast that connectReceiver handles, which then triggers the IM login.
     */
    private void loginToLCP(Context context) {
        String cuid = DeviceInfo.getInstance().getCuid();
        Logger.info(TAG, "loginToLCP() cuid=" + cuid + " appId YOUR_APP_ID");
        BLCPClient.connect(context, "YOUR_APP_ID", cuid, 1);
    }

    /**
     * With an empty uid or bduss it logs in by device cuid with type 6, otherwise by account with
     * type 1; bduss is masked in logs. Every call also posts the subscription receiver
     * registration, which happens only once because of the null check there.
     */
    private void loginToIM(Context context, String uid, String bduss) {
        Logger.info(TAG, "loginToIM() called with: uid = [" + uid + "], bduss = ["
                + (TextUtils.isEmpty(bduss) ? "empty" : "***") + "]");
        Logger.info(TAG, "loginToIM() cuid = " + DeviceInfo.getInstance().getCuid());
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(bduss)) {
            BIMManager.login(null, DeviceInfo.getInstance().getCuid(), 6, "", "", mLoginListener);
        } else {
            BIMManager.login(uid, bduss, 1, "", "", mLoginListener);
        }
        registerConnectListener();
    }

    /**
     * The message content is JSON whose text field holds a second JSON string; if either parse
     * yields null or pushMsg is missing, nothing is dispatched. Every listener receives the same
     * pushData object.
     */
    private void receivePushMsg(ChatMsg chatMsg) {
        String msgContent = chatMsg.getMsgContent();
        Logger.info(TAG, "push msgContent " + msgContent);
        IMPushMsgText rootPushData = JsonUtils.fromJson(msgContent, IMPushMsgText.class);
        Logger.info(TAG, "receivePushMsg >> " + rootPushData);
        if (rootPushData != null) {
            IMPushMsgText.PushMsgText corePushData = JsonUtils.fromJson(rootPushData.text, IMPushMsgText.PushMsgText.class);
            Logger.info(TAG, "corePushData >> " + corePushData);
            if (corePushData != null && corePushData.pushMsg != null) {
                for (MessageListener listener : listeners) {
                    listener.onPush(corePushData.pushMsg.pushData);
                }
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this process reach
     * connectReceiver; mContext must already be set, as initIM does first.
     */
    private void registerConnectReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.lcp.sdk.broadcast");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(connectReceiver, intentFilter);
    }

    private boolean isIMLogined(Context context) {
        boolean imLogined = LoginManager.getInstance(context).isIMLogined();
        Logger.info(TAG, "imLogined = " + imLogined);
        return imLogined;
    }

    private void registerMessageListener() {
        BIMManager.registerMessageReceiveListener(mContext, messageReceiveListener);
    }

    private void unregisterMessageListener() {
        BIMManager.unregisterMessageReceiveListener(mContext, messageReceiveListener);
    }

    /**
     * The registration is posted to the UI thread, which is where concernedReceiver is checked and
     * assigned.
     */
    private void registerConnectListener() {
        Logger.info(TAG, "register called 监听连接广播");
        ThreadUtils.runOnUiThread(() -> registerUserSubscribeReceiver());
    }

    /**
     * Registered on the Context for system-wide broadcasts, unlike connectReceiver; the null check
     * stops repeated logins from adding a second receiver.
     */
    private void registerUserSubscribeReceiver() {
        Logger.info(TAG, "register on UI thread");
        if (concernedReceiver != null) {
            return;
        }
        IntentFilter otherFilter = new IntentFilter();
        otherFilter.addAction("com.baidu.android.implugin.user_subscribe_changed");
        concernedReceiver = new ConcernedReceiver();
        mContext.registerReceiver(concernedReceiver, otherFilter);
    }

    /**
     * The receiver and message listener are in place before the SDK and long connection start, so
     * an early connect broadcast or message has a handler.
     */
    public void initIM(Context context, String uid, String bduss) {
        Logger.info(TAG, "initIM uid=" + uid + ",bduss=" + (TextUtils.isEmpty(bduss) ? "empty" : "***"));
        mContext = context;
        this.userId = uid;
        this.bduss = bduss;
        registerConnectReceiver();
        registerMessageListener();
        initIMSDK(context);
        loginToLCP(context);
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    /**
     * Logs out and unregisters both receivers, the network subscription and the message listener.
     * concernedReceiver is set to null so a later login can register it again. initIM does not add
     * the network subscription back, so onConnected no longer fires after this call.
     */
    public void release() {
        Logger.info(TAG, "release called");
        BIMManager.logout(mLoginListener);
        if (concernedReceiver != null) {
            mContext.unregisterReceiver(concernedReceiver);
            concernedReceiver = null;
        }
        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(connectReceiver);
        }
        NetStateManager.getInstance().removeListener(this);
        unregisterMessageListener();
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    private class ConcernedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.warn(TAG, "ConcernedReceiver :" + intent.getAction());
            if (intent.getAction().equals("com.baidu.android.implugin.user_subscribe_changed")) {
                new ArrayList<Integer>().add(0);
            }
        }
    }

    @Override
    public void onConnected() {
        Logger.info(TAG, "net connect try BIM connect");

        // Restarts the SDK and the LCP connection with the context from the last initIM call.
        if (mContext == null) {
            // Before initIM has run there is no context to restart with, so a network change does
            // nothing.
            return;
        }
        initIMSDK(mContext);
        loginToLCP(mContext);
    }

    @Override
    public void onDisconnected() {
        Logger.info(TAG, "net disconnect");
    }

    /**
     * Callbacks for parsed push data and IM login or logout results; onPush is called from a
     * background thread.
     */
    public interface MessageListener {
        void onPush(IMPushMsgText.PushData pushData);

        void onLogin(int code, String msg);

        void onLogout(int code, String msg, int reloginTime);
    }
}
