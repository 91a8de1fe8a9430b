package com.baidu.media.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

/**
 * Hands requests to play the news (broadcast {@link #ACTION_PLAY_NEWS}, extra "title") to the
 * player page that is open; the voice assistant sends them from outside the app. Listens
 * between init and release.
 */
public class PlayIntentManager {
    public static final String ACTION_PLAY_NEWS = "com.baidu.car.radio.action.PLAY_NEWS";
    private static final PlayIntentManager INSTANCE = new PlayIntentManager();

    /** A play request arrived. */
    public interface IntentListener {
        void loadNewsFromIntent(Intent intent);
    }

    private IntentListener listener;
    private BroadcastReceiver receiver;

    public static PlayIntentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IntentListener target = listener;
                if (target != null) {
                    target.loadNewsFromIntent(intent);
                }
            }
        };
        ContextCompat.registerReceiver(AppContextHolder.getInstance().getContext(), receiver,
                new IntentFilter(ACTION_PLAY_NEWS), ContextCompat.RECEIVER_EXPORTED);
    }

    public void setListener(IntentListener listener) {
        this.listener = listener;
    }

    public synchronized void release() {
        listener = null;
        if (receiver != null) {
            AppContextHolder.getInstance().getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
