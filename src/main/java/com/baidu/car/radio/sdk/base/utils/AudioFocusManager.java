package com.baidu.car.radio.sdk.base.utils;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered command listeners which playback commands ran and through which channel
 * they came (a button or the voice assistant). Focus changes reach the listeners as pause (focus
 * given up, e.g. lost or playback failed) and resume (focus taken back).
 */
public final class AudioFocusManager {
    private static final String TAG = "AudioChannelManager";

    /**
     * Where a command came from.
     */
    public enum AudioChannel {
        BUTTON,
        VOICE
    }

    /**
     * Receives each command once it has been carried out.
     */
    public interface CommandListener {
        void play(AudioChannel from);

        void pause();

        void resume();

        void next(AudioChannel from);

        void previous(AudioChannel from);

        void favorite(AudioChannel from);

        void unFavorite(AudioChannel from);
    }

    private final List<CommandListener> listeners = new CopyOnWriteArrayList<>();

    private static class SingletonHolder {
        private static final AudioFocusManager INSTANCE = new AudioFocusManager();
    }

    private AudioFocusManager() {
    }

    public static AudioFocusManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Registering the same listener again has no effect.
     */
    public void registerCommandListener(CommandListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void play(AudioChannel from) {
        Logger.info(TAG, "play from " + from);
        for (CommandListener listener : listeners) {
            listener.play(from);
        }
    }

    public void next(AudioChannel from) {
        Logger.info(TAG, "next from " + from);
        for (CommandListener listener : listeners) {
            listener.next(from);
        }
    }

    public void previous(AudioChannel from) {
        Logger.info(TAG, "previous from " + from);
        for (CommandListener listener : listeners) {
            listener.previous(from);
        }
    }

    public void favorite(AudioChannel from) {
        Logger.info(TAG, "favorite from " + from);
        for (CommandListener listener : listeners) {
            listener.favorite(from);
        }
    }

    public void unFavorite(AudioChannel from) {
        Logger.info(TAG, "unFavorite from " + from);
        for (CommandListener listener : listeners) {
            listener.unFavorite(from);
        }
    }

    /**
     * Playback takes the focus back, by itself rather than by a command.
     */
    public void requestFocus() {
        Logger.info(TAG, "focus requested, resume");
        for (CommandListener listener : listeners) {
            listener.resume();
        }
    }

    /**
     * Playback gives the focus up, by itself rather than by a command.
     */
    public void abandonFocus() {
        abandonFocus(null);
    }

    /**
     * @param reason why playback gave the focus up, logged with the pause
     */
    public void abandonFocus(String reason) {
        Logger.info(TAG, "focus abandoned, pause" + (reason == null ? "" : ": " + reason));
        for (CommandListener listener : listeners) {
            listener.pause();
        }
    }
}
