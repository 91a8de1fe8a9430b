package com.baidu.media.observer.audio.album;

/**
 * Play of the album at a position of an album list.
 */
public interface OnAlbumPlayListener {
    void onAlbumPlay(int position);
}
