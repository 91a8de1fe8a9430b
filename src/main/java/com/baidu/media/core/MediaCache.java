package com.baidu.media.core;

import com.baidu.media.callback.LyricCallback;

/**
 * Shared state of the older player that outlives its pages: the lyric controller through which
 * show/hide lyric requests reach the player page that is open.
 */
public class MediaCache {
    private static final MediaCache INSTANCE = new MediaCache();

    /** Hands lyric requests to the page registered for them, if any. */
    public static class LyricController {
        private LyricCallback lyricCallback;

        /** Null unregisters. */
        public synchronized void setLyricCallback(LyricCallback callback) {
            this.lyricCallback = callback;
        }

        /** @return the page's answer, 1 when no page takes lyric requests */
        public synchronized int showLyric() {
            return lyricCallback == null ? 1 : lyricCallback.onShowLyric();
        }

        public synchronized int hideLyric() {
            return lyricCallback == null ? 1 : lyricCallback.onHideLyric();
        }
    }

    private final LyricController lyricController = new LyricController();

    public static MediaCache getInstance() {
        return INSTANCE;
    }

    public LyricController getLyricController() {
        return lyricController;
    }
}
