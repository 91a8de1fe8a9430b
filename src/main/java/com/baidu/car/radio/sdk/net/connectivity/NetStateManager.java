/*
 * Tracks whether the device has a usable network and tells registered listeners when that changes.
 * init registers a connectivity broadcast receiver, fetches the ConnectivityManager and records
 * the starting state. Each later connectivity broadcast runs updateState, which checks the network
 * again and, only when the result differs, calls onConnected or onDisconnected on every listener.
 * The state lives in one lazily built singleton. init must run before any check, because
 * connectivityManager is set only there.
 */
package com.baidu.car.radio.sdk.net.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 存储和管理网络状态
 */
public final class NetStateManager {

    private static final String TAG = "NetStateManager";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static NetStateManager instance;

    private final NetworkChangeReceiver receiver = new NetworkChangeReceiver();
    /**
     * Copy-on-write list: the notification loops walk a snapshot, so a listener may add or remove
     * listeners inside its callback; a listener added twice is notified twice.
     */
    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private ConnectivityManager connectivityManager;
    /**
     * The last state seen; updateState notifies only when a fresh check differs from this value.
     */
    private boolean connected;

    private NetStateManager() {
    }

    public static NetStateManager getInstance() {
        if (instance == null) {
            synchronized (NetStateManager.class) {
                if (instance == null) {
                    instance = new NetStateManager();
                }
            }
        }
        return instance;
    }

    private void updateState() {
        // 如果网络状态没有改变则不处理
        if (connected == checkNetworkAvailable()) {
            return;
        }
        // Example: connected was false and a broadcast finds a connected network, so it becomes
        // true and each listener gets onConnected once; a repeat broadcast with the same state
        // returns early.
        connected = checkNetworkAvailable();
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        if (connected) {
            for (NetworkStateListener listener : listeners) {
                listener.onConnected();
            }
        } else {
            for (NetworkStateListener listener : listeners) {
                listener.onDisconnected();
            }
        }
    }

    /**
     * 判断是否有可用的网络
     */
    private boolean checkNetworkAvailable() {
        // Needs both an active network that reports itself available and at least one network of
        // any type in the CONNECTED state.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean hasConnectedNetworkInfo = hasConnectedNetworkInfo();
        return (networkInfo != null && networkInfo.isAvailable() && hasConnectedNetworkInfo);
    }

    /**
     * 查询是否有网络连接
     */
    private boolean hasConnectedNetworkInfo() {
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.length > 0) {
            // Logs each network's state and type, and stops at the first CONNECTED one.
            for (int i = 0; i < allNetworkInfo.length; i++) {
                Logger.info(NetStateManager.TAG, "网络状态=" + allNetworkInfo[i].getState() + ", 网络类型=" + allNetworkInfo[i].getTypeName());
                if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 网络状态改变Receiver
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        public void register(Context context) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                updateState();
            }
        }
    }

    public void init(Context context) {
        receiver.register(context);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeds the baseline, so a broadcast arriving right after startup notifies only if the
        // state really differs.
        connected = checkNetworkAvailable();
    }

    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }
}
