package com.baidu.media.observer.audio.album;

public interface OnAlbumPlayListener {
}
