/*
 * Lazily created singleton that requests Android audio focus through an AudioFocusProvider, tracks
 * focus state in four booleans, and turns system focus changes into playback actions through a
 * FocusCallback and a DuckingController. initialize must run first, since it creates those
 * collaborators and registers the change listener. requestAudioFocus broadcasts to two external
 * receivers and then either reports focus already held or asks the provider. A FocusChangeHandler,
 * when present, can consume focus changes, force a fresh request and observe the provider's
 * result.
 */
package com.baidu.car.radio.sdk.player.focus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

public final class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AudioFocusManager instance;
    
    private AudioFocusProvider provider;
    private FocusCallback callback;
    private DuckingController duckingController;
    private FocusChangeHandler focusHandler;
    private boolean hasAudioFocus = false;
    private boolean transientLoss = false;
    private boolean focusDelayed = false;
    private boolean ducking = false;
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = 
        focusChange -> onAudioFocusChange(focusChange);

    private AudioFocusManager() {}

    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hook into focus handling. If dispatchFocusChange returns true, the built-in handling is
     * skipped. The default returns false after calling onFocusChange, so the normal handling still
     * runs. If blocksRequest returns true, requestAudioFocus asks the provider even while focus is
     * held.
     */
    public interface FocusChangeHandler {
        void onFocusChange(int focusChange);
        default boolean dispatchFocusChange(int focusChange) {
            onFocusChange(focusChange);
            return false;
        }

        default boolean blocksRequest() {
            return false;
        }

        default void onProviderResult(int result) {
        }
    }

    /**
     * Uses callback and duckingController, so initialize must have run. The GAIN branch calls
     * resumeDelayed and restoreVolume without a null check.
     */
    private void onAudioFocusChange(int focusChange) {
        Logger.info(TAG, "onAudioFocusChange focusChange=" + focusChange + ", mHasAudioFocus=" + hasAudioFocus);
        if (focusHandler != null && focusHandler.dispatchFocusChange(focusChange)) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger.info(TAG, " AUDIOFOCUS_GAIN, mIsFocusDelay=" + focusDelayed + ", mIsDucking=" + ducking);
                transientLoss = false;
                // A gain that only ends a duck while focus was kept restores the volume and stops
                // there, so playback is not resumed a second time.
                if (hasAudioFocus && ducking) {
                    duckingController.restoreVolume();
                    ducking = false;
                    break;
                } else if (ducking) {
                    duckingController.restoreVolume();
                    ducking = false;
                }
                hasAudioFocus = true;
                // A gain that completes a delayed request resumes at once. Any other gain resumes
                // after 500 ms, and resumePlayback checks hasAudioFocus again, so a loss within
                // that window cancels the resume.
                if (focusDelayed) {
                    focusDelayed = false;
                    callback.resumeDelayed();
                } else {
                    ThreadUtils.postDelayed(() -> resumePlayback(), 500L);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Logger.info(TAG, " AUDIOFOCUS_LOSS");
                hasAudioFocus = false;
                transientLoss = false;
                if (callback != null) {
                    // Passes whether the player was playing at the moment of loss. Focus is then
                    // given up through the separate utils AudioFocusManager, which has the same
                    // simple name.
                    callback.setPlayPaused(AudioPlayerManager.getInstance().isPlaying());
                    com.baidu.car.radio.sdk.base.utils.AudioFocusManager.getInstance().abandonFocus();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Logger.info(TAG, " AUDIOFOCUS_LOSS_TRANSIENT");
                hasAudioFocus = false;
                transientLoss = true;
                if (callback != null) {
                    callback.pauseTransient();
                    com.baidu.car.radio.sdk.base.utils.AudioFocusManager.getInstance().abandonFocus();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Leaves hasAudioFocus as it is. The ducking flag keeps repeated duck events from
                // lowering the volume twice.
                transientLoss = true;
                if (!ducking) {
                    ducking = true;
                    duckingController.duck();
                }
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                Logger.info(TAG, " AUDIOFOCUS_REQUEST_FAILED");
                if (callback != null) {
                    callback.pausePlayback();
                }
                break;
        }
    }

    /**
     * Runs on the delayed post and resumes by event only if focus was not lost again in the
     * meantime.
     */
    private void resumePlayback() {
        if (hasAudioFocus) {
            callback.resumeAfterLoss();
            com.baidu.car.radio.sdk.base.utils.AudioFocusManager.getInstance().requestFocus();
        }
    }

    /**
     * Each collaborator is created only if it is still null, so repeated calls keep the first
     * ones. The listener is set on the provider before any request is made, which matters because
     * the provider captures the listener in its first request.
     */
    public void initialize(Context context) {
        if (provider == null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            provider = new DefaultAudioFocusProvider(am);
            provider.setFocusListener(focusChangeListener);
        }
        if (callback == null) {
            callback = new DefaultFocusCallback();
        }
        if (duckingController == null) {
            duckingController = new DefaultDuckingController(callback);
        }
    }

    /**
     * Explicit broadcast to the media center receiver. focusSourceType is added only when it is
     * non-empty.
     */
    public void abandonFocus(Context context, String focusSourceType) {
        Intent intent = new Intent();
        intent.setAction("com.intent.action.BAIDU_KEY_ABANDON_FOCUS");
        intent.setComponent(new ComponentName("com.baidu.mediarouter", "com.baidu.mediarouter.service.MediaCenterReceiver"));
        intent.putExtra("packName", context.getPackageName());
        intent.putExtra("isSDK", true);
        if(!TextUtils.isEmpty(focusSourceType)) {
            intent.putExtra("focusSourceType", focusSourceType);
        }
        context.sendBroadcast(intent);
    }

    public void notifyRequestFocus(Context context, boolean updateMediaMeta, String focusSourceType) {
        Logger.info("AudioFocusManager", "notifyRequestFocus called send broadcast notify MediaCenter, updateMediaMeta=" + updateMediaMeta);
        String mPackageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction("com.intent.action.BAIDU_KEY_REQUEST_FOCUS");
        intent.setComponent(new ComponentName("com.baidu.mediarouter", "com.baidu.mediarouter.service.MediaCenterReceiver"));
        intent.putExtra("packName", mPackageName);
        // The extra is written only when it is false, so a true value is signalled by its absence.
        if(!updateMediaMeta) {
            intent.putExtra("isUpdateMediaMeta", false);
        }
        if(!TextUtils.isEmpty(focusSourceType)) {
            intent.putExtra("focusSourceType", focusSourceType);
        }
        context.sendBroadcast(intent);
    }

    public int requestAudioFocus() {
        Context context = AppContextHolder.getInstance().getContext();
        //通知媒体中心请求焦点
        notifyMediaCenter(context);
        //通知语音请求焦点
        notifyVoiceRequestFocus(context);
        Logger.info(TAG, "requestAudioFocus called hasAudioFocus=" + hasAudioFocus);
        // Both broadcasts above are sent on every call, even when focus is already held and this
        // branch returns early.
        if (hasAudioFocus && (focusHandler == null || !focusHandler.blocksRequest())) {
            // 1 is the value of AudioManager.AUDIOFOCUS_REQUEST_GRANTED.
            int result = 1;//1为原来获取成功的焦点返回码
            Logger.info(TAG, "requestAudioFocus result=" + result + ", already has focus");
            return result;
        } else {
            Logger.info("AudioFocusManager", "requestAudioFocus called audioFocusProvider=" + provider);
            // Stays -1 when initialize has not created a provider.
            int result = -1;
            if (provider != null) {
                result = provider.requestFocus();
                // A DELAYED result (API 26+) leaves hasAudioFocus false but sets focusDelayed, so
                // the later GAIN event calls resumeDelayed instead of the 500 ms resume. Before
                // API 26 the delayed constant does not exist, so the flag is cleared.
                hasAudioFocus = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    focusDelayed = (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
                } else {
                    focusDelayed = false;
                }
                if (focusHandler != null) {
                    focusHandler.onProviderResult(result);
                }
            }
            Logger.info(TAG, "requestAudioFocus result=" + result);
            return result;
        }
    }

    public void notifyMediaCenter(Context context) {
        // The empty source type means no focusSourceType extra is added.
        notifyRequestFocus(context, true, "");
    }

    /**
     * 默认{@link #requestAudioFocus}会调用此方法
     */
    public void notifyVoiceRequestFocus(Context context) {
        // Same action as the media center request, but aimed at a different component. It carries
        // only the package name.
        Logger.info("AudioFocusManager", "notifyVRRequestFocus called send broadcast notify VR");
        String mPackageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setAction("com.intent.action.BAIDU_KEY_REQUEST_FOCUS");
        intent.setComponent(new ComponentName("com.baidu.che.codriver", "com.baidu.che.codriver.dcs.BaiduFocusBroadcastReceiver"));
        intent.putExtra("packName", mPackageName);
        context.sendBroadcast(intent);
    }

    public boolean hasAudioFocus() {
        return hasAudioFocus;
    }

    /**
     * Also true while ducked, because CAN_DUCK sets it. Only GAIN and LOSS clear it.
     */
    public boolean isFocusLossTransient() {
        return transientLoss;
    }
}
