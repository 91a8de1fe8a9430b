// Stand-in for the ecarx media-center SDK (com.ecarx.sdk.mediacenter), which no registry serves:
// the car's media center, which routes the steering-wheel media keys to one music app and shows
// what that app reports. Here it is a plain in-process device: apps register a MusicClient and
// push their state; keys arrive only when a test sends them (sendKey, selectMedia), and the focus
// is taken away only when a test calls takeFocus.
package com.ecarx.sdk.mediacenter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaCenterAPI {
    private static final String TAG = "MediaCenterAPI";

    /**
     * Told when another source takes the media-center focus from its holder.
     */
    public interface FocusLossListener {
        void onFocusLoss();
    }

    private static MediaCenterAPI sInstance;

    private final Map<Object, MusicClient> clients = new LinkedHashMap<>();
    private Object focusToken;
    private FocusLossListener focusLossListener;

    private MediaCenterAPI() {
    }

    public static synchronized MediaCenterAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new MediaCenterAPI();
        }
        return sInstance;
    }

    /**
     * Registers a music app's key callbacks and returns the token its later calls must carry.
     */
    public synchronized Object registerMusic(String packageName, MusicClient client) {
        Object token = new Token(packageName);
        clients.put(token, client);
        Log.d(TAG, "registerMusic " + packageName);
        return token;
    }

    /**
     * Gives the token's app the media-center focus, so media keys go to it.
     */
    public synchronized boolean requestFocus(Object token, FocusLossListener listener) {
        if (!clients.containsKey(token)) {
            return false;
        }
        focusToken = token;
        focusLossListener = listener;
        return true;
    }

    public synchronized boolean abandonFocus(Object token) {
        if (token == null || token != focusToken) {
            return false;
        }
        focusToken = null;
        focusLossListener = null;
        return true;
    }

    public synchronized boolean updateMediaSourceTypeList(Object token, int[] sourceTypes) {
        return clients.containsKey(token);
    }

    public synchronized boolean updateMediaList(Object token, MediaListInfo mediaList) {
        return clients.containsKey(token);
    }

    public synchronized boolean updateCurrentProgress(Object token, long position) {
        return clients.containsKey(token);
    }

    public synchronized boolean updateCurrentSourceType(Object token, int sourceType) {
        return clients.containsKey(token);
    }

    public synchronized boolean updateMusicPlaybackState(Object token, MusicPlaybackInfo info) {
        return clients.containsKey(token);
    }

    /**
     * A steering-wheel key sent by a test: KEYCODE_MEDIA_PLAY, _PAUSE, _NEXT or _PREVIOUS. It goes
     * to the focus holder, or to the last registered app when none holds the focus. Returns what
     * the client returned, or false when no client takes the key.
     */
    public boolean sendKey(int keyCode) {
        MusicClient client = keyTarget();
        if (client == null) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                return client.onPlay();
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return client.onPause();
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                return client.onNext();
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return client.onPrevious();
            default:
                return false;
        }
    }

    /**
     * A play-list entry picked on the car's screen, sent by a test.
     */
    public boolean selectMedia(int sourceType, String uuid) {
        MusicClient client = keyTarget();
        return client != null && client.onMediaSelected(sourceType, uuid);
    }

    /**
     * Another source, driven by a test, takes the focus; the holder is told.
     */
    public void takeFocus() {
        FocusLossListener listener;
        synchronized (this) {
            listener = focusLossListener;
            focusToken = null;
            focusLossListener = null;
        }
        if (listener != null) {
            listener.onFocusLoss();
        }
    }

    private synchronized MusicClient keyTarget() {
        if (focusToken != null) {
            return clients.get(focusToken);
        }
        MusicClient last = null;
        for (MusicClient client : clients.values()) {
            last = client;
        }
        return last;
    }

    private static final class Token {
        private final String packageName;

        Token(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public String toString() {
            return "Token{" + packageName + "}";
        }
    }
}
