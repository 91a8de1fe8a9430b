package com.baidu.media.callback;

/**
 * Asked (by voice or key) to show or hide the lyric of the playing song.
 */
public interface LyricCallback {
    /** @return 0 when the lyric is shown, 1 when the song has none */
    int onShowLyric();

    /** @return 0 */
    int onHideLyric();
}
