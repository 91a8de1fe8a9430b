package com.baidu.media.observer.audio.album;

/**
 * Subscribe state of the album at a position of an album list.
 */
public interface OnAlbumSubscribeListener {
    void onAlbumSubscribe(boolean subscribe, int position);
}
