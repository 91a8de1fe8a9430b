/*
 * Holds one media center registration for the app. init sets the token, listener and play-state
 * helper that the other calls use, so any call made before init returns without effect. Focus
 * state lives in mHasFocus under this object's lock. Focus loss and quit notices reach the adapter
 * passed to init, and interruptions go to the helper.
 */
package com.baidu.steerwheel.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.ecarx.sdk.mediacenter.MediaCenterAPI;

/**
 * 方控/媒体中心接入：向 MediaCenterAPI 注册 YktCarEventCallbackClient，把令牌交给 PlayDataHelper，
 * 并管理媒体中心焦点。
 * Keys from the media center reach the adapter through the client. Losing the focus to another
 * source is passed on as notifyAudioFocusInterrupted, and a quit broadcast (QuitAppReceiver) as
 * quitAppByVoiceAssistant.
 */
public class ControlManager {
    private static final String TAG = ControlManager.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private YktSteerWheelEventListener mYktSteerWheelEventListener;
    private Object mToken;
    private PlayDataHelper mPlayDataHelper;
    private boolean mHasFocus;

    private ControlManager() {
    }

    private static class InstanceHolder {
        private static final ControlManager INSTANCE = new ControlManager();
    }

    public static ControlManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Only the first call registers; later calls are ignored.
     */
    public synchronized void init(Context context, SteerWheelEventAdapter adapter) {
        // The token marks a finished registration; if registerMusic gives null it stays unset, so
        // a later init registers again.
        if (mToken != null) {
            Log.d(TAG, "init already done");
            return;
        }
        // The application context is kept, so this singleton holds no activity alive.
        mContext = context.getApplicationContext();
        mYktSteerWheelEventListener = adapter;
        YktCarEventCallbackClient client = new YktCarEventCallbackClient(mContext, adapter);
        mToken = MediaCenterAPI.get(mContext).registerMusic(mContext.getPackageName(), client);
        Log.d(TAG, "init.token=" + mToken);
        mPlayDataHelper = new PlayDataHelper(mContext, mToken, adapter);
    }

    /**
     * 播放开始时申请媒体中心焦点
     */
    public synchronized void requestMediaCenterFocus() {
        if (mToken == null || mHasFocus) {
            return;
        }
        // The result tells whether focus was granted; when it was not, mHasFocus stays false and
        // the next call asks again. The loss callback is handed over here.
        mHasFocus = MediaCenterAPI.get(mContext).requestFocus(mToken, this::onMediaCenterFocusLoss);
        Log.d(TAG, "requestMediaCenterFocus=" + mHasFocus);
    }

    /**
     * 暂停时释放媒体中心焦点
     */
    public synchronized void resetMediaCenterFocus() {
        if (mToken == null || !mHasFocus) {
            return;
        }
        MediaCenterAPI.get(mContext).abandonFocus(mToken);
        mHasFocus = false;
        Log.d(TAG, "resetMediaCenterFocus");
    }

    private void onMediaCenterFocusLoss() {
        YktSteerWheelEventListener listener;
        // Only the flag and listener are read under the lock; the listener runs after the lock is
        // released, so its work does not hold this monitor.
        synchronized (this) {
            mHasFocus = false;
            listener = mYktSteerWheelEventListener;
        }
        Log.d(TAG, "onMediaCenterFocusLoss");
        if (listener != null) {
            listener.notifyAudioFocusInterrupted();
        }
    }

    /**
     * 退出应用的通知转给监听者
     */
    public void notifyQuitApp() {
        YktSteerWheelEventListener listener = mYktSteerWheelEventListener;
        Log.d(TAG, "notifyQuitApp.listener=" + listener);
        if (listener != null) {
            listener.quitAppByVoiceAssistant();
        }
    }

    /**
     * 焦点被抢占后，向媒体中心报告本应用已不在播放
     */
    public void setPlaybackInterrupt() {
        // A local copy keeps the null check and the call on the same helper.
        PlayDataHelper helper = mPlayDataHelper;
        if (helper != null) {
            helper.updatePlaybackState(0);
        }
    }
}
